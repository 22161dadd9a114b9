/*
 * Reloads the editor's image from its original file path into currentBitmap and recycles the
 * bitmap it replaced. With no imageName, it only shows an error toast and leaves the dialog open.
 */
package com.rallarel.imageLib.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class RestoreOriginalClickListener implements View.OnClickListener {

    final ImageEditor editor;
    final Dialog dialog;

    RestoreOriginalClickListener(ImageEditor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The old bitmap is held here so it can be recycled only after currentBitmap points to the
        // new one.
        Bitmap bitToRecycle = editor.currentBitmap;
        if (editor.imageName != null) {
            dialog.dismiss();

            // The EXIF rotation is read and the target size computed on the same path before the
            // load, and the rotation is passed into loadSampledBitmap.
            editor.rotationDegrees = editor.readExifRotation(editor.imageName);
            editor.computeTargetSize(editor.imageName, editor.maxWidth);
            editor.currentBitmap = editor.loadSampledBitmap(editor.imageName, editor.rotationDegrees);

            Toast.makeText(editor.getApplicationContext(),
                    "Your original image is back !!!",
                    Toast.LENGTH_SHORT).show();

            // Skipped when there was no previous bitmap or it was already recycled, so recycle is
            // never called twice on it.
            if (bitToRecycle != null && !bitToRecycle.isRecycled()) {
                bitToRecycle.recycle();
                System.gc();
            }
        } else {
            Toast.makeText(editor.getApplicationContext(),
                    "Invalid image path.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
