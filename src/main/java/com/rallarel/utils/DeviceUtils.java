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
}
