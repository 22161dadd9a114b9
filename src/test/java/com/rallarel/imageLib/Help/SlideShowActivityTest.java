/*
 * Robolectric tests of the slide show screen. One test builds the activity, checks that its pager
 * has six slides and a loaded first image, and then runs the auto-slide step by hand. That step
 * must advance from whatever page is selected and wrap after the last page. The other test takes
 * the activity through pause, stop and destroy and expects the timer thread started during setup
 * to end.
 */
package com.rallarel.imageLib.Help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.rallarel.christmasframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SlideShowActivityTest {

    @Test
    public void showsTheSlidesAndAutoSlideGoesOnFromTheSelectedPage() {
        SlideShowActivity activity = Robolectric.buildActivity(SlideShowActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(6, pager.getAdapter().getCount());
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable());

        // From page 3, one step is expected to land on page 4; from page 5, the last of six, it
        // wraps to 0.
        pager.setCurrentItem(3);
        new AutoSlideRunnable(activity).run();
        assertEquals(4, pager.getCurrentItem());

        pager.setCurrentItem(5);
        new AutoSlideRunnable(activity).run();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void leavingTheSlidesEndsTheirTimer() throws Exception {
        // Threads alive before setup are excluded, so only a thread started by the activity can
        // match the default "Timer-" name of java.util.Timer; if several match, the last one seen
        // is kept.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SlideShowActivity> slides = Robolectric.buildActivity(SlideShowActivity.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timer = thread;
            }
        }
        assertNotNull(timer);
        slides.pause().stop().destroy();
        // Waits at most two seconds for the timer thread to exit after destroy; isAlive then tells
        // a finished thread from a join that timed out.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }
}
