/*
 * Click handler that only dismisses the given dialog; onClick does not use the stored ImageEditor
 * reference.
 */
package com.rallarel.imageLib.editor;

import android.app.Dialog;
import android.view.View;

class ImageEditorDismissClickListener implements View.OnClickListener {

    final ImageEditor editor;
    final Dialog dialog;

    ImageEditorDismissClickListener(ImageEditor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
