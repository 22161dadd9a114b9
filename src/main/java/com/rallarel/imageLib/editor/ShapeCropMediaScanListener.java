/*
 * Media scanner callback for ShapeCropActivity. When built with deleteOnScan true, it deletes the
 * scanned item's content URI through the content resolver once the scan finishes. When built with
 * false, it does nothing.
 */
package com.rallarel.imageLib.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ShapeCropMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ShapeCropActivity activity;
    final boolean deleteOnScan;

    ShapeCropMediaScanListener(ShapeCropActivity activity, boolean deleteOnScan) {
        this.activity = activity;
        this.deleteOnScan = deleteOnScan;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (deleteOnScan) {
            // A null uri gives nothing to delete, so the call is skipped.
            if (uri != null) {
                activity.getApplicationContext().getContentResolver().delete(uri, null, null);
            }
        }
    }
}
