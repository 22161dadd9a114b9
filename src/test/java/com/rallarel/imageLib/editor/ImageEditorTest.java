/*
 * End-to-end Robolectric tests of the photo editor. Each test writes a photo to external storage,
 * points the static Gallery.path at it, and registers Gallery under the "media" authority so the
 * fixed PICKED Uri resolves to that file. The test opens the card editor from the start screen,
 * builds ImageEditor from the intent it starts, and answers its ACTION_PICK request with PICKED.
 * It then clicks tools, idles the main looper, and checks bitmaps by pixel colour. The full flow
 * hands off to CropActivity through the CropActivityTest helpers and feeds each result back with
 * receiveResult.
 */
package com.rallarel.imageLib.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rallarel.Activities.StartActivity;
import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.ImageGridLayoutActivity;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.singletouch.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageEditorTest {

    /** The gallery's media store: every picked Uri is an image whose _data is the test photo (no row when path is null). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so tests can change the answer without holding a provider instance, and each
         * re-registration sees the current value. Null gives an empty cursor, the "no path" case.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the Uri, projection and selection. The single column is always "_data", holding
         * at most one row.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }
        /**
         * Reports image/png for every Uri, even when path points at a JPEG.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Its authority "media" matches the Gallery registration; the provider ignores the rest of the
     * path.
     */
    static final Uri PICKED = Uri.parse("content://media/external/images/media/1");

    /** A photo in the gallery: red on its left half, blue on its right half. */
    static void putPhotoInGallery(int width, int height) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // For a 400-pixel width the split is at x = 200: red covers x 0–199 and blue covers x
        // 200–399. This lets later tests tell a flip or rotation apart by the colour at each edge.
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        // The file name is fixed, so each call overwrites the previous gallery photo.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM-photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The path must be set before the editor queries the provider. Registering again replaces
        // any earlier instance for "media".
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** A 400x300 JPEG taken with the camera turned, so its EXIF orientation says 90 degrees. */
    static File putTurnedPhotoInGallery() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM-turned.jpg");
        FileOutputStream out = new FileOutputStream(file);
        // The pixels are never checked; only the 400x300 size and the orientation tag matter.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ExifInterface exif = new ExifInterface(file.getPath());
        // The tag is written after encoding; saveAttributes rewrites the file in place with the
        // new EXIF data.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        return file;
    }

    /** Opens the card editor as the app does, from the start screen. */
    static MainActivity openEditor() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Clicking the start image starts MainActivity, and getNextStartedActivity hands back that
        // intent so the editor is built exactly as the app launches it.
        start.findViewById(R.id.start_iv).performClick();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    static void idle() {
        // Two seconds of virtual time runs every task posted with a delay up to that long, such as
        // tool panels that appear after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static ImageEditor openPhotoEditor(ShadowActivity.IntentForResult request) {
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // The value 0x20000 encodes OpenGL ES 2.0 (major version in the high 16 bits). It is set
        // on the ActivityManager shadow before the activity is built, so ImageEditor sees it when
        // it is created.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gles2);
        return Robolectric.buildActivity(ImageEditor.class, request.intent).setup().get();
    }

    static void pickPhoto(Activity activity) {
        // Consumes the next for-result intent and checks that it is a pick request. It then
        // delivers PICKED with RESULT_OK to the activity's result handler.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
    }

    @Test
    public void photoCroppedSquareAndFlippedLandsOnTheCanvas() throws Exception {
        putPhotoInGallery(400, 300);
        MainActivity main = openEditor();
        main.findViewById(R.id.photoEditorButton).performClick();
        ShadowActivity.IntentForResult toEditor = shadowOf(main).getNextStartedActivityForResult();
        ImageEditor editor = openPhotoEditor(toEditor);

        editor.findViewById(R.id.gallery).performClick();
        pickPhoto(editor);
        // Picking a photo puts a touch view on the canvas and shows the gallery layout.
        assertNotNull(editor.currentTouchView);
        assertEquals(View.VISIBLE, editor.galleryLayout.getVisibility());

        // The crop tool, its 1:1 preset, then Done.
        editor.findViewById(2).performClick();
        idle();
        ((ViewGroup) editor.cropGallery.getChildAt(1)).getChildAt(0).performClick();
        editor.findViewById(R.id.pic_done_layout).performClick();
        idle();
        Bitmap square = editor.currentBitmap;
        assertEquals(square.getWidth(), square.getHeight());
        // Pixel (1,1) lies in the red left half of the original, so a square crop from the left
        // keeps it red.
        assertEquals(Color.RED, square.getPixel(1, 1));

        // The orientation tool: flip left to right, then Done.
        editor.findViewById(8).performClick();
        idle();
        editor.findViewById(R.id.flip_x).performClick();
        idle();
        editor.findViewById(R.id.pic_done_layout).performClick();
        idle();
        Bitmap flipped = editor.currentBitmap;
        assertEquals(Color.BLUE, flipped.getPixel(1, 1));
        // After a left-to-right flip the blue half is on the left, so (1,1) is blue and a pixel
        // near the right edge is red.
        assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() - 2, 1));

        // A sticker from the grid of code 97.
        editor.findViewById(R.id.choose_stickers_btn).performClick();
        ShadowActivity.IntentForResult toGrid = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(97, toGrid.intent.getIntExtra("code", 0));
        // The grid is built from the same intent the editor sent. Clicking item 0 sets the grid's
        // result, which is then handed back to the editor by hand.
        ImageGridLayoutActivity grid = Robolectric.buildActivity(ImageGridLayoutActivity.class, toGrid.intent).setup().get();
        ((android.widget.GridView) grid.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        shadowOf(editor).receiveResult(toGrid.intent, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        // The new sticker is appended as the last child of the editor's canvas.
        assertTrue(editor.canvasLayout.getChildAt(editor.canvasLayout.getChildCount() - 1) instanceof StickerView);

        // Done goes through the crop screen; its PNG comes back to the card editor.
        editor.findViewById(R.id.shape_done_btn).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        CropActivity crop = CropActivityTest.startCrop(toCrop.intent);
        shadowOf(crop).clickMenuItem(R.id.action_done);
        CropActivityTest.waitFor(crop::isFinishing);
        // The crop screen's result code and intent are forwarded unchanged, which makes the editor
        // finish with RESULT_OK.
        shadowOf(editor).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        ViewGroup canvas = main.findViewById(R.id.canvasLayout);
        // The count is taken before the result is delivered, so index `before` is where the new
        // child must appear.
        int before = canvas.getChildCount();
        shadowOf(main).receiveResult(toEditor.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(before + 1, canvas.getChildCount());
        assertTrue(canvas.getChildAt(before) instanceof StickerView);
    }

    /** The photo editor with the gallery photo on its canvas, opened from the card editor. */
    static ImageEditor editorWithPhoto() throws Exception {
        putPhotoInGallery(400, 300);
        MainActivity main = openEditor();
        main.findViewById(R.id.photoEditorButton).performClick();
        ImageEditor editor = openPhotoEditor(shadowOf(main).getNextStartedActivityForResult());
        editor.findViewById(R.id.gallery).performClick();
        pickPhoto(editor);
        return editor;
    }

    @Test
    public void eachRatioPresetShapesTheCropFrame() throws Exception {
        ImageEditor editor = editorWithPhoto();
        editor.findViewById(2).performClick();
        idle();
        // Thirteen children: the non-preset child 0 and twelve ratio presets at indexes 1–12.
        assertEquals(13, editor.cropGallery.getChildCount());
        for (int i = 1; i < 13; i++) {
            android.widget.Button preset = (android.widget.Button) ((ViewGroup) editor.cropGallery.getChildAt(i)).getChildAt(0);
            preset.performClick();
            // Each button's text is "a:b". For a preset labelled 3:2, the expected width/height
            // ratio is 3/2 = 1.5, and the frame must match within 0.02.
            String[] ratio = preset.getText().toString().split(":");
            android.graphics.RectF frame = editor.cropImageView.getActualCropRect();
            assertEquals(preset.getText().toString(), Float.parseFloat(ratio[0]) / Float.parseFloat(ratio[1]),
                    frame.width() / frame.height(), 0.02f);
        }
    }

    @Test
    public void rotateAndFlipTurnThePhotoAndBackAsksBeforeLeaving() throws Exception {
        ImageEditor editor = editorWithPhoto();
        editor.findViewById(8).performClick();
        idle();

        editor.findViewById(R.id.rotate_right).performClick();
        Bitmap turned = editor.orientationBitmap;
        // Rotating right turns 400x300 into 300x400. The red left half moves to the top, so
        // (150,1) is red and (150,398) is blue.
        assertEquals(300, turned.getWidth());
        assertEquals(400, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(150, 1));
        assertEquals(Color.BLUE, turned.getPixel(150, 398));

        editor.findViewById(R.id.rotate_left).performClick();
        editor.findViewById(R.id.rotate_left).performClick();
        // Two left turns after one right leave a net quarter turn to the left. Red now sits at the
        // bottom and blue at the top.
        turned = editor.orientationBitmap;
        assertEquals(Color.BLUE, turned.getPixel(150, 1));
        assertEquals(Color.RED, turned.getPixel(150, 398));

        // Flip Y mirrors top to bottom.
        editor.findViewById(R.id.flip_y).performClick();
        idle();
        turned = editor.orientationBitmap;
        // Flipping top to bottom swaps the colours back: red at the top, blue at the bottom.
        assertEquals(Color.RED, turned.getPixel(150, 1));
        assertEquals(Color.BLUE, turned.getPixel(150, 398));

        // Back cancels the tool: the photo itself is unchanged.
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The tool works on orientationBitmap, so after cancelling, currentBitmap keeps the
        // original 400-pixel width and its red left edge.
        assertEquals(400, editor.currentBitmap.getWidth());
        assertEquals(Color.RED, editor.currentBitmap.getPixel(1, 1));

        // Back with no tool open asks first; Yes leaves without a result.
        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void turnedPhotoIsShownUpright() throws Exception {
        ImageEditor editor = editorWithPhoto();
        // Overwrites Gallery.path and re-registers the provider, so the next pick returns the
        // turned JPEG instead of the first photo.
        putTurnedPhotoInGallery();
        editor.findViewById(R.id.gallery).performClick();
        pickPhoto(editor);
        // A 300x400 current bitmap shows the 90-degree EXIF rotation was applied to the 400x300
        // file.
        assertEquals(300, editor.currentBitmap.getWidth());
        assertEquals(400, editor.currentBitmap.getHeight());
    }

    @Test
    public void pickWithoutAPathOrOfABrokenFileKeepsThePhoto() throws Exception {
        ImageEditor editor = editorWithPhoto();
        Bitmap photo = editor.currentBitmap;
        // With a null path the provider returns an empty cursor, so the pick yields no file and
        // the current photo must stay.
        Gallery.path = null;
        editor.findViewById(R.id.gallery).performClick();
        pickPhoto(editor);
        assertEquals(photo, editor.currentBitmap);

        File broken = new File(Environment.getExternalStorageDirectory(), "broken.png");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not a picture".getBytes());
        out.close();
        // This time the path exists but its bytes are text, so decoding fails. The editor must
        // neither replace the photo nor finish.
        Gallery.path = broken.getPath();
        editor.findViewById(R.id.gallery).performClick();
        pickPhoto(editor);
        assertEquals(photo, editor.currentBitmap);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void backKeyClosesTheOpenToolThenAsksBeforeLeaving() throws Exception {
        ImageEditor editor = editorWithPhoto();
        editor.findViewById(8).performClick();
        idle();
        // Each pass sends a full down/up pair and idles. The first back closes the orientation
        // tool and the second opens the leave dialog; the editor must not finish on either.
        for (int i = 0; i < 2; i++) {
            editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle();
            assertFalse(editor.isFinishing());
        }
        assertEquals(View.GONE, editor.orientationGallery.getVisibility());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
