package com.rallarel.sticker_text_control.view;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the rotation that a photo's EXIF orientation asks for.
 */
public class ExifUtils {

    /** Clockwise degrees (0, 90, 180 or 270); 0 when the file has no orientation or cannot be read. */
    public static int getRotationDegrees(String filePath) {
        try {
            switch (new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
