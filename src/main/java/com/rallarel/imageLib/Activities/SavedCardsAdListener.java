/*
 * Listens to the saved-cards interstitial: a loaded ad sets SavedCardsActivity.adReady so
 * showInterstitialAd can show it, each click is counted, and errors are shown as a toast only in
 * debug mode.
 */
package com.rallarel.imageLib.Activities;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class SavedCardsAdListener implements InterstitialAdListener {
    final SavedCardsActivity activity;

    SavedCardsAdListener(SavedCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (MainActivity.debugMode) Toast.makeText(activity, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        SavedCardsActivity.adReady = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // From the third click on, the shared MainActivity.adsAllowed flag is set false, which
        // showInterstitialAd checks, until SavedCardsActivity.onCreate sets it again from
        // resources.
        SavedCardsActivity.adClicks++;
        if (SavedCardsActivity.adClicks >= 3) MainActivity.adsAllowed = false;
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
