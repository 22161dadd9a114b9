/*
 * On click, dismisses the dialog and makes the bitmap now shown in previewImage the activity's
 * workingBitmap. The cast expects the preview to hold a BitmapDrawable.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class SnapshotListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    SnapshotListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.workingBitmap = ((BitmapDrawable) this.activity.previewImage.getDrawable()).getBitmap();
    }
}
