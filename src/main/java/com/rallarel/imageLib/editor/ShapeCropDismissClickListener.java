/*
 * Click handler that only dismisses the given dialog; onClick does not use the stored
 * ShapeCropActivity.
 */
package com.rallarel.imageLib.editor;

import android.app.Dialog;
import android.view.View;

class ShapeCropDismissClickListener implements View.OnClickListener {

    final ShapeCropActivity activity;
    final Dialog dialog;

    ShapeCropDismissClickListener(ShapeCropActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
