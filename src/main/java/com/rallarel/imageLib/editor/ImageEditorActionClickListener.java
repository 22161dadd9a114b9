package com.rallarel.imageLib.editor;

import android.view.View;

/**
 * Click handler that starts the editor's horizontal flip.
 */
class ImageEditorActionClickListener implements View.OnClickListener {

    final ImageEditor editor;

    ImageEditorActionClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.animateHorizontalFlip();
    }
}
