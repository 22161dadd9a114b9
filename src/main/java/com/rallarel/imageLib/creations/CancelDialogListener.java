/*
 * Click listener for the negative button of the delete dialog built in
 * CreationsFragment.ActionModeCallback; a click only dismisses the dialog and leaves the files and
 * the selection as they were.
 */
package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final CreationsFragment.ActionModeCallback callback;
    final Dialog dialog;

    CancelDialogListener(CreationsFragment.ActionModeCallback actionModeCallback, Dialog dialog) {
        this.callback = actionModeCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
