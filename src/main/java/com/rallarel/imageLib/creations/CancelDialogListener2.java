package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.view.View;

/*package*/ class CancelDialogListener2 implements View.OnClickListener{
	final Dialog dialog;
	final MyDesignsFragment.SelectionActionModeCallback owner;
	CancelDialogListener2(MyDesignsFragment.SelectionActionModeCallback owner, Dialog dialog) {
		this.owner=owner;
		this.dialog = dialog;

	}
	
	/**
	 * Only closes the dialog; the selection and the action mode are left as they were.
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}
