/*
 * Click handler for a ShapeCropActivity dialog button. It zooms the tapped view, dismisses the
 * dialog, and branches on its mode. Mode 5 resets the screen to the source image: it clears the
 * shapes background, reloads userBitmap from sourcePath, shows it in a fresh BitmapOverlayView,
 * sets a blurred copy as the container background, hides the categories, and recycles the previous
 * bitmap. Mode 2 cancels the activity with RESULT_CANCELED. Other modes only close the dialog.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallarel.views.BitmapOverlayView;
import com.rallarel.utils.BitmapUtils;

class ShapeCropActionClickListener implements View.OnClickListener {

    final ShapeCropActivity activity;
    final Dialog dialog;
    final int mode;

    ShapeCropActionClickListener(ShapeCropActivity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.anim_zoom);
        v.setAnimation(myAnim);
        dialog.dismiss();

        switch (mode) {
            case 5: {
                // The old reference is saved before the reload so it can be recycled after the new
                // views take activity.userBitmap.
                Bitmap bitToRecycle = activity.userBitmap;
                // With no sourcePath, mode 5 does nothing beyond closing the dialog.
                if (activity.sourcePath != null) {
                    activity.shapesContainer.setBackground(null);
                    activity.rotation = activity.getExifRotation(activity.sourcePath);
                    activity.computeTargetSize(activity.sourcePath);
                    // Clearing the container first leaves the new overlay as its only child.
                    activity.userPicContainer.removeAllViews();
                    activity.rotation = activity.getExifRotation(activity.sourcePath);
                    activity.computeTargetSize(activity.sourcePath);
                    // Runs after the rotation and target size are set. The steps below read the
                    // result through activity.userBitmap.
                    activity.loadSourceImage();
                    BitmapOverlayView overlayView =
                            new BitmapOverlayView(activity, activity.userBitmap);
                    activity.userPicContainer.addView(overlayView);

                    try {
                        // The blurred copy sits behind the overlay. If blurring fails, the error
                        // is printed and the reset continues without that background.
                        Bitmap myPatternBitmap = BitmapUtils.blurBitmap(activity.userBitmap, 1.0f, 50);
                        Drawable drawable =
                                new BitmapDrawable(activity.getResources(), myPatternBitmap);
                        activity.userPicContainer.setBackground(drawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    activity.categoriesLayout.setVisibility(View.INVISIBLE);
                    // Skipped when there was no previous bitmap or it was already recycled.
                    if (bitToRecycle != null && !bitToRecycle.isRecycled()) {
                        bitToRecycle.recycle();
                        System.gc();
                    }
                }
            }
            break;

            case 2: {
                Intent returnIntent = new Intent();
                // The result is set before finish() so the caller receives the cancel.
                activity.setResult(Activity.RESULT_CANCELED, returnIntent);
                activity.finish();
                activity.overridePendingTransition(
                        R.anim.fadein,
                        R.anim.zoomout_activity);
            }
            break;
        }
    }
}
