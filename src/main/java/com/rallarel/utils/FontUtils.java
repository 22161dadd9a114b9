package com.rallarel.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    /** The app's font, from assets, loaded once. */
    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "default.ttf");
        }
        return typeface;
    }

    // Text and quotes screens: they all use the app's font.
    public static Typeface loadTypeface(Activity activity) {
        return getTypeface(activity);
    }

    public static Typeface getDefaultTypeface(Context context) {
        return getTypeface(context);
    }

    public static Typeface getQuotesTypeface(Activity activity) {
        return getTypeface(activity);
    }

    public static Typeface getActivityTypeface(Activity activity) {
        return getTypeface(activity);
    }

    public static Typeface getGreetingsTypeface(Context context) {
        return getTypeface(context);
    }
}
