/*
 * Click handler that only dismisses the given dialog; onClick does not use the stored
 * CropActivity.
 */
package com.rallarel.imageLib.editor;

import android.app.Dialog;
import android.view.View;

class CropDismissClickListener implements View.OnClickListener {

    final CropActivity activity;
    final Dialog dialog;

    CropDismissClickListener(CropActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
