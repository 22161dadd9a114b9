/*
 * Follows the final-card button from the editor to sharing. A green picture and a selected photo
 * sticker are placed, and the button writes a "pic_" image and starts FinalCardActivity with its
 * path and orientation. The test checks that the image has no handle colours, then builds the
 * activity from that intent, shares and taps done. The fixed 360x640 dp screen makes the
 * orientation portrait.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.rallarel.christmasframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FinalCardTest {

    @Before
    public void setUp() throws Exception {
        // Resets the database singleton and FileProvider's cached roots, and points external
        // storage at the parent of Pictures so the share URI can be built for this test's file.
        DesignTestSupport.setUp();
    }

    @Test
    public void finalCardShowsSharesAndReturnsOk() {
        MainActivity editor = DesignTestSupport.openEditor();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        editor.setMainBitmap(picture);
        // A selected photo sticker, with its frame and handles.
        editor.addSticker(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), false, false);
        // Idling runs the work the sticker posts, so its frame and handles are in place before the
        // card is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        editor.findViewById(R.id.finalCardButton).performClick();
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalCardActivity.class.getName(), open.getComponent().getClassName());
        // Portrait follows from the 360x640 dp qualifiers.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, open.getIntExtra("ORIENTATION", -1));
        File image = new File(open.getStringExtra("imagePath"));
        assertTrue(image.getName().startsWith("pic_") && image.isFile());
        // showsHandles looks for pure RED or BLUE pixels. The written card must have none, even
        // though a sticker is selected.
        assertFalse(DesignTestSupport.showsHandles(BitmapFactory.decodeFile(image.getPath())));

        FinalCardActivity finalCard = Robolectric.buildActivity(FinalCardActivity.class, open).setup().get();
        assertNotNull(((ImageView) finalCard.findViewById(R.id.imageViewFinalCard)).getDrawable());

        finalCard.findViewById(R.id.final_card_share).performClick();
        Intent chooser = shadowOf(finalCard).getNextStartedActivity();
        // Sharing goes through a chooser, whose EXTRA_INTENT carries the actual ACTION_SEND
        // intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content URI whose path ends in the image's name means the file is shared through
        // FileProvider and not as a file path.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(image.getName()));

        finalCard.findViewById(R.id.final_card_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(finalCard).getResultCode());
        assertTrue(finalCard.isFinishing());
    }
}
