/*
 * Checks the more-apps grid, which lists 36 entries. A tap on an app that is not installed starts
 * a view of its store page. A tap on an app whose launcher activity the shadow package manager
 * knows starts that activity instead. Each tap is read back from the shadow activity's queue of
 * started intents, so each assertion takes the intent made by the tap just before it.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import com.rallarel.christmasframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Test
    public void tapLaunchesAnInstalledAppOrOpensItsStorePage() {
        MoreApps activity = Robolectric.buildActivity(MoreApps.class).setup().get();
        GridView grid = activity.findViewById(R.id.moreAppsGrid);
        assertEquals(36, grid.getAdapter().getCount());

        // The first entry's package has no activity registered, so the started intent carries the
        // store page address as its data.
        grid.performItemClick(null, 0, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.rallarel.Waterfall_Photo_frames",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName installed = new ComponentName("com.rallarel.pictureinpicture", "com.rallarel.pictureinpicture.Main");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // Gives the package of the grid's second entry an activity with a MAIN/LAUNCHER filter, so
        // the second tap finds that app installed.
        packageManager.addActivityIfNotPresent(installed);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(installed, launcher);
        grid.performItemClick(null, 1, 1);
        assertEquals(installed, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
