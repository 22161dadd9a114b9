/*
 * Reveals the start screen's banner once an ad has loaded; showAd hides the banner before
 * requesting, so it stays hidden until an ad arrives.
 */
package com.rallarel.Activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadedListener extends AdListener {
    final StartActivity activity;

    AdLoadedListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        activity.adView.setVisibility(View.VISIBLE);
    }
}
