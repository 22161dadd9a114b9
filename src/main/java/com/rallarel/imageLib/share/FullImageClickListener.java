package com.rallarel.imageLib.share;

import android.view.View;

/**
 * A tap on the full-size card closes it.
 */
class FullImageClickListener implements View.OnClickListener {
    private final SaveShareCard card;

    FullImageClickListener(SaveShareCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.fullImageView.setVisibility(View.GONE);
    }
}
