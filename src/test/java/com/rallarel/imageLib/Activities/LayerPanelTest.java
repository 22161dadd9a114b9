package com.rallarel.imageLib.Activities;

import static com.rallarel.imageLib.Activities.TextToolsTest.addText;
import static com.rallarel.imageLib.Activities.TextToolsTest.settle;
import static com.rallarel.imageLib.Activities.TextToolsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallarel.christmasframes.R;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tests the layer panel over a sticker and two texts. The toggle opens a DragListView with one row
 * per layer, the top layer first. A row drag, the lock button and a tap on the panel each change
 * the canvas. dragRow and dragText replay touch sequences through dispatchTouchEvent.
 * TextToolsTest.settle runs between steps so posted work and animations finish, and
 * TextToolsTest's addText and texts build and find the text layers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayerPanelTest {

    /** Presses the row's handle and moves it to the other row's place, as a finger does. */
    static void dragRow(DragListView list, View row, View target) {
        // Touch coordinates must be in the list's own space, so the handle's centre is its screen
        // position minus the list's screen position.
        int[] listAt = new int[2];
        list.getLocationOnScreen(listAt);
        View handle = row.findViewById(R.id.touch_rel);
        int[] handleAt = new int[2];
        handle.getLocationOnScreen(handleAt);
        float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
        // The finger ends at the same spot shifted by the distance between the two rows. For
        // example, a handle at screen y 500 with the list at 400 and 40 px high gives y = 120; if
        // the row sits at 100 and the target at 0, toY = 20.
        float toY = y + target.getY() - row.getY();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each cover a tenth of the way, with a settle after each, as a
        // finger would instead of one jump.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            settle();
        }
        // The finger lifts at t + 300, 100 ms after the last move, on the target row's place.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, toY, 0));
        // Two settles let the drop's posted work run, including any work that work posts in turn.
        settle();
        settle();
    }

    /**
     * Presses the text's centre, moves it dx pixels to the right after 400 ms, and lifts it 50 ms
     * later.
     */
    static void dragText(AutofitTextRel text, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = text.getWidth() / 2f;
        float y = text.getHeight() / 2f;
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    @Test
    public void layerPanelListsReordersAndLocks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.stickersButton).performClick();
        Intent stickers = shadowOf(activity).getNextStartedActivity();
        ImageGridLayoutActivity grid = Robolectric.buildActivity(ImageGridLayoutActivity.class, stickers).setup().get();
        ((GridView) grid.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        // The first cell of the sticker grid goes onto the canvas as its bottom child.
        shadowOf(activity).receiveResult(stickers, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        ResizableStickerView sticker = (ResizableStickerView) activity.canvasLayout.getChildAt(0);
        addText(activity, "Hello");
        addText(activity, "World");
        AutofitTextRel hello = texts(activity).get(0);
        AutofitTextRel world = texts(activity).get(1);
        ViewGroup canvas = activity.canvasLayout;

        activity.layersToggleButton.performClick();
        settle();
        assertEquals(View.VISIBLE, activity.canvasFrame.getVisibility());
        DragListView list = activity.findViewById(R.id.drag_list_view);
        RecyclerView rows = list.getRecyclerView();
        // The panel has three rows: one sticker and two texts.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertSame(sticker, canvas.getChildAt(0));

        // A row recycled from the sticker (listed last) to a plain text keeps no sticker picture.
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Binds a row to the sticker, listed last at position 2, and then to a text at position 0,
        // as recycling would. The image must lose its bitmap.
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(rows, adapter.getItemViewType(2));
        adapter.bindViewHolder(recycled, 2);
        ImageView preview = recycled.itemView.findViewById(R.id.image1);
        assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        adapter.bindViewHolder(recycled, 0);
        assertNull(((BitmapDrawable) preview.getDrawable()).getBitmap());

        // The top layer is listed first; dragging Hello's row above it brings Hello to the top.
        assertSame(world, canvas.getChildAt(canvas.getChildCount() - 1));
        // Row 1 is Hello, below World's row 0; dropping it on row 0 makes Hello the canvas's last
        // child, the one drawn on top.
        dragRow(list, rows.getChildAt(1), rows.getChildAt(0));
        assertSame(hello, canvas.getChildAt(canvas.getChildCount() - 1));

        // Locking keeps the text in place; unlocking lets it move again.
        View helloRow = rows.getChildAt(0);
        // The lock button on Hello's row, now first, sets hello.locked.
        helloRow.findViewById(R.id.lock_iv).performClick();
        assertTrue(hello.locked);
        float x = hello.getX();
        dragText(hello, 80);
        // While locked, an 80 px drag leaves x unchanged within 0.01.
        assertEquals(x, hello.getX(), 0.01f);
        helloRow.findViewById(R.id.lock_iv).performClick();
        assertFalse(hello.locked);
        dragText(hello, 80);
        // Once unlocked, the same drag moves the text.
        assertNotEquals(x, hello.getX(), 0.01f);

        // A tap on the panel hides it and shows its toggle again.
        activity.findViewById(R.id.layer_items_list_main_rl).performClick();
        // Three settles let hiding the panel, and the work it posts, finish before visibility is
        // checked.
        settle();
        settle();
        settle();
        assertEquals(View.GONE, activity.canvasFrame.getVisibility());
        assertEquals(View.VISIBLE, activity.layersToggleButton.getVisibility());
    }
}
