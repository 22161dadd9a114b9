/*
 * Drives the editor's picking flows end to end. A toolbar button starts a picker with a request
 * code in its "code" extra, the test builds that picker from the captured intent, and taps one
 * item. The picker's result intent is then fed back into the editor with receiveResult, and the
 * test checks what landed on the canvas. Other tests check that MainActivity.pickedAsset indexes
 * an asset folder's listing, that ImageAdapter loads its thumbnail asynchronously, and how
 * FlipTransformation treats unflipped images and its disk cache key.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.imageCategories.ImageAdapter;
import com.rallarel.imageLib.imageCategories.ImageCategoriesActivity;
import com.rallarel.sticker_text_control.view.FlipTransformation;
import com.rallarel.sticker_text_control.view.ResizableStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CardAndStickersTest {

    /** Opens the picker the button starts, taps item `item` of tab `tab`, and hands the result back. */
    private static Intent pickInCategories(MainActivity editor, int button, int code, int tab, int item) {
        // Robolectric records the started intent instead of launching it, and the next line takes
        // it.
        editor.findViewById(button).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageCategoriesActivity.class.getName(), next.getComponent().getClassName());
        // The request code travels in the "code" extra: 99 for cards and 98 for stamps in the
        // tests below.
        assertEquals(code, next.getIntExtra("code", 0));
        ImageCategoriesActivity picker = Robolectric.buildActivity(ImageCategoriesActivity.class, next).setup().get();
        TabLayout tabs = picker.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        int pager = R.id.view_pager_container;
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so the tab's page is found without swiping to it.
        Fragment page = picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + tab);
        RecyclerView grid = (RecyclerView) page.getView();
        // The RecyclerView binds no rows until it has a size, so getChildAt(item) would return
        // null without this 480x800 px measure and layout.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // The click goes to the row's picture view, and the picker then finishes with RESULT_OK
        // and a result intent.
        grid.getChildAt(item).findViewById(R.id.picture).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // Hands the picker's result to the editor the way the system would after a
        // startActivityForResult.
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, result);
        return result;
    }

    @Test
    public void chosenCardShowsOnCanvas() {
        MainActivity editor = MainActivityTest.openEditor();
        // Cards use code 99, tab 1 and item 1, which gives the "gifts" category and its second
        // file, card2.png. The static cardIndex keeps the picked index of 1.
        Intent result = pickInCategories(editor, R.id.cardButton, 99, 1, 1);
        assertEquals("gifts", result.getStringExtra("category"));
        assertEquals("cards/gifts/card2.png", editor.backgroundPath);
        assertEquals(1, MainActivity.cardIndex);
        BitmapDrawable shown = (BitmapDrawable) editor.previewImage.getDrawable();
        // The card is shown as a 240x320 bitmap, which must also be the editor's workingBitmap.
        assertEquals(240, shown.getBitmap().getWidth());
        assertEquals(320, shown.getBitmap().getHeight());
        assertEquals(shown.getBitmap(), editor.workingBitmap);
    }

    @Test
    public void stampLandsAndCanBeFlippedAndDeleted() {
        MainActivity editor = MainActivityTest.openEditor();
        // Stamps use code 98, tab 0 and item 0; one sticker view is added to the canvas.
        pickInCategories(editor, R.id.stampsButton, 98, 0, 0);
        assertEquals(1, editor.canvasLayout.getChildCount());
        ResizableStickerView stamp = (ResizableStickerView) editor.canvasLayout.getChildAt(0);

        // Child 3 of the sticker view flips the image in child 1 by setting rotationY to 180.
        // Child 2 asks for confirmation before deleting.
        stamp.getChildAt(3).performClick();
        assertEquals(180f, stamp.getChildAt(1).getRotationY(), 0f);

        stamp.getChildAt(2).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button leaves the sticker in place; idle() runs work the dialog posts.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, editor.canvasLayout.getChildCount());

        stamp.getChildAt(2).performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button, the clock is moved on one second so delayed work from the
        // delete runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(stamp.isActive());
        assertEquals(0, editor.canvasLayout.getChildCount());
    }

    @Test
    public void gridStickerLandsOnCanvas() throws Exception {
        MainActivity editor = MainActivityTest.openEditor();
        editor.findViewById(R.id.stickersButton).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageGridLayoutActivity.class.getName(), next.getComponent().getClassName());
        // Stickers open a GridView activity with code 97 instead of the tabbed picker.
        assertEquals(97, next.getIntExtra("code", 0));
        ImageGridLayoutActivity grid = Robolectric.buildActivity(ImageGridLayoutActivity.class, next).setup().get();
        GridView gridView = grid.findViewById(R.id.grid_view);
        // The grid has one cell for each file in the "stickers" asset folder.
        assertEquals(editor.getAssets().list("stickers").length, gridView.getAdapter().getCount());
        // Clicks position 2 with id 2; the grid activity sets its result intent, which is read
        // straight after.
        gridView.performItemClick(null, 2, 2);
        shadowOf(editor).receiveResult(next, Activity.RESULT_OK, shadowOf(grid).getResultIntent());

        ResizableStickerView sticker = (ResizableStickerView) editor.canvasLayout.getChildAt(0);
        BitmapDrawable image = (BitmapDrawable) ((android.widget.ImageView) sticker.getChildAt(1)).getDrawable();
        // The sticker's image in child 1 comes out 96 px wide.
        assertEquals(96, image.getBitmap().getWidth());
        // pickedAsset(assets, folder, n) gives the folder, a slash, and the n-th name of that
        // folder's listing.
        assertEquals(MainActivity.pickedAsset(editor.getAssets(), "stickers", 2), "stickers/" + editor.getAssets().list("stickers")[2]);
    }

    @Test
    public void pickedIdIndexesTheFolderListing() throws Exception {
        MainActivity editor = MainActivityTest.openEditor();
        // Index 1 of cards/gifts is card2.png and index 0 of stamps/bells is bell1.png, matching
        // the picks made above.
        assertEquals("cards/gifts/card2.png", MainActivity.pickedAsset(editor.getAssets(), "cards/gifts", 1));
        assertEquals("stamps/bells/bell1.png", MainActivity.pickedAsset(editor.getAssets(), "stamps/bells", 0));
    }

    @Test
    public void stickerCategoryRowsShowTheirThumbnails() throws Exception {
        MainActivity editor = MainActivityTest.openEditor();
        // Code 97 with an empty category asks the adapter for sticker rows; row 0 is bound into a
        // throwaway parent.
        ImageAdapter adapter = new ImageAdapter(editor, 97, "");
        ImageAdapter.ImageViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(editor), 0);
        adapter.onBindViewHolder(holder, 0);
        final ImageView picture = holder.itemView.findViewById(R.id.picture);
        // The thumbnail arrives off the main thread, so the looper is idled until a BitmapDrawable
        // is set.
        DesignTestSupport.idleUntil(() -> picture.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void flipKeepsAnUnflippedImageAndKeysTheCacheByFlip() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // An unflipped image comes back as the same instance, not a copy.
        assertSame(source, FlipTransformation.flipHorizontal(source, false));
        MessageDigest flipped = MessageDigest.getInstance("SHA-256");
        MessageDigest unflipped = MessageDigest.getInstance("SHA-256");
        new FlipTransformation(null, true).updateDiskCacheKey(flipped);
        new FlipTransformation(null, false).updateDiskCacheKey(unflipped);
        byte[] flippedKey = flipped.digest();
        // The flipped key must differ from the SHA-256 of no input, so the transformation feeds
        // the digest something. It must also differ from the unflipped key, so the flip flag is
        // part of the cache key.
        assertFalse(Arrays.equals(MessageDigest.getInstance("SHA-256").digest(), flippedKey));
        assertFalse(Arrays.equals(unflipped.digest(), flippedKey));
    }
}
