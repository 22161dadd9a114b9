/*
 * Tests that FoldersParser reads a UTF-8 JSON array into FoldersInfo entries in array order and
 * tolerates unknown keys. It also checks that a missing title falls back to the folder name, and
 * that IllegalStateException is thrown for an entry without a folder or a top-level object.
 */
package com.rallarel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldersParserTest {

    /**
     * Encodes the JSON as UTF-8 bytes, because the parser reads from an InputStream.
     */
    private static List<FoldersInfo> parse(String json) throws Exception {
        return FoldersParser.parse(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void keepsFileOrderAndFallsBackToFolderName() throws Exception {
        List<FoldersInfo> folders = parse("[{\"folder\":\"snow\",\"title\":\"Snow\",\"extra\":1},{\"folder\":\"gifts\"}]");
        assertEquals(2, folders.size());
        assertEquals("snow", folders.get(0).getFolder());
        assertEquals("Snow", folders.get(0).getTitle());
        // The second entry has no title, so its title is its folder name.
        assertEquals("gifts", folders.get(1).getTitle());
    }

    @Test(expected = IllegalStateException.class)
    public void entryWithoutFolderIsRejected() throws Exception {
        parse("[{\"title\":\"Snow\"}]");
    }

    @Test(expected = IllegalStateException.class)
    public void objectInsteadOfListIsRejected() throws Exception {
        parse("{\"folder\":\"snow\"}");
    }
}
