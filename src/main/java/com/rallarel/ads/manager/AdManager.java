package com.rallarel.ads.manager;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.rallarel.christmasframes.R;

/**
 * The interstitial shared by the screens (MainActivity.adManager).
 */
public class AdManager {

    private final InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_unit));
    }

    /** Requests an ad when load is true, unless one is loaded or loading already. */
    public void prepare(boolean load) {
        if (load && !interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
