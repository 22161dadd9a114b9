/*
 * Closes the delete-confirmation dialog when its cancel button is tapped, leaving the selection
 * and the action mode as they were.
 */
package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.view.View;

/*package*/ class DesignCancelDialogListener implements View.OnClickListener{
	final Dialog dialog;
	final MyDesignsFragment.SelectionActionModeCallback owner;
	DesignCancelDialogListener(MyDesignsFragment.SelectionActionModeCallback owner, Dialog dialog) {
		this.owner=owner;
		this.dialog = dialog;

	}
	
	public void onClick(View v) {
		dialog.dismiss();
	}
}
