/*
 * Drives MainActivity's text tools on a 360 x 640 dp xhdpi screen. Texts are added as
 * AutofitTextRel views through the add-text dialog. The selected text is styled with the panel's
 * buttons, seek bars, pagers and lists. Edits round-trip through TextDecoratorActivity and
 * PickColorFromImageActivity by their result intents. The static helpers, which OrientationTest
 * also uses, build real MotionEvents so the views' own touch code runs. Within each
 * AutofitTextRel, child 2 is the TextView and child 0 is the background. Delayed main-thread work
 * is let run by settle.
 */
package com.rallarel.imageLib.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarel.christmasframes.R;
import com.rallarel.imageLib.customTextView.CustomTextView;
import com.rallarel.textDecorator.GradientFragment;
import com.rallarel.textDecorator.PickColorFromImageActivity;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.TextComponent;
import com.rallarel.textDecorator.textmodule.TextDecoratorActivity;
import com.rallarel.utils.PreferenceKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextToolsTest {

    static void settle() {
        // Moves the main looper's clock on 100 ms and runs everything that falls due, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void addText(MainActivity activity, String text) {
        // Relies on the text button showing the add-text dialog at once, so that dialog is the
        // latest one.
        activity.findViewById(R.id.textButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AutoCompleteTextView) dialog.findViewById(R.id.addTextInput)).setText(text);
        dialog.findViewById(R.id.addTextOk).performClick();
        settle();
    }

    static List<AutofitTextRel> texts(MainActivity activity) {
        List<AutofitTextRel> texts = new ArrayList<>();
        // Keeps canvas order and skips other children such as photo stickers, so index 0 is the
        // first text added.
        for (int i = 0; i < activity.canvasLayout.getChildCount(); i++) {
            if (activity.canvasLayout.getChildAt(i) instanceof AutofitTextRel) {
                texts.add((AutofitTextRel) activity.canvasLayout.getChildAt(i));
            }
        }
        return texts;
    }

    static String textOf(AutofitTextRel rel) {
        // Child 2 of an AutofitTextRel is the TextView holding the text.
        return ((TextView) rel.getChildAt(2)).getText().toString();
    }

    static void touch(View view, int action, long downTime, long time) {
        // Touches the view's centre and recycles the event after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A single 50 ms press.
        touch(view, MotionEvent.ACTION_DOWN, t, t);
        touch(view, MotionEvent.ACTION_UP, t, t + 50);
    }

    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Two 50 ms taps whose downs are 150 ms apart, which the text view takes as a double tap.
        touch(view, MotionEvent.ACTION_DOWN, t, t);
        touch(view, MotionEvent.ACTION_UP, t, t + 50);
        touch(view, MotionEvent.ACTION_DOWN, t + 150, t + 150);
        touch(view, MotionEvent.ACTION_UP, t + 150, t + 200);
    }

    /** Moves the seek bar to the progress as a finger does: down, a drag along the bar, up. */
    static void slide(android.widget.SeekBar bar, int progress) {
        // Maps the progress to an x on the track: the left padding plus track width times progress
        // / max. For example, a 300 px bar with 16 px padding each side and max 270 has a 268 px
        // track, so progress 135 gives x = 16 + 134 = 150.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + track * progress / (float) bar.getMax();
        // The down starts at the track end far from the target: the left end for progress above
        // half the max, the right end otherwise. That way the move crosses the bar and the
        // progress actually changes.
        float start = progress > bar.getMax() / 2 ? bar.getPaddingLeft() : bar.getWidth() - bar.getPaddingRight();
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one time; only the down uses the start x.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? start : x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
        // Fails if the touch x does not land the bar on exactly this progress.
        assertEquals(progress, bar.getProgress());
    }

    /** The list shown on a pager's current page. */
    static RecyclerView listOf(android.support.v4.view.ViewPager pager) {
        // A pager keeps neighbouring pages as children. The current one is the page whose left
        // edge is at currentItem times the pager width, for example 720 for item 1 in a 720 px
        // pager.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && page instanceof RecyclerView) {
                return (RecyclerView) page;
            }
        }
        // Fails when the current page is not laid out or is not a RecyclerView.
        throw new AssertionError("no list on the current page");
    }

    /** Taps the first row of a list, where RecyclerTapListener sees it. */
    static void tapFirstRow(RecyclerView list) {
        // Dispatches to the list rather than to the row, so a touch listener on the RecyclerView
        // sees the down and up, 50 ms apart at the row's centre.
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textIsAddedAndEditedThroughTheTextEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = activity.findViewById(R.id.relativeLayoutTop);
        // The card's height before any text, kept to check later that the panel does not shrink
        // the card.
        int cardHeight = card.getHeight();
        addText(activity, "Hello");
        // The seek bars act on the selected text, which is Hello.
        slide(activity.sizeSeekBar, 60);
        slide(activity.rotateSeekBar, 135);
        addText(activity, "Merry Christmas to you\nand a happy new year\nto everyone at home");
        List<AutofitTextRel> texts = texts(activity);
        assertEquals(2, texts.size());
        assertEquals("Hello", textOf(texts.get(0)));
        // The second text leaves the first one's size and rotation as they were.
        assertEquals(60, texts.get(0).getTextInfo().getSizeProgress());
        assertEquals(90f, texts.get(0).getRotation(), 0.01f);
        // The quote shrinks until its three lines fit its box.
        TextView quote = (TextView) texts.get(1).getChildAt(2);
        // A layout height no greater than the view height means no line is cut off.
        assertEquals(3, quote.getLineCount());
        assertTrue(quote.getLayout().getHeight() <= quote.getHeight());

        // With the panel open, the card keeps its size, half of it shows, and the tools stay on screen.
        android.graphics.Rect shown = new android.graphics.Rect();
        assertEquals(cardHeight, card.getHeight());
        assertTrue(card.getGlobalVisibleRect(shown));
        // At least half the card's height stays visible above the text panel.
        assertTrue(shown.bottom - activity.textPanel.getHeight() - shown.top >= cardHeight / 2);
        View options = activity.findViewById(R.id.optionsButton);
        ((View) options.getParent().getParent()).scrollTo(options.getLeft(), 0);
        assertTrue(options.getGlobalVisibleRect(shown));
        assertEquals(options.getHeight(), shown.height());
        // A tap on the empty canvas ends the selection and hides the panel.
        activity.canvasLayout.performClick();
        assertEquals(View.GONE, activity.textPanel.getVisibility());

        // The double tap starts TextDecoratorActivity for a result, with the text in the TEXT
        // extra.
        doubleTap(texts.get(0));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextDecoratorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Hello", edit.getStringExtra(PreferenceKeys.TEXT));
        TextDecoratorActivity editor = Robolectric.buildActivity(TextDecoratorActivity.class, edit).setup().get();
        settle();
        TextView field = editor.findViewById(R.id.auto_fit_edit_text);
        assertEquals("Hello", field.getText().toString());
        // The trailing space does not survive: the text reads Happy holidays after Done.
        field.setText("Happy holidays ");
        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertTrue(editor.isFinishing());
        ShadowActivity shadowEditor = shadowOf(editor);
        // Hands the finished editor's result code and intent back to the main activity, as the
        // platform would.
        shadowOf(activity).receiveResult(edit, shadowEditor.getResultCode(), shadowEditor.getResultIntent());

        assertEquals("Happy holidays", textOf(texts.get(0)));
        // The three-line text keeps its lines through the other text's edit.
        assertEquals(3, textOf(texts.get(1)).split("\n").length);
    }

    @Test
    public void textPanelStylesTheSelectedText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        addText(activity, "Hello");
        AutofitTextRel rel = texts(activity).get(0);
        TextView text = (TextView) rel.getChildAt(2);
        settle();

        // colour, through the app's colour picker
        activity.findViewById(R.id.textColorButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the colour picker as it opens gives the text MainActivity.accentColor.
        assertEquals(MainActivity.accentColor, text.getCurrentTextColor());

        // gradient
        activity.findViewById(R.id.random_gradient).performClick();
        // The random gradient sets a LinearGradient as the text paint's shader.
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);

        // font
        android.graphics.Typeface before = text.getTypeface();
        // Tapping the first row of the side pager's current page changes the typeface.
        tapFirstRow(listOf(activity.sidePager));
        assertNotEquals(before, text.getTypeface());

        // shader texture, from the tab the user picks
        activity.shaderTabs.getTabAt(2).select();
        // Selecting tab 2 moves the shader pager to page 2. The test then goes back to tab 0 and
        // settles, so page 0 is laid out before its first row is tapped.
        assertEquals(2, activity.textShaderPager.getCurrentItem());
        activity.shaderTabs.getTabAt(0).select();
        settle();
        tapFirstRow(listOf(activity.textShaderPager));
        // The texture shader arrives later. The loop runs up to 50 rounds of a 50 ms sleep and a
        // settle, about 2.5 s, before the assert reports a miss.
        for (int i = 0; i < 50 && !(text.getPaint().getShader() instanceof BitmapShader); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);

        // shadow and its colour
        slide(activity.shadowSeekBar, 20);
        // A shadow radius above zero shows the shadow bar took effect.
        assertTrue(text.getShadowRadius() > 0);
        activity.findViewById(R.id.shadowColorButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The shadow colour stored in the TextComponent matches the one drawn.
        assertEquals(rel.getTextInfo().getShadowColor(), text.getShadowColor());

        // size, rotate, curve, background alpha
        float size = text.getTextSize();
        // Each bar is checked through the view or its model: a larger text size, a rotation, a
        // curve, and the alpha of the background child 0.
        slide(activity.sizeSeekBar, 80);
        assertTrue(text.getTextSize() > size);
        slide(activity.rotateSeekBar, 135);
        assertEquals(90f, rel.getRotation(), 0.01f);
        slide(activity.curveSeekBar, 220);
        assertEquals(40f, rel.getCurve(), 0.01f);
        slide(activity.bgAlphaSeekBar, 155);
        assertEquals(100 / 255f, rel.getChildAt(0).getAlpha(), 0.01f);

        // background pattern
        RecyclerView backgrounds = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.gradientPager).getParent()).getChildAt(2);
        backgrounds.getChildAt(1).performClick();
        assertEquals("text_bg_1", rel.getTextInfo().getDrawableName());
        assertTrue(((ImageView) rel.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void editorResultExtrasChangeTheText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        addText(activity, "Hello");
        AutofitTextRel rel = texts(activity).get(0);
        TextView text = (TextView) rel.getChildAt(2);
        // Sets a gradient before the edit, to show later that the result keeps it.
        activity.findViewById(R.id.random_gradient).performClick();
        doubleTap(rel);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result copies the request's extras and replaces the text, text colour, font and
        // background colour.
        Intent result = new Intent().putExtras(edit)
                .putExtra(PreferenceKeys.TEXT, "Bye")
                .putExtra(PreferenceKeys.TEXT_COLOR, Color.RED)
                .putExtra(PreferenceKeys.FONT_PATH, "Script/serif_italic.ttf")
                .putExtra(PreferenceKeys.BACKGROUND_COLOR, Color.BLUE);

        // Leaving the editor without Done changes nothing.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, result);
        // RESULT_CANCELED leaves Hello in place, even though the extras differ.
        assertEquals("Hello", text.getText().toString());

        android.graphics.Typeface typeface = text.getTypeface();
        // RESULT_OK applies each extra to the view and to its TextComponent.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals("Bye", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertNotEquals(typeface, text.getTypeface());
        assertEquals("Script/serif_italic.ttf", rel.getTextInfo().getFontName());
        assertEquals(Color.BLUE, ((ColorDrawable) rel.getChildAt(0).getBackground()).getColor());
        // The gradient the text had stays on it.
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);

        // A background pattern takes the place of the colour.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK,
                result.putExtra(PreferenceKeys.BACKGROUND_DRAWABLE, "text_bg_2"));
        // Adding BACKGROUND_DRAWABLE to the same result sets the stored background colour to 0 and
        // shows the pattern.
        assertEquals(0, rel.getTextInfo().getBackgroundColor());
        assertTrue(((ImageView) rel.getChildAt(0)).getDrawable() != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourPickedFromTheCardAppliesToTheText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.cardButton).performClick();
        Intent cards = shadowOf(activity).getNextStartedActivity();
        // Answers the card chooser with id 1 in the gifts category.
        shadowOf(activity).receiveResult(cards, Activity.RESULT_OK, new Intent().putExtra("id", 1).putExtra("category", "gifts"));
        addText(activity, "Hello");
        TextView text = (TextView) texts(activity).get(0).getChildAt(2);

        activity.findViewById(R.id.pickColorButton).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is started with the current card's folder and index.
        assertEquals("gifts", pick.getStringExtra(PreferenceKeys.CARD_FOLDER));
        assertEquals(1, pick.getIntExtra(PreferenceKeys.CARD_INDEX, -1));
        PickColorFromImageActivity picker = Robolectric.buildActivity(PickColorFromImageActivity.class, pick).setup().get();
        settle();
        ImageView card = picker.findViewById(R.id.image_holder_iv);
        // The card image in the picker is 240 pixels wide.
        assertEquals(240, ((android.graphics.drawable.BitmapDrawable) card.getDrawable()).getBitmap().getWidth());
        // A tap at the image centre picks a colour there. Done returns it together with the folder
        // and index.
        tap(card);
        picker.findViewById(R.id.done_iv).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("gifts", picked.getStringExtra(PreferenceKeys.RESULT_FOLDER));
        assertEquals(1, picked.getIntExtra(PreferenceKeys.CARD_INDEX, -1));
        assertEquals(0xFF2E7D32, picked.getIntExtra(PreferenceKeys.SELECTED_COLOR, 0));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        // The picked colour reaches the text through the main activity's result handling.
        assertEquals(0xFF2E7D32, text.getCurrentTextColor());

        // Back keeps the text's colour: it answers colour 0 with the folder and index.
        PickColorFromImageActivity again = Robolectric.buildActivity(PickColorFromImageActivity.class, pick).setup().get();
        // Goes back without tapping the image.
        again.findViewById(R.id.go_back).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(0, shadowOf(again).getResultIntent().getIntExtra(PreferenceKeys.SELECTED_COLOR, -1));
        assertEquals("gifts", shadowOf(again).getResultIntent().getStringExtra(PreferenceKeys.RESULT_FOLDER));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        // Colour 0 in the result leaves the earlier colour in place.
        assertEquals(0xFF2E7D32, text.getCurrentTextColor());
    }

    @Test
    public void savedFontAndShaderAreMarkedWhenTheirTabShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        addText(activity, "Hello");
        settle();
        // A selection saved earlier, in tabs whose pages exist already.
        activity.getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString(PreferenceKeys.SELECTED_FONT, "Calligraphic/serif_bold_italic.ttf")
                .putString(PreferenceKeys.SELECTED_SHADER, "watercolor/watercolor1.png").commit();
        activity.textTabLayout.getTabAt(1).select();
        activity.shaderTabs.getTabAt(1).select();
        // One second of looper time lets the pages bind their rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        int accent = activity.getResources().getColor(R.color.colorAccent);
        View font = listOf(activity.sidePager).getChildAt(0).findViewById(R.id.layItem);
        View shader = listOf(activity.textShaderPager).getChildAt(0).findViewById(R.id.layItem);
        // The saved font row is marked with the primary colour, and the saved shader row with the
        // accent colour.
        assertEquals(primary, ((ColorDrawable) font.getBackground()).getColor());
        assertEquals(accent, ((ColorDrawable) shader.getBackground()).getColor());

        // A shader tab whose page is made only when it is picked.
        activity.getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE).edit()
                .putString(PreferenceKeys.SELECTED_SHADER, "misc/misc1.png").commit();
        // Tab 4's page is made on selection, and its row is marked from the preference written
        // just before.
        activity.shaderTabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shader = listOf(activity.textShaderPager).getChildAt(0).findViewById(R.id.layItem);
        assertEquals(accent, ((ColorDrawable) shader.getBackground()).getColor());
    }

    @Test
    public void gradientListKeepsTenRowsWhenItsViewIsMadeAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        addText(activity, "Hello");
        GradientFragment gradients = null;
        // Keeps the last GradientFragment the support fragment manager holds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GradientFragment) gradients = (GradientFragment) f;
        }
        // Detaching and then attaching with commitNow makes the fragment's view again at once. The
        // new list still has 10 rows.
        activity.getSupportFragmentManager().beginTransaction().detach(gradients).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(gradients).commitNow();
        RecyclerView list = gradients.getView().findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void textValuesCarryOverWhenCopied() throws Exception {
        // An edit of a custom text view starts in the text's own colour.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A CustomTextView made in code with no attributes. Its edit button shows the edit field,
        // which must start in the text view's colour.
        CustomTextView custom = new CustomTextView(activity, null);
        custom.findViewById(R.id.btnEditText).performClick();
        assertEquals(custom.textView.getCurrentTextColor(),
                ((TextView) custom.findViewById(R.id.editCustomTextView)).getCurrentTextColor());

        // A text component with its text goes through serialization whole.
        TextComponent info = new TextComponent();
        info.setText(new SpannableString("Hello"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A round trip through Java object streams; the text must come back readable.
        new ObjectOutputStream(bytes).writeObject(info);
        TextComponent copy = (TextComponent) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Hello", copy.getText().toString());
    }
}
