/*
 * Cancel-button handler for the exit dialog built in TextDecoratorActivity.showExitDialog: it
 * dismisses the dialog, so the user stays on the screen with the typed text intact.
 */
package com.rallarel.textDecorator.textmodule;

import android.app.Dialog;
import android.view.View;

final class ExitDialogNegativeListener implements View.OnClickListener {
    final TextDecoratorActivity activity;
    final Dialog dialog;

    ExitDialogNegativeListener(TextDecoratorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
