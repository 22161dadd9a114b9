/*
 * Click handler for an ImageEditor dialog button. It plays a zoom animation on the tapped view,
 * dismisses the dialog, and then acts on its mode. Only mode 2 goes further: it finishes the
 * editor with RESULT_CANCELED and an empty intent, using a fade-in and zoom-out transition. Other
 * modes just close the dialog.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;


class ImageEditorExitClickListener implements View.OnClickListener {

    final ImageEditor editor;
    final Dialog dialog;
    final int mode;

    ImageEditorExitClickListener(ImageEditor editor, Dialog dialog, int mode) {
        this.editor = editor;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Animation myAnim = AnimationUtils.loadAnimation(
                editor.getApplicationContext(), R.anim.anim_zoom);
        v.setAnimation(myAnim);
        dialog.dismiss();

        switch (mode) {
            case 2: {
                Intent returnIntent = new Intent();
                // The result is set before finish() so the caller receives the cancel.
                editor.setResult(Activity.RESULT_CANCELED, returnIntent);
                editor.finish();
                // Called right after finish() so the exit uses these two animations.
                editor.overridePendingTransition(
                        R.anim.fadein,
                        R.anim.zoomout_activity);
            }
            break;
        }
    }
}
