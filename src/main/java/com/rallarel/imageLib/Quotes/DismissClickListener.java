/*
 * Click listener that dismisses the Dialog passed to its constructor each time the view it is
 * attached to is clicked, and does nothing else.
 */
package com.rallarel.imageLib.Quotes;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final LangQuotesActivity activity;
    private final Dialog dialog;

    DismissClickListener(LangQuotesActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
