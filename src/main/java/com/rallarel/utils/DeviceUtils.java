package com.rallarel.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /** The screen's width and height in pixels. */
    public int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    // Photo editor, crop, share
    /** Has the media scanner index a saved file, so it shows in the gallery. */
    public static void notifyFileSaved(android.content.Context context, java.io.File file) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
