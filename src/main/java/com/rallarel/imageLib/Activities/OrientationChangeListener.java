/*
 * On click, cancels the dialog and clears both image views, then may lock the screen to a new
 * orientation and rebuild the layout. In every case it hands the activity's workingBitmap back to
 * the main bitmap and the preview.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.rallarel.R;

class OrientationChangeListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final int fromValue;
    final int mode;
    final int toValue;

    OrientationChangeListener(MainActivity mainActivity, Dialog dialog, int fromValue, int toValue, int mode) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
        this.activity.previewImage.setImageBitmap(null);
        this.activity.backgroundImageView.setImageBitmap(null);
        // This branch needs fromValue strictly below toValue. There only mode 1 switches to
        // landscape; when fromValue is equal or greater, only mode 2 switches to portrait. For
        // example, from 1 to 2 with mode 2 changes nothing.
        if (this.fromValue <= this.toValue && this.fromValue != this.toValue) {
            if (this.mode == 1) {
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // A fresh layout replaces the view tree, so initViews runs before the views are
                // used again below.
                this.activity.setContentView(R.layout.main);
                this.activity.initViews();
                // The field is set to 2 with the landscape request and to 1 with the portrait
                // request below.
                this.activity.orientation = 2;
            }
        } else if (this.mode == 2) {
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.activity.setContentView(R.layout.main);
            this.activity.initViews();
            this.activity.orientation = 1;
        }
        // This restore runs on every path, including when no orientation change happened.
        this.activity.setMainBitmap(this.activity.workingBitmap);
        this.activity.previewImage.setImageBitmap(this.activity.workingBitmap);
        this.activity.dimForUnfinishedSticker();
    }
}
