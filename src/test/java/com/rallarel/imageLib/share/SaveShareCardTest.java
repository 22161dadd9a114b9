/*
 * Robolectric tests for the card share screen. openShareScreen walks from the start screen into
 * the card editor, adds a sticker, taps share and checks that the static
 * SaveShareCard.sharedBitmap holds a rendering without selection handles. It then builds
 * SaveShareCard from the editor's intent. install registers a launchable activity for a package
 * name so the screen treats that app as installed; tests that skip it see the app as missing. sent
 * drains the started intents, unwraps choosers and keeps only ACTION_SEND intents for each icon to
 * be checked.
 */
package com.rallarel.imageLib.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallarel.Activities.StartActivity;
import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.DesignTestSupport;
import com.rallarel.imageLib.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveShareCardTest {

    static void install(String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        // The activity name is packageName + ".Main" under a MAIN/LAUNCHER filter.
        // addActivityIfNotPresent keeps a second install of the same package from adding a
        // duplicate.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** The share screen as the card editor opens it, with the canvas as the card. */
    static SaveShareCard openShareScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_iv).performClick();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // A grid sticker, selected with its frame and handles.
        editor.findViewById(R.id.stickersButton).performClick();
        // The sticker request is answered with RESULT_OK and id 0, and the looper is idled so the
        // sticker is placed before the share tap.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", 0));
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.shareButton).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveShareCard.class.getName(), intent.getComponent().getClassName());
        assertNotNull(SaveShareCard.sharedBitmap);
        // The card bitmap must not show the sticker's selection frame or handles, as judged by
        // DesignTestSupport.showsHandles.
        assertFalse(DesignTestSupport.showsHandles(SaveShareCard.sharedBitmap));
        return Robolectric.buildActivity(SaveShareCard.class, intent).setup().get();
    }

    static void tap(View view) {
        // uptimeMillis matches the time base MotionEvent uses. A down and an up 50 ms apart at
        // (5,5) reach the view's touch handling, which performClick would bypass.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The share intents started since the last call, unwrapped from their choosers. */
    static List<Intent> sent(SaveShareCard activity) {
        List<Intent> intents = new ArrayList<>();
        Intent next;
        // getNextStartedActivity consumes each intent and returns null once the queue is empty, so
        // each call sees only intents started since the last one.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                // A chooser wraps the real share intent in EXTRA_INTENT; only that inner intent is
                // kept.
                next = next.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            if (Intent.ACTION_SEND.equals(next.getAction())) {
                intents.add(next);
            }
        }
        return intents;
    }

    @Test
    public void eachIconSendsTheCardWithItsTarget() {
        // Installs four app packages so that their icons stay visible and can target them.
        for (String app : new String[]{"com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.instagram.android"}) {
            install(app);
        }
        SaveShareCard activity = openShareScreen();
        String promo = activity.getString(R.string.share_text);
        int[] icons = {R.id.facebook, R.id.whatsapp, R.id.twitter, R.id.instagram, R.id.mail, R.id.more};
        // Parallel to icons. Mail and more have null, meaning their share intent names no package.
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.instagram.android", null, null};
        for (int i = 0; i < icons.length; i++) {
            tap(activity.findViewById(icons[i]));
            List<Intent> intents = sent(activity);
            // Each tap must start exactly one send intent, and every send must carry the card
            // image as EXTRA_STREAM.
            assertEquals("one share from icon " + i, 1, intents.size());
            Intent share = intents.get(0);
            Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertNotNull("image of icon " + i, image);
            assertEquals(packages[i], share.getPackage());
            // Only the second and fifth icons (by id) must put the promo text at the start of
            // EXTRA_TEXT.
            if (icons[i] == R.id.whatsapp || icons[i] == R.id.mail) {
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(promo));
            }
        }
    }

    @Test
    public void missingAppsAreHiddenOrReported() {
        SaveShareCard activity = openShareScreen();
        // With nothing installed, two icons are hidden. The third stays visible, but tapping it
        // only shows a toast and sends nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.facebook).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.whatsapp).getVisibility());
        tap(activity.findViewById(R.id.twitter));
        assertEquals("Twitter is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(activity).isEmpty());
    }

    @Test
    public void storagePermissionIsAskedForWhenMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The bitmap is set directly because this test builds the screen without the editor. The
        // intent carries only the ORIENTATION extra.
        SaveShareCard.sharedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        SaveShareCard activity = Robolectric.buildActivity(SaveShareCard.class, new Intent().putExtra("ORIENTATION", 1)).setup().get();
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    @Test
    public void backReturnsToTheEditor() {
        SaveShareCard activity = openShareScreen();
        // Back must finish the share screen, returning control to the card editor that started it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
