package com.rallarel.imageLib.Quotes;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class QuotesAdListener extends AdListener {
    private final QuotesActivity activity;

    QuotesAdListener(QuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // QuotesActivity's adView is made visible only once an ad has loaded.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
