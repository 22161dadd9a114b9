/*
 * Holds openEditor, the way other tests open the editor. It builds StartActivity, clicks its start
 * button, and builds MainActivity from the captured intent, so the editor gets whatever extras the
 * app passes. The test checks that the editor sets itself as MainActivity.currentActivity, and
 * that the top bar and toolbar are visible while the text panel is gone.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rallarel.Activities.StartActivity;
import com.rallarel.christmasframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens the editor the way the app does: StartActivity's start button. */
    static MainActivity openEditor() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start_iv).performClick();
        // Robolectric does not launch the started activity, so its intent is taken here and used
        // to build the editor.
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void startButtonOpensEditorWithCanvasAndTools() {
        MainActivity editor = openEditor();
        // The static currentActivity must point at this editor instance.
        assertSame(editor, MainActivity.currentActivity);
        assertNotNull(editor.canvasLayout);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.relativeLayoutTop).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.toolsBar).getVisibility());
        assertEquals(View.GONE, editor.textPanel.getVisibility());
    }
}
