/*
 * Covers photos entering the editor as StickerView stickers. One path is the gallery, after the
 * read-permission dialog. The other is the camera, through a shadow Camera whose takePicture hands
 * back a prepared JPEG. A sticker's touch handling is driven with hand-made MotionEvents on a 400
 * x 400 layout: drag, corner-handle scaling, the tap toggle and the delete handle.
 * SampledBitmapDecoder's power-of-two sample size is checked too. JpegCamera.jpeg is static state
 * that a test fills before pressing the shutter.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.SampledBitmapDecoder;
import com.rallarel.singletouch.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTest.JpegCamera.class)
public class PhotoTest {

    /** The shadow camera, handing the JPEG callback a real picture. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Static, so a test can set the bytes before the editor opens the camera. It keeps its
         * value for later tests in the same class.
         */
        static byte[] jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // Calls the callbacks in the order shutter, raw, JPEG. The raw callback gets an empty
            // array and no camera.
            shutter.onShutter();
            raw.onPictureTaken(new byte[0], null);
            jpegCallback.onPictureTaken(jpeg, null);
        }
    }

    private static MotionEvent touch(long time, int action, float x, float y) {
        // Down time and event time are equal, and meta state is 0. The caller's time values set
        // the gaps, and the gaps decide how the view reads taps.
        return MotionEvent.obtain(time, time, action, x, y, 0);
    }

    @Test
    public void galleryPhotoAsksReadPermissionThenLandsAsSticker() {
        MainActivity editor = MainActivityTest.openEditor();
        editor.findViewById(R.id.galleryButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.permission_allow).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(editor).getLastRequestedPermission();
        // Request code 11 asks for read access only.
        assertEquals(11, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Grants the permission in the shadow application as well, so permission checks made while
        // the result is handled see it granted.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.onRequestPermissionsResult(11, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked image's content URI comes back with RESULT_OK. The photo then becomes canvas
        // child 0, is listed in addedViews, and is selected for editing.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

        StickerView photo = (StickerView) editor.canvasLayout.getChildAt(0);
        assertTrue(editor.addedViews.contains(photo));
        assertSame(photo, MainActivity.selectedSticker);
        assertTrue(photo.isEditing);
    }

    @Test
    public void photoStickerMovesFlipsAndDeletes() {
        MainActivity editor = MainActivityTest.openEditor();
        editor.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), false, false);
        StickerView photo = (StickerView) editor.canvasLayout.getChildAt(0);
        // Measures and lays out the sticker by hand, since nothing draws it on a screen.
        photo.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        photo.layout(0, 0, 400, 400);
        // Placed in the middle at half the view: 100..300 on both axes.
        long t = SystemClock.uptimeMillis();
        // x 20 lies outside the 100..300 sticker, so the event is not taken. The centre is inside
        // and is taken.
        assertFalse(photo.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 20, 200)));
        assertTrue(photo.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, 200, 200)));
        photo.dispatchTouchEvent(touch(t + 10, MotionEvent.ACTION_MOVE, 230, 210));
        photo.dispatchTouchEvent(touch(t + 20, MotionEvent.ACTION_UP, 230, 210));
        // Maps the bitmap's origin through the sticker matrix. 100,100 moved by the +30,+10 drag
        // gives 130,110.
        float[] corner = {0, 0};
        photo.getStickerMatrix().mapPoints(corner);
        assertEquals(130f, corner[0], 0.01f);
        assertEquals(110f, corner[1], 0.01f);

        // The handle on the bottom-right corner scales about the middle: twice as far, twice the size.
        photo.dispatchTouchEvent(touch(t + 30, MotionEvent.ACTION_DOWN, 330, 310));
        // After the drag, the bottom-right corner is at 330,310 and the centre at 230,210. Moving
        // that handle to 430,410 doubles the distance from the centre, so the 200 px square
        // becomes 400 px. The origin then sits at 230 - 200, 210 - 200, which is 30,10.
        photo.dispatchTouchEvent(touch(t + 40, MotionEvent.ACTION_MOVE, 430, 410));
        photo.dispatchTouchEvent(touch(t + 50, MotionEvent.ACTION_UP, 430, 410));
        corner = new float[]{0, 0};
        photo.getStickerMatrix().mapPoints(corner);
        assertEquals(30f, corner[0], 0.01f);
        assertEquals(10f, corner[1], 0.01f);

        // This tap comes long after the earlier gestures and leaves the toggle off. The next tap,
        // 100 ms later, turns it on.
        photo.dispatchTouchEvent(touch(t + 1000, MotionEvent.ACTION_DOWN, 200, 200));
        photo.dispatchTouchEvent(touch(t + 1010, MotionEvent.ACTION_UP, 200, 200));
        assertFalse(photo.isToggled());
        photo.dispatchTouchEvent(touch(t + 1100, MotionEvent.ACTION_DOWN, 200, 200));
        photo.dispatchTouchEvent(touch(t + 1110, MotionEvent.ACTION_UP, 200, 200));
        assertTrue(photo.isToggled());

        // The delete handle sits on the top-left corner.
        photo.dispatchTouchEvent(touch(t + 5000, MotionEvent.ACTION_DOWN, 30, 10));
        // A down on the delete handle alone removes the view from both the canvas and addedViews.
        assertEquals(0, editor.canvasLayout.getChildCount());
        assertFalse(editor.addedViews.contains(photo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraShotLandsAsStickerTurnedByItsExif() throws Exception {
        // Registers a back-facing camera as camera 0 with the shadow.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Builds a real 40 x 20 JPEG in a temp file and writes EXIF orientation 6 into it; NATIVE
        // graphics mode lets compression and decoding work on real pixels.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        File file = File.createTempFile("shot", ".jpeg");
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            fileOut.write(out.toByteArray());
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        JpegCamera.jpeg = Files.readAllBytes(file.toPath());

        MainActivity editor = MainActivityTest.openEditor();
        editor.findViewById(R.id.cameraButton).performClick();
        ShadowActivity.PermissionsRequest request;
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_allow).performClick();
        request = shadowOf(editor).getLastRequestedPermission();
        // Request code 10 asks for camera, read and write access together.
        assertEquals(10, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(editor.getApplication()).grantPermissions(request.requestedPermissions);
        // 0 is PERMISSION_GRANTED for all three, and the camera preview surface then shows.
        editor.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{0, 0, 0});
        assertEquals(View.VISIBLE, editor.surfaceView.getVisibility());

        // The action button leads to takePicture. The decoded shot becomes canvas child 0 and is
        // written to MainActivity.savedPath. The preview closes and the button is enabled again.
        editor.findViewById(R.id.actionButton).performClick();
        StickerView shot = (StickerView) editor.canvasLayout.getChildAt(0);
        assertNotNull(shot);
        // 40 x 20, turned a quarter for EXIF 6.
        assertEquals(20, shot.getBitmap().getWidth());
        assertEquals(40, shot.getBitmap().getHeight());
        assertTrue(new File(MainActivity.savedPath).length() > 0);
        assertEquals(View.GONE, editor.surfaceView.getVisibility());
        assertTrue(editor.actionButton.isEnabled());

        // Back on the camera preview closes the camera only.
        editor.findViewById(R.id.cameraButton).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.surfaceView.getVisibility());
        assertNull(((CameraPreview) editor.findViewById(R.id.cameraPreview)).camera);
        assertFalse(editor.isFinishing());

        // A shot that does not decode adds nothing, but the camera closes and the shutter comes back.
        JpegCamera.jpeg = new byte[]{1, 2, 3};
        editor.findViewById(R.id.cameraButton).performClick();
        editor.findViewById(R.id.actionButton).performClick();
        // Still one child: only the sticker from the first shot.
        assertEquals(1, editor.canvasLayout.getChildCount());
        assertEquals(View.GONE, editor.surfaceView.getVisibility());
        assertTrue(editor.actionButton.isEnabled());
    }

    @Test
    public void sampleSizeHalvesWithTheSides() {
        // Three halvings of 4000 x 3000 bring it under 1000 x 1000: a sample of 8; 8000 needs 16.
        assertEquals(8, SampledBitmapDecoder.computeSampleSize(4000, 3000, 1000, 1000));
        // 8000 / 8 = 1000 is not under 1000, so one more halving is needed: 16.
        assertEquals(16, SampledBitmapDecoder.computeSampleSize(8000, 8000, 1000, 1000));
    }
}
