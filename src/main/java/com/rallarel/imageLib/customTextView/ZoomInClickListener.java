/*
 * Enlarges a text box's text by 1 DIP per tap, up to 500. Any failure is printed only in debug
 * mode.
 */
package com.rallarel.imageLib.customTextView;

import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.rallarel.imageLib.Activities.MainActivity;

class ZoomInClickListener implements View.OnClickListener {
    final CustomTextView owner;

    ZoomInClickListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            // The check comes before the increase, so a size of 499.5 becomes 500.5; for example,
            // 30 becomes 31.
            if (owner.textSize < 500) {
                owner.textSize = owner.textSize + 1;
                Log.v("", "ZoomIn Text Size:" + owner.textSize);
                owner.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, owner.textSize);
            }
        } catch (Exception ex) {
            if (MainActivity.debugMode)
                ex.printStackTrace();
        }

    }
}
