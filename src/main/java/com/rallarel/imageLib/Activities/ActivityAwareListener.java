/*
 * Keeps the MainActivity it was built with and adds no behavior of its own.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.imageLib.Main.MarkerInterface;

class ActivityAwareListener implements MarkerInterface {
    final MainActivity activity;

    ActivityAwareListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
