package com.rallarel.imageLib.share;

import com.rallarel.R;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;


class MoreTouchListener implements View.OnTouchListener {
    private final SaveShareCard card;

    MoreTouchListener(SaveShareCard card) {
        this.card = card;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                card.moreButton.getDrawable().setColorFilter(card.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
                card.shareImage("image/*", "Image");
                break;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            card.moreButton.getDrawable().clearColorFilter();
        }


        // Returning true keeps the gesture with this listener, so the UP and CANCEL events that
        // clear the tint arrive here.
        return true;
    }
}
