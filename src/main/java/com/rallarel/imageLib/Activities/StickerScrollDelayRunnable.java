/*
 * Scrolls the activity to the view captured at construction, so later changes to selectedView do
 * not affect it.
 */
package com.rallarel.imageLib.Activities;

import android.view.View;

class StickerScrollDelayRunnable implements Runnable
{
    final MainActivity activity;
    final View view;

    StickerScrollDelayRunnable (MainActivity mainActivity, View targetView)
    {
        activity = mainActivity;
        view = targetView;
    }

    public void run()
    {
        activity.scrollToView(view);
    }
}
