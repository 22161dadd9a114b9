/*
 * Scrolls the activity to selectedView, which is read when the runnable runs rather than when it
 * was posted.
 */
package com.rallarel.imageLib.Activities;

class StickerScrollLastRunnable implements Runnable
{
    final MainActivity activity;

    StickerScrollLastRunnable (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void run()
    {
        activity.scrollToView(activity.selectedView);
    }
}
