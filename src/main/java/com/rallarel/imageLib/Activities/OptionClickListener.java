/*
 * Dismisses the dialog, then runs the one action picked by the code given at construction. Code 0
 * applies changes and 1 starts a WallpaperTask. Code 2 finishes the activity and 3 saves the
 * picture. Code 4 runs BitmapTask on the preview's bitmap. Any other code only dismisses the
 * dialog.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallarel.R;
import com.rallarel.imageLib.Main.WallpaperTask;

class OptionClickListener implements View.OnClickListener {
    final MainActivity activity;
    final int action;
    final Dialog dialog;

    OptionClickListener(MainActivity mainActivity, Dialog dialog, int action) {
        this.activity = mainActivity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.anim_zoom));
        this.dialog.dismiss();
        if (this.action == 0) {
            this.activity.applyChanges();
        } else if (this.action == 1) {
            new WallpaperTask(this.activity).execute(new String[0]);
        } else if (this.action == 2) {
            this.activity.finish();
            // Called right after finish, this sets the fade-in and zoom-out pair as the closing
            // transition.
            this.activity.overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        } else if (this.action == 3) {
            this.activity.savePicture();
        } else if (this.action == 4) {
            // The cast expects the preview to hold a BitmapDrawable; any other drawable throws
            // ClassCastException here.
            this.activity.new BitmapTask().execute(new Bitmap[]{((BitmapDrawable) this.activity.previewImage.getDrawable()).getBitmap()});
        }
    }
}
