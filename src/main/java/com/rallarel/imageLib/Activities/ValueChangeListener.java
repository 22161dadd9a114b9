package com.rallarel.imageLib.Activities;

import com.rallarel.ColorPickerDialog;

/**
 * Stores the picked color in the static MainActivity.accentColor and gives it to the selected
 * text. Cancelling keeps the previous value.
 */
class ValueChangeListener implements ColorPickerDialog.ColorPickerListener {
    final MainActivity activity;

    ValueChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        MainActivity.accentColor = color;
        activity.applyTextColor(color);
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }
}
