/*
 * Click listener for the delete dialog's positive button. It closes the dialog, deletes each
 * selected file and sends a media-scanner broadcast for each, so the media index catches up. It
 * then rescans the folder, rebuilds positions and paths, passes them to the adapter and finishes
 * the action mode. An exception stops the work and is swallowed, so the mode then stays open.
 */
package com.rallarel.imageLib.creations;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

class DeleteConfirmListener implements View.OnClickListener {
    final CreationsFragment.ActionModeCallback callback;
    final Dialog dialog;
    final ArrayList selectedPaths;
    final android.support.v7.view.ActionMode actionMode;

    DeleteConfirmListener(CreationsFragment.ActionModeCallback actionModeCallback, Dialog dialog, ArrayList selectedPaths, android.support.v7.view.ActionMode mode) {
        this.callback = actionModeCallback;
        this.dialog = dialog;
        this.selectedPaths = selectedPaths;
        this.actionMode = mode;
    }

    @Override
    public void onClick(View view) {
        // cancel() also fires the dialog's cancel listener, if one is set, before it closes.
        this.dialog.cancel();
        try {
            for (int i = 0; i < this.selectedPaths.size(); i++) {
                new File((String) this.selectedPaths.get(i)).delete();
                this.callback.fragment.activity
                        .sendBroadcast(new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(new File((String) this.callback.fragment.adapter
                                        .getItem(((Integer) this.callback.fragment.adapter.getSelectedItems()
                                        .get(i)).intValue())))));
            }
            // The rescan must come before refreshSelection, which copies filePaths, and both must
            // come before updateData so the adapter gets the new lists.
            this.callback.fragment.loadFiles();
            this.callback.fragment.refreshSelection();
            this.callback.fragment.adapter.updateData(this.callback.fragment.positions,
                    this.callback.fragment.paths);
            this.actionMode.finish();
        } catch (Exception e) {
        }
    }
}
