package com.rallarel.imageLib.editor;

import android.view.View;

/**
 * Click handler that starts the editor's vertical flip.
 */
class ImageEditorSecondActionClickListener implements View.OnClickListener {

    final ImageEditor editor;

    ImageEditorSecondActionClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.animateVerticalFlip();
    }
}
