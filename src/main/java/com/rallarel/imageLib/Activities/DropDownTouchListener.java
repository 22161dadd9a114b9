/*
 * Opens the AutoCompleteTextView's suggestion list on every touch event it receives, whether or
 * not any text has been typed. A failure is printed only in debug mode.
 */
package com.rallarel.imageLib.Activities;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    final AutoCompleteTextView textView;

    DropDownTouchListener(MainActivity mainActivity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = mainActivity;
        this.textView = autoCompleteTextView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            this.textView.showDropDown();
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the touch unconsumed, so the text view still runs its own touch
        // handling, such as focusing and placing the cursor.
        return false;
    }
}
