/*
 * Robolectric tests that build StartActivity, click its buttons by id and check the intents it
 * starts, the ad setup and the exit dialog. Ad state lives in MainActivity's static fields
 * adsDisabled and adManager, which outlast any one activity, so setUp resets them before building.
 * A pro flag stored as IS_PRO in the CARDS_SHARED_PREF preferences switches ads off when an
 * activity is created.
 */
package com.rallarel.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallarel.Application.RallarelApp;
import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Activities.MoreApps;
import com.rallarel.imageLib.Help.SlideShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity activity;

    @Before
    public void setUp() {
        // Reset before building, because creating the activity sets these statics and their values
        // would otherwise carry over from an earlier test in the same process.
        MainActivity.adsDisabled = false;
        MainActivity.adManager = null;
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls see consecutive
     * launches; if the click starts nothing it returns null and the caller fails on that.
     */
    private Intent clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartsWithItsAnimationsAndPreparesAdsWhenNotPro() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RallarelApp);
        assertFalse(MainActivity.adsDisabled);
        assertTrue(MainActivity.adManager != null);
        View download = activity.findViewById(R.id.downloadapp1);
        // Advances the main looper's clock two seconds so delayed posts run; the assertion expects
        // the loop animation on the first promo view by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(activity.loopAnimation, download.getAnimation());
    }

    @Test
    public void proPreferenceTurnsAdsOff() {
        // Clears what setUp's activity created so the null check below reflects only the pro
        // activity; commit writes synchronously, so the preference is in place when the next
        // activity reads it.
        MainActivity.adManager = null;
        activity.getSharedPreferences("CARDS_SHARED_PREF", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_PRO", true).commit();
        StartActivity pro = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(MainActivity.adsDisabled);
        assertNull(MainActivity.adManager);
        assertEquals(View.GONE, pro.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void startButtonOpensEditor() {
        Intent next = clickAndGetStarted(R.id.start_iv);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void helpOpensSlideShow() {
        Intent next = clickAndGetStarted(R.id.ll_help);
        assertEquals(SlideShowActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void moreRateAndShareSendTheirIntents() {
        assertEquals("market://search?q=examplestudio", clickAndGetStarted(R.id.ll_more).getDataString());
        assertEquals("market://details?id=com.rallarel.christmasframes",
                clickAndGetStarted(R.id.ll_rate).getDataString());
        // Share goes through a chooser; the real ACTION_SEND intent is the chooser's EXTRA_INTENT.
        Intent chooser = clickAndGetStarted(R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.rallarel.christmasframes"));
    }

    @Test
    public void promoButtonsOpenTheirStorePages() {
        // Each promo view opens its own store page; the three clicks' intents are consumed in
        // order.
        assertEquals("market://details?id=com.example.newyear",
                clickAndGetStarted(R.id.downloadapp1).getDataString());
        assertEquals("market://details?id=com.example.newyearframes",
                clickAndGetStarted(R.id.downloadapp2).getDataString());
        assertEquals("market://details?id=com.example.newyear_invitation_hd",
                clickAndGetStarted(R.id.downloadapp3).getDataString());
    }

    @Test
    public void backAsksBeforeExitNoStaysYesOpensMoreApps() {
        // No dismisses the dialog and the activity stays open; a second back press shows a fresh
        // dialog, which getLatestDialog returns, and Yes opens MoreApps and finishes.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sure to Exit from App?",
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.negative_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreApps.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
