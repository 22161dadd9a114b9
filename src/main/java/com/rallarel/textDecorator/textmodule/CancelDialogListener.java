/*
 * Dialog button handler that cancels the dialog it was clicked in and leaves the AutofitTextRel it
 * was built with unchanged.
 */
package com.rallarel.textDecorator.textmodule;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final AutofitTextRel target;

    CancelDialogListener(AutofitTextRel target) {
        this.target = target;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
