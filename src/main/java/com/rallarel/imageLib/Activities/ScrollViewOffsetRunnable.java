/*
 * Moves the main scroll view back to the activity's initialY when the two constructor values
 * differ.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.sticker_text_control.view.BitmapUtils;

class ScrollViewOffsetRunnable implements Runnable
{
    final float from;
    final float to;
    final MainActivity activity;

    ScrollViewOffsetRunnable (MainActivity mainActivity, float fromValue, float toValue)
    {
        activity = mainActivity;
        from = fromValue;
        to = toValue;
    }

    public void run()
    {
        // Equal values leave the view untouched; otherwise Y becomes initialY minus the pixel size
        // of a 0 dp offset.
        if (from != to)
            activity.mainScrollView.setY(activity.initialY - BitmapUtils.dpToPx(activity, 0));
    }
}
