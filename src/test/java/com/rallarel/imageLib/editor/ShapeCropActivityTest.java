/*
 * Robolectric tests for the shape-crop screen, reached from the card editor or started on its own.
 * Each test grants storage access and calls onRequestPermissionsResult by hand before touching
 * buttons. A photo is then picked from the fake Gallery in ImageEditorTest, and one test sends it
 * through CropActivity, masks it with a shape and saves it. That test decodes the saved file to
 * check the mask's alpha and forwards the result to MainActivity, which must add it to its canvas
 * as a StickerView.
 */
package com.rallarel.imageLib.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.views.BitmapOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShapeCropActivityTest {

    /**
     * index is passed to findViewById, so it is a view id inside categoriesLayout, not a child
     * position. The shape background is set asynchronously, so the helper waits for it instead of
     * idling once.
     */
    static void applyShape(final ShapeCropActivity activity, int index) throws Exception {
        activity.findViewById(R.id.shapes_btn).performClick();
        // The shapes panel must show exactly four category views.
        assertEquals(4, activity.categoriesLayout.getChildCount());
        activity.categoriesLayout.findViewById(index).performClick();
        CropActivityTest.waitFor(() -> activity.shapesContainer.getBackground() != null);
    }

    @Test
    public void photoInAShapeLandsOnTheCanvas() throws Exception {
        ImageEditorTest.putPhotoInGallery(400, 300);
        MainActivity main = ImageEditorTest.openEditor();
        main.findViewById(R.id.shapeCropButton).performClick();
        ShadowActivity.IntentForResult toShape = shadowOf(main).getNextStartedActivityForResult();
        ShapeCropActivity activity = Robolectric.buildActivity(ShapeCropActivity.class, toShape.intent).setup().get();

        // Storage permission first; the screen is built once it is granted.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted on the application shadow first. The callback below then
        // reports the grant, because the activity only proceeds from that callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ImageEditorTest.idle();

        activity.findViewById(R.id.gallery_btn).performClick();
        ImageEditorTest.pickPhoto(activity);
        // After a pick, userPicContainer holds the photo as its first child and has a background.
        assertTrue(activity.userPicContainer.getChildAt(0) instanceof BitmapOverlayView);
        assertNotNull(activity.userPicContainer.getBackground());

        // Crop through the crop screen: its PNG replaces the photo.
        activity.findViewById(R.id.pic_crop_btn).performClick();
        ShadowActivity.IntentForResult toCrop = shadowOf(activity).getNextStartedActivityForResult();
        CropActivity crop = CropActivityTest.startCrop(toCrop.intent);
        shadowOf(crop).clickMenuItem(R.id.action_done);
        CropActivityTest.waitFor(crop::isFinishing);
        // The picked bitmap is kept so the test can check it is recycled once the cropped photo
        // replaces it.
        Bitmap picked = activity.userBitmap;
        // The cropped PNG's file is read from the crop result before it is delivered, because the
        // activity deletes it after loading.
        java.io.File cropped = new java.io.File(shadowOf(crop).getResultIntent().getData().getPath());
        assertTrue(cropped.exists());
        shadowOf(activity).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(picked.isRecycled());
        assertNotNull(activity.userBitmap);
        assertFalse(cropped.exists());
        // The cropped photo replaces the old view rather than adding one, so the container still
        // has one child.
        assertEquals(1, activity.userPicContainer.getChildCount());

        // Reset drops the shape and reloads the photo.
        applyShape(activity, 2);
        activity.findViewById(R.id.reset_btn).performClick();
        // Reset asks for confirmation; the positive button clears the shape background and reloads
        // the photo as a single child.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertNull(activity.shapesContainer.getBackground());
        assertEquals(1, activity.userPicContainer.getChildCount());

        applyShape(activity, 1);
        activity.findViewById(R.id.shape_done_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Uri uri = shadowOf(activity).getResultIntent().getData();
        Bitmap result = BitmapFactory.decodeFile(uri.getPath());
        // Outside the circle nothing is left; inside, the photo shows.
        assertEquals(0, result.getPixel(2, 2) >>> 24);
        assertEquals(0xFF, result.getPixel(result.getWidth() / 2, result.getHeight() / 2) >>> 24);

        ViewGroup canvas = main.findViewById(R.id.canvasLayout);
        int before = canvas.getChildCount();
        // Delivering the shape screen's result to the card editor must append one StickerView at
        // the old child count.
        shadowOf(main).receiveResult(toShape.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(before + 1, canvas.getChildCount());
        assertTrue(canvas.getChildAt(before) instanceof StickerView);
    }

    @Test
    public void turnedPhotoIsShownUpright() throws Exception {
        ImageEditorTest.putTurnedPhotoInGallery();
        // Built without an intent, as the screen's own launch would be, and taken through the same
        // grant sequence as the first test.
        ShapeCropActivity activity = Robolectric.buildActivity(ShapeCropActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ImageEditorTest.idle();
        activity.findViewById(R.id.gallery_btn).performClick();
        ImageEditorTest.pickPhoto(activity);
        // The 400x300 JPEG tagged for a 90-degree turn must load as 300x400.
        assertEquals(300, activity.userBitmap.getWidth());
        assertEquals(400, activity.userBitmap.getHeight());
    }
}
