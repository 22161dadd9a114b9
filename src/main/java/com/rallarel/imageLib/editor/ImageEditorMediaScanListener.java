/*
 * Media scanner completion callback for the ImageEditor; onScanCompleted ignores the path and uri,
 * so a finished scan triggers nothing.
 */
package com.rallarel.imageLib.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ImageEditorMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ImageEditor editor;

    ImageEditorMediaScanListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
