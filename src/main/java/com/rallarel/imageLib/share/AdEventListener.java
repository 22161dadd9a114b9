package com.rallarel.imageLib.share;

import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.rallarel.imageLib.Activities.MainActivity;

/**
 * Ad callbacks for the interstitial. They update the static flags that
 * SaveShareCard.showInterstitialAd reads.
 */
class AdEventListener implements InterstitialAdListener {
    private final SaveShareCard card;

    AdEventListener(SaveShareCard card) {
        this.card = card;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
// Interstitial displayed callback

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
// Interstitial dismissed callback

    }

    @Override
    public void onError(Ad ad, AdError adError) {
// Ad error callback

        if (MainActivity.debugMode) {
            // Errors surface only in debug mode. adLoaded stays false, so the next show attempt
            // loads again.
            Toast.makeText(card, "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Marks the ad as ready; the next showInterstitialAd call will display it.
     */
    @Override
    public void onAdLoaded(Ad ad) {
// Interstitial ad is loaded and ready to be displayed


        SaveShareCard.adLoaded = true;


    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        SaveShareCard.adClickCount++;

        // From the third click on, ads stay off; SaveShareCard.onCreate keeps them off too.
        if (SaveShareCard.adClickCount >= 3) {

            MainActivity.adsAllowed = false;

        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
