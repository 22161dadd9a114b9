/*
 * Robolectric tests for the crop screen. Each test writes an image file to external storage and
 * starts CropActivity with that file's Uri as intent data. It then waits on the main looper until
 * the image has loaded or the activity is finishing, and afterwards drives touch events, menu
 * items or the back dialog before reading the result code and result Uri. ImageEditorTest and
 * ShapeCropActivityTest call the static helpers writePng, waitFor and startCrop to reach this
 * screen with the intents their editors send.
 */
package com.rallarel.imageLib.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.edmodo.cropper.cropwindow.edge.Edge;
import com.rallarel.christmasframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Native graphics mode gives real Bitmap pixels and real PNG encoding and decoding. The qualifiers
 * fix the screen at 360x640 dp at xhdpi (720x1280 px), so crop window coordinates are the same on
 * every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CropActivityTest {

    /** Writes a PNG of the given size to external storage, as the editors do before cropping. */
    static File writePng(String name, int width, int height) throws Exception {
        // Every pixel is solid red. PNG is lossless, so the quality argument of 100 does not
        // change the pixels.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The file name is fixed, so writing the same name again overwrites the earlier file.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Runs the main looper until the condition holds (AsyncTasks finish on background threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds. The condition is checked before each idle, so a condition
        // that already holds returns at once. Once the deadline passes, the assertion fails the
        // test with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The 20 ms sleep gives background threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }

    static CropActivity startCrop(File file) throws Exception {
        return startCrop(new Intent().setData(Uri.fromFile(file)));
    }

    /** Starts the crop screen with the intent its callers send, once its image has loaded. */
    static CropActivity startCrop(Intent intent) throws Exception {
        // setup() runs create, start and resume. Waiting for either a loaded bitmap or finishing
        // lets the failing-load tests return instead of timing out.
        final CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        waitFor(() -> activity.loadedBitmap != null || activity.isFinishing());
        // Runs tasks posted with a delay of up to a second, so layout and the crop window are
        // settled before the test touches them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void doneSavesTheCropAsPngAndReturnsItsUri() throws Exception {
        final CropActivity activity = startCrop(writePng("photo.png", 400, 300));
        // Drags the crop window's bottom-right corner in, then previews with Crop.
        float x = Edge.RIGHT.getCoordinate(), y = Edge.BOTTOM.getCoordinate();
        // The three events share one down time and step 10 ms apart, forming a single drag
        // gesture.
        long now = System.currentTimeMillis();
        activity.cropImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The pointer moves 200 px left and 100 px up from the corner. The test relies only on the
        // preview and the saved file matching in size, not on exact numbers.
        activity.cropImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x - 200, y - 100, 0));
        activity.cropImageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x - 200, y - 100, 0));
        // The preview is taken before Crop and Done. Its size is the reference for the saved PNG,
        // so those two steps must keep the crop dimensions unchanged.
        Bitmap preview = activity.cropImageView.getCroppedImage();
        shadowOf(activity).clickMenuItem(R.id.action_crop);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        shadowOf(activity).clickMenuItem(R.id.action_done);
        // Saving finishes off the main thread, so the test waits for finishing instead of idling
        // once.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri uri = shadowOf(activity).getResultIntent().getData();
        assertEquals("file", uri.getScheme());
        assertTrue(uri.getPath().endsWith(".png"));
        // The result Uri uses the file scheme, so its path can be decoded directly.
        Bitmap saved = BitmapFactory.decodeFile(uri.getPath());
        assertNotNull(saved);
        assertEquals(preview.getWidth(), saved.getWidth());
        assertEquals(preview.getHeight(), saved.getHeight());
    }

    @Test
    public void exitDialogYesReturnsCancelled() throws Exception {
        CropActivity activity = startCrop(writePng("photo.png", 200, 200));
        activity.onBackPressed();
        // Back opens a confirmation dialog; clicking its positive button should finish with
        // RESULT_CANCELED.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void unsupportedFileFinishesWithoutResult() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        // An empty .txt file, which the activity must refuse to load.
        new FileOutputStream(file).close();
        CropActivity activity = startCrop(file);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // A broken file named as a picture, and a picked item whose provider gives no file path.
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.png");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not a picture".getBytes());
        out.close();
        activity = startCrop(broken);
        assertTrue(activity.isFinishing());
        // Registering NoPath under the "documents" authority makes the content Uri below resolve
        // to it.
        Robolectric.setupContentProvider(NoPath.class, "documents");
        activity = startCrop(new Intent().setData(Uri.parse("content://documents/image/1")));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** A document provider: its rows name the picture but have no _data column. */
    public static class NoPath extends ImageEditorTest.Gallery {
        /**
         * Returns a single row with only a display name for any query. A lookup of the file path
         * column therefore finds no such column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"photo.png"});
            return cursor;
        }
    }

    @Test
    public void turnedPhotoIsShownUpright() throws Exception {
        // The photo is stored 400x300 with an EXIF 90-degree tag. A 300x400 loaded bitmap shows
        // the rotation was applied while loading.
        CropActivity activity = startCrop(ImageEditorTest.putTurnedPhotoInGallery());
        assertEquals(300, activity.loadedBitmap.getWidth());
        assertEquals(400, activity.loadedBitmap.getHeight());
    }
}
