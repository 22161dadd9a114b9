/*
 * Click handler for a CropActivity dialog button. It plays a zoom animation on the tapped view,
 * dismisses the dialog, and then acts on its mode. Only mode 2 goes further: it finishes the
 * activity with RESULT_CANCELED and an empty intent, using a fade-in and zoom-out transition.
 * Other modes just close the dialog.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;


class CropExitClickListener implements View.OnClickListener {

    final CropActivity activity;
    final Dialog dialog;
    final int mode;

    CropExitClickListener(CropActivity activity, Dialog dialog, int mode) {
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
            case 2: {
                Intent returnIntent = new Intent();
                // The result is set before finish() so the caller receives the cancel.
                activity.setResult(Activity.RESULT_CANCELED, returnIntent);
                activity.finish();
                // Called right after finish() so the exit uses these two animations.
                activity.overridePendingTransition(
                        R.anim.fadein,
                        R.anim.zoomout_activity);
            }
            break;
        }
    }
}
