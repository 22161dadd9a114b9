/*
 * Checks ProjectDatabase against the Robolectric application, with a fresh singleton for each test
 * because setUp resets it first. One test writes every field and reads them back after close().
 * Others check that lists come newest first and filtered by owner, and that marked and deleted
 * rows leave the lists. The design helper inserts a row that has only an owner and a timestamp.
 */
package com.rallarel.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallarel.cards.models.PreviewHelper;
import com.rallarel.imageLib.Activities.DesignTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProjectDatabaseTest {

    private ProjectDatabase database;

    @Before
    public void setUp() throws Exception {
        // This must run before getInstance; otherwise the singleton could still belong to an
        // earlier test's application.
        DesignTestSupport.setUp();
        database = ProjectDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Callers compare this object's getId() with the rows read back, so it is returned after the
     * insert.
     */
    private ProjectInfo design(String owner, long timestamp) {
        ProjectInfo info = new ProjectInfo();
        info.setOwner(owner);
        info.setTimestamp(timestamp);
        database.insertProject(info);
        return info;
    }

    @Test
    public void everyFieldSurvivesTheRoundTripAndCloseDoesNotEndTheStore() {
        ProjectInfo info = new ProjectInfo();
        // The apostrophe here, and the semicolon and SQL words in the sticker text, must come back
        // unchanged as plain data.
        info.setName("it's a card");
        info.setOwner("USER");
        info.setImagePath("/p/design_1.png");
        info.setThumbnailPath("/f/thumb_1.png");
        info.setBackgroundPath("cards/a/1.png");
        // An empty string must read back as "" and not as null.
        info.setPreviousText("");
        info.setStickerText("Merry; DROP TABLE projects");
        info.setSourceType("camera");
        info.setAlignment("Square");
        info.setOrientation(2);
        // 1234567890123 is larger than the int maximum of 2147483647, so this checks that
        // timestamps are stored as longs.
        info.setTimestamp(1234567890123L);
        long id = database.insertProject(info);
        // The read below goes through getInstance again after close(), which is what the test name
        // means by the store not ending.
        database.close();

        ProjectInfo read = ProjectDatabase.getInstance(RuntimeEnvironment.getApplication()).getDesign(id);
        assertEquals("it's a card", read.getName());
        assertEquals("USER", read.getOwner());
        assertEquals("/p/design_1.png", read.getImagePath());
        assertEquals("/f/thumb_1.png", read.getThumbnailPath());
        assertEquals("cards/a/1.png", read.getBackgroundPath());
        assertEquals("", read.getPreviousText());
        assertEquals("Merry; DROP TABLE projects", read.getStickerText());
        assertEquals("camera", read.getSourceType());
        assertEquals("Square", read.getAlignment());
        assertEquals(2, read.getOrientation());
        assertEquals(1234567890123L, read.getTimestamp());
    }

    @Test
    public void designsAndCardsComeNewestFirstAndOnlyTheOwnersDesigns() {
        ProjectInfo middle = design("USER", 2000);
        ProjectInfo oldest = design("USER", 1000);
        ProjectInfo newest = design("USER", 3000);
        // A row for another owner is left out of getDesigns("USER") but counted by
        // loadCards(true). Sorted by time that gives 4000, 3000, 2000, 1000, so newest sits at
        // index 1.
        design("birthday", 4000);

        List<ProjectInfo> designs = database.getDesigns("USER");
        assertEquals(3, designs.size());
        assertEquals(newest.getId(), designs.get(0).getId());
        assertEquals(middle.getId(), designs.get(1).getId());
        assertEquals(oldest.getId(), designs.get(2).getId());
        List<PreviewHelper> cards = database.loadCards(true);
        assertEquals(4, cards.size());
        assertEquals(newest.getId(), cards.get(1).getCardNumber());
    }

    @Test
    public void markedAndDeletedRowsLeaveTheLists() {
        ProjectInfo kept = design("USER", 1000);
        ProjectInfo marked = design("USER", 2000);
        ProjectInfo gone = design("USER", 3000);

        // The marked row drops out of getDesigns and loadCards(true) but still counts in
        // loadCards(false): kept plus marked makes 2. The deleted row is gone from both.
        database.markDeleted(marked.getId());
        assertTrue(database.deleteDesign(gone.getId()));
        // A second delete of the same id reports false because no row remains.
        assertFalse(database.deleteDesign(gone.getId()));

        assertNull(database.getDesign(gone.getId()));
        assertEquals(1, database.getDesigns("USER").size());
        assertEquals(kept.getId(), database.loadCards(true).get(0).getCardNumber());
        assertEquals(1, database.loadCards(true).size());
        assertEquals(2, database.loadCards(false).size());
    }
}
