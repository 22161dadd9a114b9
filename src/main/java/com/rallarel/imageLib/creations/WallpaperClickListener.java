/*
 * Handles a click on a dialog option in the share-and-delete screen: it starts a zoom animation on
 * the clicked view and closes the dialog. When the action code is 1, it then sets the activity's
 * image as the device wallpaper. Any other action value only closes the dialog.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;

import java.io.ByteArrayOutputStream;

class WallpaperClickListener implements View.OnClickListener {
    final ShareDeleteImageActivity activity;
    final Dialog dialog;
    /**
     * Chooses what the click does: 1 sets the wallpaper, and any other value only dismisses the
     * dialog.
     */
    final int action;

    WallpaperClickListener(ShareDeleteImageActivity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {

        view.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.anim_zoom));

        // The dialog is closed before the wallpaper work starts, so it is gone even if that work
        // fails.
        dialog.dismiss();

        // Set wallpaper
        if (action == 1) {

            // Any failure while setting the wallpaper is shown in a toast and printed only in debug
            // mode.
            try {
                // Compressing the image into a byte array stream
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                activity.image.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                // Setting the image as wallpaper
                WallpaperManager manager = WallpaperManager.getInstance(activity);
                manager.setWallpaperOffsetSteps(1, 1);
                // WallpaperManager takes the activity's bitmap directly, so a failure here goes to
                // the catch block below.
                manager.setBitmap(activity.image);

                // Asks the system to use the manager's own minimum width and height as the
                // wallpaper size.
                manager.suggestDesiredDimensions(manager.getDesiredMinimumWidth(),
                        manager.getDesiredMinimumHeight());
            } catch (Exception ex) {
                Toast.makeText(activity.getApplicationContext(), "Could not set wallpaper, please try again", Toast.LENGTH_LONG).show();
                if (MainActivity.debugMode) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
