/*
 * Shrinks a text box's text by 1 DIP per tap and stops once the size reaches 5. For example, 6
 * becomes 5, and 5 stays 5.
 */
package com.rallarel.imageLib.customTextView;

import android.util.TypedValue;
import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
    final CustomTextView owner;

    ZoomOutClickListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.textSize > 5) {
            owner.textSize = owner.textSize - 1;
            owner.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, owner.textSize);
        }
    }
}
