package com.rallarel.imageLib.Activities;

import com.rallarel.ColorPickerDialog;

/**
 * Stores the picked color in the static MainActivity.accentColor. Cancelling keeps the previous
 * value.
 */
class ValueChangeListener implements ColorPickerDialog.OnColorPickedListener {
    final MainActivity activity;

    ValueChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        MainActivity.accentColor = color;
    }

    @Override
    public void onDialogCancelled(ColorPickerDialog dialog) {
    }
}
