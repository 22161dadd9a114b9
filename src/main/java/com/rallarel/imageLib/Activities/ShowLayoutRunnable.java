/*
 * Runnable that hides MainActivity's canvasFrame, taking it out of the layout, and shows the
 * layersToggleButton.
 */
package com.rallarel.imageLib.Activities;

import android.view.View;

class ShowLayoutRunnable implements Runnable {
    final MainActivity activity;

    ShowLayoutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.canvasFrame.setVisibility(View.GONE);
        activity.layersToggleButton.setVisibility(View.VISIBLE);
    }
}
