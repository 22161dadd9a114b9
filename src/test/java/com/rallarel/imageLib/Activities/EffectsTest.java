/*
 * Runs the effects strip with native graphics so pixel values are real. A red 40x30 picture goes
 * into the editor, and the effects button fills the strip with four thumbnails. Clicking the
 * second one changes only the preview to grey; Keep copies it into workingBitmap, and saving
 * writes it to imagePath. Pixel (5,5) is followed from the preview to the working picture and then
 * to the saved file.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.rallarel.christmasframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    @Test
    public void grayscaleThumbnailTurnsPictureGrey() throws Exception {
        DesignTestSupport.setUp();
        final MainActivity editor = MainActivityTest.openEditor();
        final Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        editor.setMainBitmap(picture);

        editor.findViewById(R.id.effectsButton).performClick();
        final LinearLayout strip = editor.findViewById(R.id.effectsLayout);
        // The thumbnails are built in the background, so the looper runs until all four are in the
        // strip.
        DesignTestSupport.idleUntil(() -> strip.getChildCount() == 4);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectsScroll).getVisibility());

        strip.getChildAt(1).performClick();
        // The effect is done when the preview holds a bitmap other than the original picture.
        DesignTestSupport.idleUntil(() -> ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap() != picture);
        int pixel = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap().getPixel(5, 5);
        // A grey pixel has equal red, green and blue. A value strictly between 0 and 255 rules out
        // black and white, so red really became a mid grey.
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertTrue(Color.red(pixel) > 0 && Color.red(pixel) < 255);
        assertEquals(1, editor.selectedEffect);

        // The effect shows on the preview only; Keep makes it the working picture, which a saved design keeps.
        assertSame(picture, editor.workingBitmap);
        editor.findViewById(R.id.optionsButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_keep).performClick();
        // Keep works in the background, so the test waits until workingBitmap is replaced.
        DesignTestSupport.idleUntil(() -> editor.workingBitmap != picture);
        assertEquals(pixel, editor.workingBitmap.getPixel(5, 5));
        DesignTestSupport.save(editor);
        // The file decoded from imagePath holds the same pixel, so the saved design is the kept
        // effect.
        assertEquals(pixel, BitmapFactory.decodeFile(editor.imagePath).getPixel(5, 5));
    }
}
