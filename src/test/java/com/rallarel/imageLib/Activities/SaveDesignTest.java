/*
 * Saves one red design from the editor through DesignTestSupport and checks three results. The
 * design-saved dialog is showing. The pictures folder holds exactly one file, named with the pic_
 * prefix. The project database lists one design for "USER" whose thumbnail and image paths name
 * existing files.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;

import com.rallarel.christmasframes.R;
import com.rallarel.core.database.ProjectDatabase;
import com.rallarel.core.database.ProjectInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveDesignTest {

    @Before
    public void setUp() throws Exception {
        // The per-test setup is delegated to DesignTestSupport, which SavedCardsTest uses as well.
        DesignTestSupport.setUp();
    }

    @Test
    public void saveWritesPictureThumbnailAndRowThenShowsSavedDialog() throws Exception {
        MainActivity editor = MainActivityTest.openEditor();
        Dialog saved = DesignTestSupport.saveDesign(editor, Color.RED);

        assertTrue(saved.isShowing());
        assertTrue(saved.findViewById(R.id.design_saved_txt) != null);
        File[] pictures = DesignTestSupport.picturesFolder().listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().startsWith("pic_"));

        // Reads the database straight from the application context, not through the editor.
        List<ProjectInfo> designs = ProjectDatabase.getInstance(RuntimeEnvironment.getApplication()).getDesigns("USER");
        assertEquals(1, designs.size());
        assertTrue(new File(designs.get(0).getThumbnailPath()).isFile());
        assertTrue(new File(designs.get(0).getImagePath()).isFile());
    }
}
