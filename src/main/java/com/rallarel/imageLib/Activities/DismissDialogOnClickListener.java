/*
 * Click listener that closes one given dialog when any view it is attached to is clicked.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.view.View;

class DismissDialogOnClickListener implements View.OnClickListener {

	final Dialog dialog;
	final MainActivity activity;

	/**
	 * Keeps the activity next to the dialog, but onClick acts on the dialog alone.
	 */
	DismissDialogOnClickListener(MainActivity mainActivity, Dialog targetDialog) {
		activity = mainActivity;
		dialog = targetDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
