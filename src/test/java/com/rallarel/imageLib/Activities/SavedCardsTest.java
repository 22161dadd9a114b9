/*
 * Saves two designs, red then blue, and opens SavedCardsActivity on the intent that the editor's
 * saved-cards button starts. Tapping the second card's preview finishes the grid and starts
 * MainActivity with that row's CARD_NUMBER; the reopened editor's picture is red. A second grid
 * deletes its first card after the confirm dialog. That leaves one grid child and one stored row,
 * the one that was second. The grid's order is the order loadCards(true) returns.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallarel.christmasframes.R;
import com.rallarel.cards.models.PreviewHelper;
import com.rallarel.core.database.ProjectDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    @Before
    public void setUp() throws Exception {
        DesignTestSupport.setUp();
    }

    /**
     * Builds the activity from the intent the editor started, then waits until the adapter is set
     * and the grid has count children, since the cards load later.
     */
    private static SavedCardsActivity openSavedCards(MainActivity editor, final int count) throws Exception {
        editor.findViewById(R.id.savedCardsButton).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        final SavedCardsActivity cards = Robolectric.buildActivity(SavedCardsActivity.class, next).setup().get();
        DesignTestSupport.idleUntil(() -> cards.gridView.getAdapter() != null && cards.gridView.getChildCount() == count);
        return cards;
    }

    private static List<PreviewHelper> storedCards() {
        // Reads the same rows the grid shows, in the same order, so index 1 here matches grid
        // child 1.
        return ProjectDatabase.getInstance(RuntimeEnvironment.getApplication()).loadCards(true);
    }

    @Test
    public void savedCardOpensInEditorAndAnotherIsDeletedFromGrid() throws Exception {
        MainActivity editor = DesignTestSupport.openEditor();
        DesignTestSupport.saveDesign(editor, Color.RED).dismiss();
        DesignTestSupport.saveDesign(editor, Color.BLUE).dismiss();
        List<PreviewHelper> saved = storedCards();

        SavedCardsActivity cards = openSavedCards(editor, 2);
        cards.gridView.getChildAt(1).findViewById(R.id.card_preview).performClick();
        Intent open = shadowOf(cards).getNextStartedActivity();
        // A default of -1 makes a missing extra fail the check.
        assertEquals(saved.get(1).getCardNumber(), open.getLongExtra("CARD_NUMBER", -1));
        assertTrue(cards.isFinishing());
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        final ImageView picture = reopened.findViewById(R.id.previewImage);
        // The reopened editor loads its picture later, so the check waits until a drawable is set.
        DesignTestSupport.idleUntil(() -> picture.getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(5, 5));

        final SavedCardsActivity again = openSavedCards(editor, 2);
        again.gridView.getChildAt(0).findViewById(R.id.card_delete).performClick();
        // The delete takes effect only after the confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        DesignTestSupport.idleUntil(() -> again.gridView.getChildCount() == 1);
        assertEquals(1, again.gridView.getAdapter().getCount());
        List<PreviewHelper> left = storedCards();
        assertEquals(1, left.size());
        assertEquals(saved.get(1).getCardNumber(), left.get(0).getCardNumber());
        // One card is left, so the no-cards text stays hidden.
        assertEquals(View.GONE, again.noCardsText.getVisibility());
    }
}
