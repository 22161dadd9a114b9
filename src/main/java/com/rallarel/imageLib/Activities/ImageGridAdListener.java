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
        // The static banner stays as it was until an ad has loaded.
        ImageGridLayoutActivity.adView.setVisibility(View.VISIBLE);
    }
}
