/*
 * On click, records WhatsApp as the pending action, then starts the shared bounce; the bounce's
 * end listener then shares to WhatsApp.
 */
package com.rallarel.imageLib.share;

import android.view.View;

class WhatsAppButtonListener implements View.OnClickListener {
    private final SaveShareCard card;

    WhatsAppButtonListener(SaveShareCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.pendingAction = 2;
        card.whatsappButton.startAnimation(card.bounceAnimation);
    }
}
