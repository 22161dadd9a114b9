/*
 * Confirm-button handler for the exit dialog. It cancels the dialog and hides the soft keyboard
 * through the activity's inputMethodManager, which onCreate sets before any dialog can exist. It
 * then finishes the activity without calling setResult, so the caller receives the platform
 * default cancelled result. The fade-in and zoom-out transition is requested right after finish(),
 * which is where the platform expects an exit animation override.
 */
package com.rallarel.textDecorator.textmodule;

import com.rallarel.R;
import android.app.Dialog;
import android.view.View;


final class ExitDialogPositiveListener implements View.OnClickListener {
    final TextDecoratorActivity activity;
    final Dialog dialog;

    ExitDialogPositiveListener(TextDecoratorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.cancel();
        this.activity.inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.fadein, R.anim.zoomout);
    }
}
