/*
 * Tests the editor's options dialog. Each test opens the editor through
 * MainActivityTest.openEditor, presses the options button and clicks one entry in the newest
 * dialog. It then checks what that entry did to the picture, the wallpaper or the activity. Apply
 * and exit are checked at once. Wallpaper and keep are waited for with awaitTasks, which polls
 * their outcome while idling the main looper. Sizes are compared with relativeLayoutTop, the card
 * view whose laid-out size the rendered picture takes.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.rallarel.christmasframes.R;
import com.rallarel.singletouch.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Relies on the options button showing its dialog at once, so getLatestDialog returns it and
     * the option id is looked up inside that dialog.
     */
    private static void chooseOption(MainActivity editor, int option) {
        editor.findViewById(R.id.optionsButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    /** Lets an AsyncTask's background part and its result on the main thread run. */
    private static void awaitTasks(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds of a 10 ms sleep and then an idle of the main looper, about two
        // seconds in all. The sleep gives the background part time to run, and the idle runs what
        // it posted back. Running out of time does not fail here; the caller's own asserts report
        // it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void applyDrawsStickersIntoThePicture() {
        MainActivity editor = MainActivityTest.openEditor();
        editor.setMainBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        editor.addSticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), false, false);
        View card = editor.findViewById(R.id.relativeLayoutTop);

        // The card must already be laid out with a non-zero size, or the size checks below would
        // only compare zeros.
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        editor.findViewById(R.id.optionsButton).performClick();
        // Opening the options ends the selection, so no handles reach the picture.
        assertFalse(((StickerView) editor.canvasLayout.getChildAt(0)).isEditing);
        // Apply empties both the canvas and addedViews. workingBitmap then takes the card's size
        // rather than the 30 x 20 main bitmap's, and it becomes the preview's bitmap.
        ShadowDialog.getLatestDialog().findViewById(R.id.option_apply).performClick();
        assertEquals(0, editor.canvasLayout.getChildCount());
        assertTrue(editor.addedViews.isEmpty());
        assertEquals(card.getWidth(), editor.workingBitmap.getWidth());
        assertEquals(card.getHeight(), editor.workingBitmap.getHeight());
        assertEquals(editor.workingBitmap, ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap());
    }

    @Test
    public void wallpaperIsSetFromTheCanvas() throws Exception {
        MainActivity editor = MainActivityTest.openEditor();
        View card = editor.findViewById(R.id.relativeLayoutTop);
        WallpaperManager wallpapers = WallpaperManager.getInstance(editor);
        chooseOption(editor, R.id.option_wallpaper);
        // Waits until the shadow wallpaper manager holds a system wallpaper, then checks that it
        // has the card's size.
        awaitTasks(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap wallpaper = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(card.getWidth(), wallpaper.getWidth());
        assertEquals(card.getHeight(), wallpaper.getHeight());
    }

    @Test
    public void exitFinishesTheEditor() {
        MainActivity editor = MainActivityTest.openEditor();
        chooseOption(editor, R.id.option_exit);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void keepMakesThePictureOnScreenTheWorkingOne() throws Exception {
        MainActivity editor = MainActivityTest.openEditor();
        // A fresh editor shows the first card, which Snapshot keeps.
        chooseOption(editor, R.id.option_snapshot);
        // Snapshot makes the preview's own bitmap object the working one.
        assertSame(((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap(), editor.workingBitmap);
        Bitmap shown = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Shows a 30 x 20 bitmap so that Keep's result can be told apart by its size.
        editor.previewImage.setImageBitmap(shown);
        chooseOption(editor, R.id.option_keep);
        awaitTasks(() -> editor.workingBitmap.getWidth() == 30);
        // Keep gives a new bitmap of the shown one's size, not the same object.
        assertNotSame(shown, editor.workingBitmap);
        assertEquals(30, editor.workingBitmap.getWidth());
        assertEquals(20, editor.workingBitmap.getHeight());
    }
}
