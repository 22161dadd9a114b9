package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.rallarel.christmasframes.R;
import com.rallarel.core.database.ProjectDatabase;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** Shared steps of the designs, creations, saved cards and final card tests. */
public final class DesignTestSupport {

    private DesignTestSupport() {
    }

    public static MainActivity openEditor() {
        return MainActivityTest.openEditor();
    }

    /**
     * The database singleton outlives Robolectric's per-test application: each test starts without it.
     * External storage is the parent of the public Pictures folder, as on a device (FileProvider's
     * external-path root); FileProvider keeps the roots of the first test's folders, so it forgets them.
     */
    public static void setUp() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Field field = ProjectDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        if (field.get(null) != null) {
            ((ProjectDatabase) field.get(null)).close();
        }
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (background tasks and threads finish on their own). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** Puts a one-colour picture in the editor and saves it through the options dialog; waits for the "saved" dialog. */
    public static Dialog saveDesign(MainActivity editor, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        editor.setMainBitmap(picture);
        return save(editor);
    }

    /** Saves the editor's card through the options dialog; waits for the "saved" dialog. */
    public static Dialog save(MainActivity editor) throws Exception {
        editor.findViewById(R.id.optionsButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_save).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> ShadowDialog.getLatestDialog() != progress);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the picture holds the red or blue of a selected sticker's handles. */
    public static boolean showsHandles(Bitmap picture) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == Color.RED || picture.getPixel(x, y) == Color.BLUE) {
                    return true;
                }
            }
        }
        return false;
    }

    public static File picturesFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Christmas Frames");
    }
}
