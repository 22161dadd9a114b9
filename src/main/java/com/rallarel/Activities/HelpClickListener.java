/*
 * Click handler for the help tile; it opens the slide-show help screen and leaves the start
 * activity in the back stack.
 */
package com.rallarel.Activities;

import android.content.Intent;
import android.view.View;

import com.rallarel.imageLib.Help.SlideShowActivity;

class HelpClickListener implements View.OnClickListener {
    final StartActivity activity;

    HelpClickListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SlideShowActivity.class);
        activity.startActivity(intent);

    }
}
