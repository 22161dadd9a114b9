/*
 * Confirm-button handler for dialogs built by StartActivity.showDialog, whose action code picks
 * what happens after the dialog closes. The button gets a zoom animation and the dialog is
 * dismissed first. Code 2, which the back-button exit prompt uses, opens MoreApps and finishes the
 * start screen. Code 4 opens the store page for the activity's targetPackage, and any other code
 * only closes the dialog.
 */
package com.rallarel.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.MoreApps;
import com.rallarel.utils.AppLinks;

class DialogPositiveListener implements View.OnClickListener {
    final StartActivity activity;
    final Dialog dialog;
    final int action;

    DialogPositiveListener(StartActivity startActivity, Dialog dialog, int action) {
        activity = startActivity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {


        Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                R.anim.anim_zoom);
        view.setAnimation(animation);
        dialog.dismiss();

        if (action == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClass(activity.getApplicationContext(), MoreApps.class);
            activity.startActivity(intent);
            activity.finish();
            // overridePendingTransition comes right after startActivity and finish so the fade-in
            // and zoom-out animations replace the default transition.
            activity.overridePendingTransition(R.anim.fadein,
                    R.anim.zoomout_activity);
        } else if (action == 4) {
            AppLinks.openAppPage(activity,
                    activity.targetPackage);
        }
    }

}
