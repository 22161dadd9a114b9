/*
 * Ad listener bound to a LangQuotesActivity whose onAdLoaded only runs the base AdListener
 * behaviour and changes no view.
 */
package com.rallarel.imageLib.Quotes;

import com.google.android.gms.ads.AdListener;

class LangAdListener extends AdListener {
    private final LangQuotesActivity activity;

    LangAdListener(LangQuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
