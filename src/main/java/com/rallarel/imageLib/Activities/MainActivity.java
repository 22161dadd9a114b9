package com.rallarel.imageLib.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rallarel.ads.manager.AdManager;

/**
 * The card editor.
 */
public class MainActivity extends AppCompatActivity {

    /** Prints stack traces and shows debug toasts. */
    public static boolean debugMode = false;
    /** The pro flag: true turns ads off on every screen. */
    public static boolean adsDisabled;
    public static AdManager adManager;
    /** The open editor, which MoreApps closes on exit. */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }
}
