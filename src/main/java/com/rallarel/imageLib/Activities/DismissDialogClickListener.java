/*
 * Closes the dialog it was built with when the view it is attached to is clicked.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final Dialog dialog;
	final SavedSuccessDialogListener outer;

	/**
	 * SavedSuccessDialogListener passes itself and the success dialog it built, then attaches this
	 * listener to that dialog's OK button.
	 */
	DismissDialogClickListener(SavedSuccessDialogListener listener, Dialog successDialog) {
        outer = listener;
        dialog = successDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
