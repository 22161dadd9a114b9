package com.rallarel.sticker_text_control.view;

import android.media.ExifInterface;

import java.io.IOException;

/** Reads the rotation an image file's EXIF orientation asks for. */
class ExifUtils {

    /** 0, 90, 180 or 270; 0 when the file has no orientation or cannot be read. */
    static int getRotationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                return 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                return 270;
            }
        } catch (IOException e) {
        }
        return 0;
    }
}
