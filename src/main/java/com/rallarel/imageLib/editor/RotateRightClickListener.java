/*
 * Rotates the editor's orientationBitmap by 90 degrees and shows the result as a new touch image.
 * Unlike the left rotation, it leaves editor.editing unchanged.
 */
package com.rallarel.imageLib.editor;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener {

    final ImageEditor editor;

    RotateRightClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.orientationBitmap = editor.rotateBitmap(editor.orientationBitmap, 90.0f);
        editor.canvasLayout.removeView(editor.currentTouchView);

        try {
            editor.addTouchImage(editor.orientationBitmap, true);
        } catch (Exception e) {
        }
    }
}
