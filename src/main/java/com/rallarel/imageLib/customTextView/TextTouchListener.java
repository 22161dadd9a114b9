/*
 * Selects a text box when it is touched: on touch down, unless the box is locked, it shows all
 * controls and brings the box in front of others.
 */
package com.rallarel.imageLib.customTextView;

import android.view.MotionEvent;
import android.view.View;

class TextTouchListener implements View.OnTouchListener {
    final CustomTextView owner;

    TextTouchListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && !owner.locked) {
            owner.setControlsHidden(false);
            owner.setButtonsHidden(false);
            owner.bringToFront();
        }

        // Returning false lets the text view still handle the event itself.
        return false;
    }
}
