/*
 * Scrolls the activity to selectedView, which is read when the runnable runs rather than when it
 * was posted.
 */
package com.rallarel.imageLib.Activities;

class StickerScrollBottomRunnable implements Runnable
{
    final MainActivity activity;

    StickerScrollBottomRunnable (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void run()
    {
        activity.scrollToView(activity.selectedView);
    }
}
