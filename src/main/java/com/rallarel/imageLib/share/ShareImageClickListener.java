package com.rallarel.imageLib.share;

import android.view.View;

/**
 * A tap on the card opens it full size over the screen.
 */
class ShareImageClickListener implements View.OnClickListener {
    private final SaveShareCard card;

    ShareImageClickListener(SaveShareCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.fullImageView.setImageBitmap(SaveShareCard.sharedBitmap);
        card.fullImageView.setVisibility(View.VISIBLE);
    }
}
