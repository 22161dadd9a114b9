/*
 * Closes the given dialog when the view it is attached to is clicked, and does nothing else.
 */
package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDeleteImageActivity activity;
    final Dialog dialog;

    DismissClickListener(ShareDeleteImageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
