/*
 * Checks how MainAdListener and MainActivity's static ad fields work together. A loaded
 * interstitial sets adShowPending; leaving the editor shows it, clears the flag and raises
 * adShowCount. At a count of 20, leaving shows nothing and only finishes, and the third ad click
 * sets adsAllowed off. The static fields are set by hand before each case.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorAdTest {

    @Test
    public void loadedInterstitialShowsOnLeavingUntilTheCap() {
        MainActivity editor = MainActivityTest.openEditor();
        // An interstitial object with the id "test" gives the editor something to show when it
        // leaves.
        editor.interstitialAd = new InterstitialAd(editor, "test");
        MainActivity.adsAllowed = true;
        MainActivity.adShowCount = 0;
        MainAdListener listener = new MainAdListener(editor);
        listener.onAdLoaded(null);
        assertTrue(MainActivity.adShowPending);
        editor.onBackPressed();
        assertFalse(MainActivity.adShowPending);
        assertEquals(1, MainActivity.adShowCount);

        // At a count of 20 nothing is shown: the count stays 20, the pending flag stays true, and
        // the editor still finishes.
        MainActivity.adShowCount = 20;
        MainActivity.adShowPending = true;
        editor.onBackPressed();
        assertEquals(20, MainActivity.adShowCount);
        assertTrue(MainActivity.adShowPending);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void thirdAdClickTurnsInterstitialsOff() {
        MainActivity editor = MainActivityTest.openEditor();
        MainActivity.adsAllowed = true;
        MainActivity.activeTool = 0;
        MainAdListener listener = new MainAdListener(editor);
        // Two clicks leave ads allowed; the third one turns them off.
        listener.onAdClicked(null);
        listener.onAdClicked(null);
        assertTrue(MainActivity.adsAllowed);
        listener.onAdClicked(null);
        assertFalse(MainActivity.adsAllowed);
    }
}
