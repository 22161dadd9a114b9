package com.rallarel.imageLib.share;

import android.view.View;

class FacebookButtonListener implements View.OnClickListener {
    private final SaveShareCard card;

    FacebookButtonListener(SaveShareCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Value 1 makes BounceAnimationListener run the Facebook path when the bounce ends.
        card.pendingAction = 1;
        card.facebookButton.startAnimation(card.bounceAnimation);
    }
}
