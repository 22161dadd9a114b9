/*
 * Robolectric tests for the quote screens: picking a quote from a language tab, copying and
 * sharing it, the keyboard hint dialog, text size per tab, pinch resizing in the quote gallery,
 * and passing a chosen quote between the list, the gallery and the editor. Each test captures the
 * intent an activity starts for a result and builds the target activity from it. It then feeds the
 * target's result intent back to the caller through receiveResult. Quotes load off the main
 * thread, so the helpers poll and advance the main looper before reading rows.
 */
package com.rallarel.imageLib.Quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.GalleryCustom;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /** Waits for the quotes, which load off the main thread. */
    static ListView loadedList(View page) {
        // Polls at most 100 times: each round sleeps 20 ms of real time for the loading thread,
        // then advances the paused main looper 50 ms so that posted results are delivered. The
        // list must already have an adapter. If rows never arrive, the empty list is returned and
        // the caller's assertions fail.
        ListView list = page.findViewById(R.id.listQuotes);
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One more idle after rows appear runs anything posted after the data arrived, before rows
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list;
    }

    static View currentPage(ViewPager pager) {
        // Asks the adapter for the fragment at the current position and returns its view; that
        // view is null unless the fragment has gone through onCreateView.
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem())).getView();
    }

    static TextView row(ListView list, int position) {
        // Inflates a fresh row with no recycled view instead of reading an on-screen child, so the
        // row exists even if the list never laid out; clicks on it only reach listeners set up in
        // getView.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.quoteName);
    }

    @Test
    public void quoteChosenByTabLandsOnTheCard() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor.findViewById(R.id.quotesButton).performClick();
        // The editor starts the quotes screen for a result; passing this same intent to
        // receiveResult later routes the answer back as the real request would.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        LangQuotesActivity quotes = Robolectric.buildActivity(LangQuotesActivity.class, open).setup().get();
        TabLayout tabs = quotes.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(2).select();
        ViewPager pager = quotes.findViewById(R.id.view_pager_container);
        // Selecting a tab moves the pager only after the queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        ListView list = loadedList(currentPage(pager));
        // Row 1 of the third tab, index 2, is expected to hold this quote.
        TextView quote = row(list, 1);
        assertEquals("Naya saal mubarak ho!", quote.getText().toString());

        // copy and share
        ((View) quote.getParent()).findViewById(R.id.copy_text_btn).performClick();
        // Copy must put the quote text on the primary clip as its first item.
        ClipboardManager clipboard = (ClipboardManager) quotes.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Naya saal mubarak ho!", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ((View) quote.getParent()).findViewById(R.id.share_text_btn).performClick();
        // Share is expected to wrap the send intent in a chooser, with the quote in the inner
        // intent's EXTRA_TEXT.
        Intent share = shadowOf(quotes).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Naya saal mubarak ho!", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // keyboard hint opens the store page
        shadowOf(quotes).clickMenuItem(R.id.action_keyboard_info);
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.positive_button).performClick();
        // The hint dialog's positive button is expected to start an intent whose data URI names
        // the keyboard's package.
        assertTrue(shadowOf(quotes).getNextStartedActivity().getData().toString().contains("com.google.android.apps.inputmethod.hindi"));

        // Tapping the quote text finishes the quotes screen with RESULT_OK; its result intent is
        // then handed to the editor.
        quote.performClick();
        assertTrue(quotes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quotes).getResultCode());
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(quotes).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View last = editor.findViewById(R.id.canvasLayout);
        android.view.ViewGroup canvas = (android.view.ViewGroup) last;
        // The newest text sticker is the last child of the canvas, and its child at index 2 is the
        // text view that holds the quote.
        AutofitTextRel text = (AutofitTextRel) canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals("Naya saal mubarak ho!", ((TextView) text.getChildAt(2)).getText().toString());
    }

    @Test
    public void eachTabParsesItsOwnFile() {
        LangQuotesActivity quotes = Robolectric.buildActivity(LangQuotesActivity.class).setup().get();
        ViewPager pager = quotes.findViewById(R.id.view_pager_container);
        // With no tab selected, the pager opens on tab 0, which holds three quotes.
        ListView english = loadedList(currentPage(pager));
        assertEquals(3, english.getAdapter().getCount());
        assertEquals("Merry Christmas and a happy New Year!", row(english, 0).getText().toString());
        // Dividing the pixel size by scaledDensity converts it back to sp: 26 sp on the first tab,
        // within 0.1.
        assertEquals(26f, row(english, 0).getTextSize() / quotes.getResources().getDisplayMetrics().scaledDensity, 0.1f);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView hindi = loadedList(currentPage(pager));
        assertEquals(2, hindi.getAdapter().getCount());
        assertEquals("नया साल मुबारक हो।", row(hindi, 1).getText().toString());
        // The second tab uses 16 sp, so each tab carries its own text size as well as its own
        // file.
        assertEquals(16f, row(hindi, 1).getTextSize() / quotes.getResources().getDisplayMetrics().scaledDensity, 0.1f);
    }

    private static void pinch(GreetingsText gallery, int action, float spread) {
        // Builds one two-finger event: pointer ids 0 and 1, both at y 0, pointer 0 at x 100 and
        // pointer 1 at x 100 plus spread, so spread is the distance between the fingers. The
        // action is passed unshifted, so ACTION_POINTER_DOWN carries pointer index 0.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[1].x = 100 + spread;
        long t = SystemClock.uptimeMillis();
        // The event goes straight to the activity's onTouchEvent, not through a view's dispatch.
        gallery.onTouchEvent(MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchResizesTheQuoteOnShow() {
        GreetingsText gallery = Robolectric.buildActivity(GreetingsText.class).setup().get();
        // The first quote shows, with the second bound beside it.
        GalleryCustom rows = gallery.findViewById(R.id.galleryCustom);
        TextView shown = (TextView) rows.getSelectedView();
        // The fingers start 100 px apart, and the move spreads them to 300 px.
        pinch(gallery, MotionEvent.ACTION_POINTER_DOWN, 100);
        pinch(gallery, MotionEvent.ACTION_MOVE, 300);
        // 200 px further apart doubles the scale: 2 + 13.
        assertEquals(15f, shown.getTextSize() / gallery.getResources().getDisplayMetrics().scaledDensity, 0.1f);
    }

    @Test
    public void quoteListAndGalleryHandTheQuoteOn() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor.findViewById(R.id.quoteListButton).performClick();
        // Same capture and replay of the for-result intent as the first test, here through the
        // quote list button.
        Intent openList = shadowOf(editor).getNextStartedActivityForResult().intent;
        QuotesActivity list = Robolectric.buildActivity(QuotesActivity.class, openList).setup().get();
        ListView rows = list.findViewById(R.id.listQuotes);
        // The list is expected to show three quotes right after setup, without polling.
        assertEquals(3, rows.getAdapter().getCount());

        // Full quotes: the gallery's Done answers the quote it shows, and the list passes it on.
        list.findViewById(R.id.full_quotes_button).performClick();
        Intent openGallery = shadowOf(list).getNextStartedActivityForResult().intent;
        GreetingsText gallery = Robolectric.buildActivity(GreetingsText.class, openGallery).setup().get();
        // Right swipe moves the gallery from the first quote to the next one; the idle lets the
        // queued selection settle before Done reads it.
        gallery.findViewById(R.id.right_swipe_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        gallery.findViewById(R.id.done_button).performClick();
        assertEquals("Peace on earth and joy in every heart.", shadowOf(gallery).getResultIntent().getStringExtra("greetings_text"));
        shadowOf(list).receiveResult(openGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        // Receiving the gallery's result makes the list finish and forward the same quote as its
        // own result.
        assertTrue(list.isFinishing());
        shadowOf(editor).receiveResult(openList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        android.view.ViewGroup canvas = editor.findViewById(R.id.canvasLayout);
        AutofitTextRel text = (AutofitTextRel) canvas.getChildAt(canvas.getChildCount() - 1);
        assertEquals("Peace on earth and joy in every heart.", ((TextView) text.getChildAt(2)).getText().toString());

        // The gallery's list button opens the list; a quote picked there comes back through the gallery.
        GreetingsText again = Robolectric.buildActivity(GreetingsText.class).setup().get();
        // This gallery is built without a starting intent; the list it opens is captured the same
        // way as the list opened from the editor.
        again.findViewById(R.id.list_button).performClick();
        Intent openList2 = shadowOf(again).getNextStartedActivityForResult().intent;
        QuotesActivity list2 = Robolectric.buildActivity(QuotesActivity.class, openList2).setup().get();
        ListView rows2 = list2.findViewById(R.id.listQuotes);
        // Clicks position 2, id 2, with a freshly inflated row as the clicked view; the list is
        // expected to answer with the third quote.
        rows2.performItemClick(rows2.getAdapter().getView(2, null, rows2), 2, 2);
        shadowOf(again).receiveResult(openList2, Activity.RESULT_OK, shadowOf(list2).getResultIntent());
        // The gallery finishes once it receives the list's result and passes the chosen quote on
        // under greetings_text.
        assertTrue(again.isFinishing());
        assertEquals("May your days be merry and bright.", shadowOf(again).getResultIntent().getStringExtra("greetings_text"));
    }
}
