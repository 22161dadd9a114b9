/*
 * Click handler for the more tile; it hands off to AppLinks.openMoreApps with the start activity
 * and a fixed argument of 1.
 */
package com.rallarel.Activities;

import android.view.View;

import com.rallarel.utils.AppLinks;

class MoreClickListener implements View.OnClickListener {
    final StartActivity activity;

    MoreClickListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        AppLinks.openMoreApps(activity, 1);

    }
}
