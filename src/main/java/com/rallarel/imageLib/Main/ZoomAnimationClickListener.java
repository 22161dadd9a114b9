package com.rallarel.imageLib.Main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallarel.res.AnimRes;

class ZoomAnimationClickListener implements View.OnClickListener {
    final ErrorAlert owner;
    final Context context;
    final Dialog dialog;

    ZoomAnimationClickListener(ErrorAlert owner, Context context, Dialog dialog) {

        this.owner = owner;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Attaches the zoom animation to the clicked view, then dismisses the dialog at once without
     * waiting for it.
     */
    @Override
    public void onClick(View v) {
        v.setAnimation(AnimationUtils.loadAnimation(context.getApplicationContext(), AnimRes.anim_zoom));
        dialog.dismiss();
    }
}
