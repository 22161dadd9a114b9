/*
 * Sends a text share of this app's Play Store link, built from string resources and the package
 * name, through the system chooser.
 */
package com.rallarel.Activities;

import android.content.Intent;
import android.view.View;

import com.rallarel.christmasframes.R;

/**
 * Share button of the start screen: sends the app's store link as text through a chooser.
 */
class ShareClickListener implements View.OnClickListener {
    final StartActivity activity;

    ShareClickListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Joined as share_text + " " + app_name + ". " + share_text1 + link, so no space goes
        // before the link unless share_text1 ends in one.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + " "
                + activity.getString(R.string.app_name) + ". " + activity.getString(R.string.share_text1)
                + "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }
}
