/*
 * Rotates the editor's orientationBitmap by -90 degrees and shows the result as a new touch image
 * on the canvas.
 */
package com.rallarel.imageLib.editor;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {

    final ImageEditor editor;

    RotateLeftClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.editing = false;

        editor.orientationBitmap = editor.rotateBitmap(editor.orientationBitmap, -90.0f);
        // The old touch view is removed before the rotated one is added.
        editor.canvasLayout.removeView(editor.currentTouchView);

        try {
            editor.addTouchImage(editor.orientationBitmap, true);
        } catch (Exception e) {
        }
    }
}
