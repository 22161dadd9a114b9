package com.rallarel.imageLib.Activities;

class ScrollToTopRunnable implements Runnable
{
    final MainActivity activity;

    ScrollToTopRunnable (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    /**
     * Reads scrollTargetY when it runs, so the vertical target is its value at that moment; x is
     * always 0.
     */
    public void run()
    {
        activity.mainScrollView.smoothScrollTo(0, activity.scrollTargetY);
    }
}
