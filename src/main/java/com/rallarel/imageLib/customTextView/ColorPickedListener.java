/*
 * Receives the result of the color picker opened from a text view's color button. The chosen color
 * is stored in the static MainActivity.accentColor, so the next picker opens on it, and is then
 * applied to the text view.
 */
package com.rallarel.imageLib.customTextView;

import com.rallarel.ColorPickerDialog;
import com.rallarel.imageLib.Activities.MainActivity;

class ColorPickedListener implements ColorPickerDialog.ColorPickerListener {
    final TextColorClickListener owner;

    ColorPickedListener(TextColorClickListener owner) {
        this.owner = owner;
    }

    /**
     * Cancelling leaves both the text color and the shared accent color unchanged.
     */
    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        MainActivity.accentColor = color;
        // The owner's owner is the CustomTextView whose color button opened the picker.
        owner.owner.setTextColor(MainActivity.accentColor);
    }
}
