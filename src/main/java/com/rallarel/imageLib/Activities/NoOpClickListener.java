/*
 * Click listener whose onClick does nothing; attaching it gives a view a click handler that has no
 * effect.
 */
package com.rallarel.imageLib.Activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final MainActivity activity;

    NoOpClickListener (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onClick(View view) {}
}
