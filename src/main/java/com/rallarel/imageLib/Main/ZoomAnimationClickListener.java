/*
 * Click handler that sets a zoom animation on the tapped view and dismisses the dialog it was
 * given.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;


class ZoomAnimationClickListener implements View.OnClickListener {
    final ErrorAlert owner;
    final Context context;
    final Dialog dialog;

    ZoomAnimationClickListener(ErrorAlert owner, Context context, Dialog dialog) {

        this.owner = owner;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The animation is loaded with the application context, so it does not depend on the
        // dialog's context.
        v.setAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.anim_zoom));
        dialog.dismiss();
    }
}
