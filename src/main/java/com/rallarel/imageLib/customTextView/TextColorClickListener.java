/*
 * Opens a color picker for a text box, starting from the shared accent color. ColorPickedListener
 * reaches the box through this listener's owner field.
 */
package com.rallarel.imageLib.customTextView;

import android.view.View;

import com.rallarel.ColorPickerDialog;
import com.rallarel.imageLib.Activities.MainActivity;

class TextColorClickListener implements View.OnClickListener {
    final CustomTextView owner;

    TextColorClickListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        new ColorPickerDialog(owner.context, MainActivity.accentColor, new ColorPickedListener(this)).show();
    }
}
