/*
 * Click handler for the delete dialog's cancel button; it only cancels the dialog, so no card is
 * removed and the list is untouched.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final SavedCardsActivity activity;
    final Dialog dialog;

    DialogCancelListener(SavedCardsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
