/*
 * Checks switching the editor between portrait and landscape through OrientationChangeListener. A
 * switch rebuilds canvasLayout as a new object. The preview keeps the very same picture bitmap,
 * and the canvas children carry over. editor.orientation holds 1 with a portrait request and 2
 * with a landscape one. After the switch, the new layout's layer list and text button are used to
 * show that its tools still respond.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import com.rallarel.christmasframes.R;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;

import com.woxthebox.draglistview.DragListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrientationTest {

    @Test
    public void switchKeepsPictureAndStickers() {
        MainActivity editor = MainActivityTest.openEditor();
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        editor.setMainBitmap(picture);
        editor.addSticker(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), false, false);
        TextToolsTest.addText(editor, "Joy");
        AutofitTextRel text = TextToolsTest.texts(editor).get(0);
        // A newly added text starts selected, with its border showing.
        assertTrue(text.getBorderVisibility());
        RelativeLayout oldCanvas = editor.canvasLayout;
        // The layers panel is open when the switch happens.
        editor.showLayers();

        editor.findViewById(R.id.orientationButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orientation_landscape).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, editor.getRequestedOrientation());
        assertEquals(2, editor.orientation);
        assertNotSame(oldCanvas, editor.canvasLayout);
        assertSame(picture, ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap());
        // Two children carry over: the photo sticker and the text.
        assertEquals(2, editor.canvasLayout.getChildCount());
        // The moved text comes back unselected.
        TextToolsTest.settle();
        assertSame(editor.canvasLayout, text.getParent());
        assertFalse(text.getBorderVisibility());
        // The new layout's tools work: the layer panel lists the moved text (photos are not layers).
        editor.showLayers();
        TextToolsTest.settle();
        assertEquals(1, ((DragListView) editor.findViewById(R.id.drag_list_view)).getRecyclerView().getAdapter().getItemCount());
        editor.findViewById(R.id.textButton).performClick();
        // The text button shows customDialog as the newest dialog; it is dismissed before the
        // switch back.
        assertSame(editor.customDialog, ShadowDialog.getLatestDialog());
        editor.customDialog.dismiss();

        editor.findViewById(R.id.orientationButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.orientation_portrait).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editor.getRequestedOrientation());
        assertEquals(1, editor.orientation);
        assertSame(picture, ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap());
        // Switching back keeps the same bitmap and both children.
        assertEquals(2, editor.canvasLayout.getChildCount());
    }

    @Test
    public void sameOrientationOrWrongModeKeepsLayout() {
        MainActivity editor = MainActivityTest.openEditor();
        RelativeLayout canvas = editor.canvasLayout;
        Dialog dialog = new Dialog(editor);
        // The first two listeners pass equal last two arguments and leave both the canvas object
        // and orientation 1 in place. The third passes 1 then 2; it rebuilds the canvas and
        // requests portrait.
        new OrientationChangeListener(editor, dialog, 1, 1, 1).onClick(null);
        new OrientationChangeListener(editor, dialog, 1, 2, 2).onClick(null);
        assertSame(canvas, editor.canvasLayout);
        assertEquals(1, editor.orientation);
        new OrientationChangeListener(editor, dialog, 1, 1, 2).onClick(null);
        assertNotSame(canvas, editor.canvasLayout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editor.getRequestedOrientation());
    }
}
