/*
 * Listens to MainActivity's interstitial ad: a load marks an ad as waiting to be shown, each click
 * is counted toward a limit, and errors are shown as a toast only in debug mode.
 */
package com.rallarel.imageLib.Activities;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class MainAdListener implements InterstitialAdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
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
        // Only sets the flag; showing the ad is left to code that reads adShowPending.
        MainActivity.adShowPending = true;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Each click raises activeTool by one; once it reaches 3, adsAllowed is set false, and
        // nothing here sets it back.
        MainActivity.activeTool++;
        if (MainActivity.activeTool >= 3) MainActivity.adsAllowed = false;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
