/*
 * Cancel-button handler for dialogs built by StartActivity.showDialog; it only closes the dialog,
 * so the activity keeps running.
 */
package com.rallarel.Activities;

import android.app.Dialog;
import android.view.View;

class DialogNegativeListener implements View.OnClickListener {
    final StartActivity activity;
    final Dialog dialog;

    DialogNegativeListener(StartActivity startActivity, Dialog dialog) {
        activity = startActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
