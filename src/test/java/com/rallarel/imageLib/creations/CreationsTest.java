/*
 * Robolectric tests for the saved-pictures tab of My Creations and its picture viewer. The main
 * test saves two designs through the editor and sets the timestamps of the resulting files. It
 * then opens the screen and checks order, single share, wallpaper, multi-select share and delete
 * against the files on disk. The other two tests drive the grid adapter and the viewer directly
 * through the static filePaths list, which each clears first.
 */
package com.rallarel.imageLib.creations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.DesignTestSupport;
import com.rallarel.imageLib.Activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    @Before
    public void setUp() throws Exception {
        DesignTestSupport.setUp();
    }

    private static Intent sent(Intent chooser) {
        // Unwraps a chooser: asserts the outer action and returns the intent carried in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void savedPicturesListNewestFirstShareWallpaperAndDelete() throws Exception {
        MainActivity editor = MyDesignsTest.saveDesigns(Color.RED, Color.BLUE);
        File[] saved = DesignTestSupport.picturesFolder().listFiles();
        // Two saved designs are expected to leave two picture files.
        assertEquals(2, saved.length);
        // The file whose name sorts first is made the newer one, so name order is not date order.
        java.util.Arrays.sort(saved);
        // saved[0] gets the larger timestamp, so newest-first order puts it at position 0 and
        // saved[1] at position 1.
        assertTrue(saved[0].setLastModified(2_000_000_000_000L));
        assertTrue(saved[1].setLastModified(1_000_000_000_000L));
        MyCreationsActivity activity = MyDesignsTest.openMyCreations(editor);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        // Takes fragment index 1 as the pictures page, which assumes the fragment manager lists
        // pages in pager order.
        CreationsFragment fragment = (CreationsFragment) activity.getSupportFragmentManager().getFragments().get(1);
        final RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // Waits until position 1 is bound, so that both cells exist before they are clicked.
        DesignTestSupport.idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(saved[0].getAbsolutePath(), fragment.adapter.getItem(0));

        // A tap opens the viewer on that picture; it shares it through the FileProvider.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The viewer receives only the tapped position; sharing saved[1] shows that it resolves
        // position 1 in the same order as the grid.
        assertEquals(1, open.getIntExtra("position", -1));
        final ShareDeleteImageActivity viewer = Robolectric.buildActivity(ShareDeleteImageActivity.class, open).setup().get();
        viewer.findViewById(R.id.share_button).performClick();
        Intent share = sent(shadowOf(viewer).getNextStartedActivity());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme rather than a file scheme shows that the picture goes out through a
        // content provider.
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(saved[1].getName()));

        // Set as wallpaper asks first; Yes sets the picture.
        DesignTestSupport.idleUntil(() -> viewer.image != null);
        shadowOf(viewer).clickMenuItem(R.id.set_wallpaper);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Robolectric's wallpaper shadow records the bitmap set for the system wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Long-press and a tap select both; share sends the two, delete removes the first.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.findViewById(R.id.share_pic_rl).performClick();
        Intent several = sent(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        ArrayList<Uri> streams = several.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        // Only position 0 is expected to be selected when delete runs, since saved[1] must
        // survive.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        activity.findViewById(R.id.delete_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertFalse(saved[0].exists());
        assertTrue(saved[1].exists());
        // The adapter drops the deleted path, which leaves one cell.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void gridWithoutIndexMappingShowsEachPositionsOwnPicture() throws Exception {
        File first = File.createTempFile("pic_", ".png");
        File second = File.createTempFile("pic_", ".png");
        // The first file gets the earlier date, so a label starting "Jan 2 " can only come from
        // the first file.
        assertTrue(first.setLastModified(new GregorianCalendar(2030, Calendar.JANUARY, 2).getTimeInMillis()));
        assertTrue(second.setLastModified(new GregorianCalendar(2031, Calendar.JULY, 5).getTimeInMillis()));
        CreationsFragment.filePaths.clear();
        CreationsFragment.filePaths.add(first.getAbsolutePath());
        CreationsFragment.filePaths.add(second.getAbsolutePath());
        Context context = RuntimeEnvironment.getApplication();
        // With the last flag false, the (1, 0) list must not reorder the cells: binding position 0
        // is expected to show the first path's date.
        CreationsAdapter adapter = new CreationsAdapter(context, null, null, Arrays.<Object>asList(1, 0),
                new ArrayList<Object>(CreationsFragment.filePaths), 100, 360, false);
        CreationsAdapter.CreationViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // The bound label is used as the assertion message, so a failure shows what was actually
        // bound.
        assertTrue(holder.dateText.getText().toString(), holder.dateText.getText().toString().startsWith("Jan 2 "));
    }

    @Test
    public void shareOfAPictureNoLongerListedIsReported() {
        CreationsFragment.filePaths.clear();
        // Position 0 lies past the end of the now empty path list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShareDeleteImageActivity.class).putExtra("position", 0);
        ShareDeleteImageActivity viewer = Robolectric.buildActivity(ShareDeleteImageActivity.class, open).setup().get();
        String report = "Looks like some issue here!, Please check write permission and try again";
        viewer.findViewById(R.id.share_button).performClick();
        assertEquals(report, ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the second check see only the toast from the menu
        // action.
        ShadowToast.reset();
        shadowOf(viewer).clickMenuItem(R.id.ic_share);
        assertEquals(report, ShadowToast.getTextOfLatestToast());
    }
}
