/*
 * Negative-button handler for MessageDialog: dismisses the dialog if it is showing and clears the
 * shared reference, printing errors only in debug mode.
 */
package com.rallarel.imageLib.Main;

import android.content.DialogInterface;

import com.rallarel.imageLib.Activities.MainActivity;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;

    DismissDialogClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (this.dialog.dialog != null && this.dialog.dialog.isShowing()) {
                this.dialog.dialog.dismiss();
                // With the field null, the next MessageDialog.show has nothing to dismiss and
                // builds a new dialog.
                this.dialog.dialog = null;
            }
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }
}
