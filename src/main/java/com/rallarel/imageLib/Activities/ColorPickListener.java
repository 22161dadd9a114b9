/*
 * Connects the AmbilWarna color picker to MainActivity: a confirmed color becomes the shadow
 * color, while cancelling leaves everything as it was.
 */
package com.rallarel.imageLib.Activities;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
    final MainActivity activity;

    ColorPickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(AmbilWarnaDialog ambilWarnaDialog) {
    }

    @Override
    public void onOk(AmbilWarnaDialog ambilWarnaDialog, int color) {
        activity.applyShadowColor(color);
    }
}
