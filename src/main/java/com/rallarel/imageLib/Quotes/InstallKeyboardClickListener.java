/*
 * Click listener for a dialog button that attaches the zoom animation to the clicked view and
 * dismisses the dialog. When the position passed at construction is 5, it also asks AppLinks to
 * open the app page for a fixed package id.
 */
package com.rallarel.imageLib.Quotes;

import com.rallarel.R;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rallarel.utils.AppLinks;

class InstallKeyboardClickListener implements View.OnClickListener {
    private final LangQuotesActivity activity;
    private final Dialog dialog;
    private final int position;

    InstallKeyboardClickListener(LangQuotesActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.anim_zoom);
        view.setAnimation(animation);
        dialog.dismiss();
        // Any other position only dismisses the dialog; failures from opening the page are
        // ignored.
        if (position == 5) {
            try {
                AppLinks.openAppPage(activity, "com.google.android.apps.inputmethod.hindi");
            } catch (Exception ignored) {
            }
        }
    }
}
