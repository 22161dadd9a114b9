package com.rallarel.cards.models;

/**
 * One saved card as the saved-cards grid shows it: its number (the design's row id) and the path
 * of its preview image.
 */
public class PreviewHelper {

    private final long cardNumber;
    private final String previewPath;

    public PreviewHelper(long cardNumber, String previewPath) {
        this.cardNumber = cardNumber;
        this.previewPath = previewPath;
    }

    public long getCardNumber() {
        return cardNumber;
    }

    public String getPreviewPath() {
        return previewPath;
    }
}
