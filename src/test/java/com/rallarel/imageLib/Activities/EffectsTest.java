package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.rallarel.christmasframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    @Test
    public void grayscaleThumbnailTurnsPictureGrey() throws Exception {
        final MainActivity editor = MainActivityTest.openEditor();
        final Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        editor.setMainBitmap(picture);

        editor.findViewById(R.id.effectsButton).performClick();
        final LinearLayout strip = editor.findViewById(R.id.effectsLayout);
        DesignTestSupport.idleUntil(() -> strip.getChildCount() == 4);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.effectsScroll).getVisibility());

        strip.getChildAt(1).performClick();
        DesignTestSupport.idleUntil(() -> editor.workingBitmap != picture);
        int pixel = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap().getPixel(5, 5);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));
        assertTrue(Color.red(pixel) > 0 && Color.red(pixel) < 255);
        assertEquals(1, editor.noneValue);
    }
}
