package com.rallarel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links: an app's details page, and the maker's other apps. The store app is tried first,
 * the store's web page when no app takes market links.
 */
public class AppLinks {

    private static final String WEB_STORE = "https://play.google.com/store/";

    public static void openAppPage(Activity activity, String packageName) {
        open(activity, "market://details?id=" + packageName, WEB_STORE + "apps/details?id=" + packageName);
    }

    /** store 1 asks the store app first; any other value goes to the web page directly. */
    public static void openMoreApps(Activity activity, int store) {
        String web = WEB_STORE + "search?q=examplestudio";
        open(activity, store == 1 ? "market://search?q=examplestudio" : web, web);
    }

    private static void open(Activity activity, String url, String fallbackUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
        }
    }
}
