package com.rallarel.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
    final StartActivity activity;

    RateClickListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());

        final Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);

        // The market scheme needs an app that handles it; without one startActivity throws, and
        // the empty catch makes the tap do nothing.
        try {

            activity.startActivity(rateIntent);

        } catch (Exception ex) {

        }
    }
}
