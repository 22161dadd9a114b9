package com.rallarel.imageLib.Activities;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class ImageGridAdListener extends AdListener {
    final ImageGridLayoutActivity activity;

    ImageGridAdListener(ImageGridLayoutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // The banner stays as it was until an ad has loaded.
        activity.adView.setVisibility(View.VISIBLE);
    }
}
