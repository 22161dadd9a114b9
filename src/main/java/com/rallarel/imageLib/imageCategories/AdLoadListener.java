/*
 * Ad listener attached in loadAd; onAdLoaded only calls the base AdListener, so a loaded ad
 * changes nothing on screen.
 */
package com.rallarel.imageLib.imageCategories;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {

    final ImageCategoriesActivity activity;

    AdLoadListener(ImageCategoriesActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
