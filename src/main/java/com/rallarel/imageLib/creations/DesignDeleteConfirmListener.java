/*
 * Carries out a confirmed deletion. It closes the dialog, deletes each selected design by
 * position, reloads the list with a new LoadDesignsTask, and finishes the action mode, which
 * clears the selection.
 */
package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.view.View;

import android.support.v7.view.ActionMode;

import java.util.ArrayList;

/*package*/ class DesignDeleteConfirmListener implements View.OnClickListener{
	final Dialog dialog;
	final ArrayList selectedIds;
	final MyDesignsFragment.SelectionActionModeCallback owner;
	final ActionMode actionMode;
	DesignDeleteConfirmListener(MyDesignsFragment.SelectionActionModeCallback owner, Dialog dialog, ArrayList selectedIds, ActionMode actionMode) {
		this.owner=owner;
		this.dialog = dialog;
		this.selectedIds = selectedIds;
		this.actionMode = actionMode;

	}
	
	public void onClick(View v) {
		dialog.cancel();
		// deleteDesign does not remove entries from the fragment's list, so later positions in
		// selectedIds still point at the same designs.
		for (int i=0; i<selectedIds.size(); i++){   
			owner.fragment.deleteDesign(((Integer) selectedIds.get(i)).intValue());
		}
		owner.fragment.new LoadDesignsTask().execute("");
		actionMode.finish();
		
	}
}
