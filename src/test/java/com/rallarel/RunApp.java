/*
 * Starts the launcher activity under Robolectric on a fixed 360x640 dp xhdpi screen and draws its
 * window into a bitmap. It then runs the main looper for two seconds, clears view animations that
 * have ended, and draws again. The PNG is written to the path given by the "screenshot" system
 * property, or to target/start-screen.png. clearEndedAnimations walks the whole view tree
 * recursively.
 */
package com.rallarel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rallarel.Activities.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host does (the launcher activity, under Robolectric) and writes a
 * screenshot of the first screen: mvn -q test -Dtest=RunApp [-Dscreenshot=path.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which setup() has already measured and laid out;
        // at xhdpi each dp is two pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing is made before any time passes, so view animations begin from the
        // first frame; their clock then moves two seconds on the looper.
        root.draw(new Canvas(bitmap));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        clearEndedAnimations(root);
        // Clearing to transparent means the second drawing does not land on the pixels of the
        // first.
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        // The default path is relative, so it is made absolute to print a full location.
        File file = new File(System.getProperty("screenshot", "target/start-screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the start screen: " + file);
    }

    /** A display's later frames drop the zoom-ins that have ended; one drawing here does not. */
    private static void clearEndedAnimations(View view) {
        // Only animations that report hasEnded are cleared; an animation still running keeps its
        // current transformation.
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
            view.clearAnimation();
        }
        // Children are visited depth first, so nested views are reached at every level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearEndedAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
