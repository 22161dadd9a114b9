/*
 * Lazily loads default.ttf from the context's assets on the first call, then returns that same
 * cached Typeface on every later call.
 */
package com.rallarel.utils;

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
}
