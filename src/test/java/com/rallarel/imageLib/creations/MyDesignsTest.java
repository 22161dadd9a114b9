/*
 * Robolectric tests for the saved-designs tab of My Creations. Designs are saved from the editor,
 * listed newest first, reopened in the editor by a tap, and deleted through the selection action
 * mode. The static helpers here are also used by the pictures test in the same package.
 * designsGrid polls until the grid shows the expected number of cells. designs reads the stored
 * user designs straight from the project database, so grid positions can be matched against stored
 * ids and image paths.
 */
package com.rallarel.imageLib.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.rallarel.christmasframes.R;
import com.rallarel.core.database.ProjectDatabase;
import com.rallarel.core.database.ProjectInfo;
import com.rallarel.imageLib.Activities.DesignTestSupport;
import com.rallarel.imageLib.Activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDesignsTest {

    @Before
    public void setUp() throws Exception {
        DesignTestSupport.setUp();
    }

    /** Saves one design of each colour from the editor. */
    static MainActivity saveDesigns(int... colors) throws Exception {
        MainActivity editor = DesignTestSupport.openEditor();
        for (int color : colors) {
            // The object saveDesign returns is dismissed before the next colour is saved.
            DesignTestSupport.saveDesign(editor, color).dismiss();
        }
        return editor;
    }

    /** Opens My Creations through the editor's button. */
    static MyCreationsActivity openMyCreations(MainActivity editor) {
        editor.findViewById(R.id.myCreationsButton).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        // The editor is expected to pass portrait as the ORIENTATION extra, with -1 meaning the
        // extra is absent.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, next.getIntExtra("ORIENTATION", -1));
        return Robolectric.buildActivity(MyCreationsActivity.class, next).setup().get();
    }

    static RecyclerView designsGrid(MyCreationsActivity activity, final int count) throws Exception {
        // Fragment index 0 is taken as the designs page.
        final MyDesignsFragment fragment = (MyDesignsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        DesignTestSupport.idleUntil(() -> {
            // The grid is looked up again on each poll. The wait ends only when the adapter is
            // set, holds exactly count rows, and its last row is bound, so count must be at least
            // 1.
            RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                    && grid.findViewHolderForAdapterPosition(count - 1) != null;
        });
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    static List<ProjectInfo> designs() {
        // Reads designs of type "USER"; the tests expect this order to match grid order, newest
        // first.
        return ProjectDatabase.getInstance(RuntimeEnvironment.getApplication()).getDesigns("USER");
    }

    /** Long-presses (then taps) the cells, and confirms the delete of the action mode's menu. */
    static void deleteCells(MyCreationsActivity activity, RecyclerView grid, int... positions) {
        // A long-press on the first position starts selection, and later positions are added by
        // tap; positions must not be empty.
        grid.findViewHolderForAdapterPosition(positions[0]).itemView.performLongClick();
        for (int i = 1; i < positions.length; i++) {
            grid.findViewHolderForAdapterPosition(positions[i]).itemView.performClick();
        }
        activity.findViewById(R.id.delete_pic).performClick();
        // Confirms the delete in the dialog that the delete action shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void savedDesignsListReopenInEditorAndDelete() throws Exception {
        MyCreationsActivity activity = openMyCreations(saveDesigns(Color.RED, Color.BLUE));
        RecyclerView grid = designsGrid(activity, 2);
        List<ProjectInfo> saved = designs();

        // Newest first: the blue design is the first cell; a tap reopens it in the editor.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Position 0 is expected to reopen the first stored design, passed by id and flagged as a
        // user design.
        assertEquals(saved.get(0).getId(), open.getLongExtra("DESIGN_ID_KEY", -1));
        assertTrue(open.getBooleanExtra("LOAD_USER_DESIGN_KEY", false));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, open.getIntExtra("ORIENTATION", -1));
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        final ImageView picture = editor.findViewById(R.id.previewImage);
        DesignTestSupport.idleUntil(() -> picture.getDrawable() != null);
        // A blue pixel at (5, 5) of the loaded preview shows that the editor loaded the blue
        // design.
        assertEquals(Color.BLUE, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5));

        // Long-press selects the red design; delete removes its row and its picture file.
        deleteCells(activity, grid, 1);
        // Position 1 is the red design, saved.get(1), so only saved.get(0) should remain.
        List<ProjectInfo> left = designs();
        assertEquals(1, left.size());
        assertEquals(saved.get(0).getId(), left.get(0).getId());
        assertFalse(new File(saved.get(1).getImagePath()).exists());
        // Waits for the grid to drop to one cell after the delete.
        designsGrid(activity, 1);
    }

    @Test
    public void deleteOfSeveralRemovesExactlyTheSelected() throws Exception {
        MyCreationsActivity activity = openMyCreations(saveDesigns(Color.RED, Color.GREEN, Color.BLUE));
        RecyclerView grid = designsGrid(activity, 3);
        List<ProjectInfo> saved = designs();

        // Positions 0 and 2 are selected; since grid order matches stored order, only the middle
        // design, green, and its file are expected to stay.
        deleteCells(activity, grid, 0, 2);
        List<ProjectInfo> left = designs();
        assertEquals(1, left.size());
        assertEquals(saved.get(1).getId(), left.get(0).getId());
        assertFalse(new File(saved.get(0).getImagePath()).exists());
        assertFalse(new File(saved.get(2).getImagePath()).exists());
        assertTrue(new File(saved.get(1).getImagePath()).exists());
    }
}
