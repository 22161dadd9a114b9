/*
 * Text entry screen for a sticker: the user types into an auto-fitting edit text, and the done
 * action returns the trimmed text and styling values to the caller as result extras. onCreate
 * wires the toolbar and views, then posts InitRunnable so restoreState runs after the first
 * layout, when the edit text has a size for the tiled background. restoreState copies the
 * launching extras into fields and views, and buildResultBundle writes those fields back into the
 * same Bundle. The soft keyboard is hidden on pause, on stop and on confirmed exit.
 */
package com.rallarel.textDecorator.textmodule;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarel.common.widget.EditTextHelper;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.PreferenceKeys;

public class TextDecoratorActivity extends AppCompatActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The defaults match TextComponent and restoreState's fallbacks. drawableName "0" means no
     * tiled background, and backgroundColor 0 means no background colour is applied.
     */
    private int alpha = 255;
    private int backgroundColor = 0;
    private String drawableName = "0";

    private float posX;
    private float posY;
    /**
     * Only KeyboardLayoutListener assigns this, setting it to false the first time the keyboard is
     * detected; nothing sets it back to true.
     */
    boolean keyboardHidden = true;
    /**
     * Package-private so that ExitDialogPositiveListener can hide the keyboard through it;
     * onCreate assigns it before any dialog or menu action can run.
     */
    InputMethodManager inputMethodManager;
    private AutoFitEditText editText;
    private ImageView layBackImage;
    private TextView hintText;
    private Toolbar toolbar;
    private Bundle extras;
    private Typeface typeface;
    private String fontPath = "";
    /**
     * Both hex strings are filled only by applyColor and hold Integer.toHexString of the colour,
     * without a leading '#'.
     */
    String textColorHex = "";
    String shadowColorHex = "";
    String[] colorPalette = { "#4182b6", "#4149b6", "#7641b6", "#b741a7", "#c54657",
            "#d1694a", "#24352a", "#b8c847", "#67bb43", "#41b691",
            "#293b2f", "#1c0101", "#420a09", "#b4794b", "#4b86b4",
            "#93b6d2", "#72aa52", "#67aa59", "#fa7916", "#16a1fa",
            "#165efa", "#1697fa" };
    /**
     * onProgressChanged sets both seekValue and lastSeekValue to the same progress value.
     */
    int seekValue = 100;

    /**
     * Fallback colours used when the launching extras are missing or lack a colour key;
     * restoreState repeats the same literals.
     */
    private int shadowColor = Color.parseColor("#7641b6");
    private int shadowOffset = 0;
    /**
     * Read from the extras in restoreState, with 100 as the default when the key is absent.
     */
    private int maxSize = 100;
    private int textColor = Color.parseColor("#4149b6");

    /**
     * The incoming extras Bundle is reused, so keys this method does not write, such as MAX_SIZE,
     * SHADOW_OFFSET and ALPHA, go back unchanged. A new Bundle is created only when the activity
     * was started without extras.
     */
    private Bundle buildResultBundle() {
        if (extras == null) {
            extras = new Bundle();
        }
        // The text is trimmed and also stored in the text field, so "  hi " is returned as "hi".
        text = editText.getText().toString().trim();
        extras.putFloat(PreferenceKeys.POSITION_X, posX);
        extras.putFloat(PreferenceKeys.POSITION_Y, posY);
        extras.putString(PreferenceKeys.TEXT, text);
        extras.putString(PreferenceKeys.FONT_PATH, fontPath);
        extras.putInt(PreferenceKeys.TEXT_COLOR, textColor);
        extras.putInt(PreferenceKeys.SHADOW_COLOR, shadowColor);
        extras.putString(PreferenceKeys.BACKGROUND_DRAWABLE, drawableName);
        extras.putInt(PreferenceKeys.BACKGROUND_COLOR, backgroundColor);
        return extras;
    }

    /**
     * findViewById and the casts rely on activity_text_input containing these ids with these view
     * types; setContentView must run first.
     */
    private void bindViews() {
        editText = (AutoFitEditText) findViewById(R.id.auto_fit_edit_text);
        layBackImage = (ImageView) findViewById(R.id.lay_back_txt);
        hintText = (TextView) findViewById(R.id.hint_txt);
        // The watcher keeps hintText visible exactly while the edit text is empty.
        editText.addTextChangedListener(new HintTextWatcher());
        EditTextHelper.configure(this, editText);
    }

    private String text = "";

    private void initViews() {}

    int lastSeekValue = 0;

    int lastSelectedIndex = 0;

    /**
     * This runs from InitRunnable after layout, so editText.getWidth() and getHeight() are already
     * measured when the background bitmap is sized. Without extras, every field keeps its default
     * and no view is changed.
     */
    private void restoreState() {
        extras = getIntent().getExtras();
        if (extras != null) {
            posX = extras.getFloat(PreferenceKeys.POSITION_X, 0);
            posY = extras.getFloat(PreferenceKeys.POSITION_Y, 0);
            text = extras.getString(PreferenceKeys.TEXT, "");
            fontPath = extras.getString(PreferenceKeys.FONT_PATH, "");
            textColor = extras.getInt(PreferenceKeys.TEXT_COLOR, Color.parseColor("#4149b6"));
            maxSize = extras.getInt(PreferenceKeys.MAX_SIZE, 100);
            shadowColor = extras.getInt(PreferenceKeys.SHADOW_COLOR, Color.parseColor("#7641b6"));
            shadowOffset = extras.getInt(PreferenceKeys.SHADOW_OFFSET, 0);
            drawableName = extras.getString(PreferenceKeys.BACKGROUND_DRAWABLE, "0");
            backgroundColor = extras.getInt(PreferenceKeys.BACKGROUND_COLOR, 0);
            alpha = extras.getInt(PreferenceKeys.ALPHA, 255);
            // setText triggers HintTextWatcher, which hides the hint when the restored text is not
            // empty.
            editText.setText(text);
            // Tab index 1 sets the text colour on the view; index 2 only stores the shadow colour.
            applyColor(textColor, 1);
            applyColor(shadowColor, 2);
            // "0" is the no-drawable value. Any other name is looked up as a drawable resource and
            // tiled to the edit text's size.
            if (!drawableName.equals("0")) {
                layBackImage.setImageBitmap(decodeSampledBitmapFromResource(
                        this,getResources()
                                .getIdentifier(
                                        drawableName, "drawable", getPackageName()),
                        editText.getWidth(), editText.getHeight()));
                layBackImage.setVisibility(View.VISIBLE);
                layBackImage.postInvalidate();
                layBackImage.requestLayout();
            }
            // A background colour is applied only when it is non-zero, and it sits behind the
            // tiled image on the same ImageView.
            if (backgroundColor != 0) {
                layBackImage.setBackgroundColor(backgroundColor);
                layBackImage.setVisibility(View.VISIBLE);
            }
            // Any exception from loading the font asset is swallowed, and the edit text keeps its
            // current typeface.
            try {
                editText.setTypeface(Typeface.createFromAsset(getAssets(), fontPath));
            } catch (Exception e) {
            }
        }
    }

    /**
     * getSupportActionBar() is wrapped in a try so that a missing action bar does not stop
     * onCreate.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Your Text");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {}
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        showExitDialog();
        return false;
    }

    /**
     * requestFeature must come before setContentView, as the platform requires.
     * setCancelable(false) means that only the two buttons can close the dialog, and the
     * transparent window background lets the layout's own shape show.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_exit);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.message))
                .setText(Html
                        .fromHtml("<font color='#000000'>Sure you want to go back without beautifying text?</font>"));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.positive_button).setOnClickListener(new ExitDialogPositiveListener(this, dialog));
        dialog.findViewById(R.id.negative_button).setOnClickListener(new ExitDialogNegativeListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The system back key calls straight through to the default behaviour, so it finishes the
        // screen without the exit dialog or a result.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_input);
        setupToolbar();
        typeface = FontUtils.getTypeface(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        bindViews();
        initViews();
        layBackImage.post(new InitRunnable());
        // The listener runs on every global layout of the edit text's view tree, which includes
        // the soft keyboard opening and closing.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.home) {
            showExitDialog();
        } else if (item.getItemId() == R.id.action_done) {
            // Only text that is non-empty after trimming is returned. Whitespace-only input shows
            // the warning toast and keeps the screen open.
            if (editText.getText().toString().trim().length() > 0) {
                inputMethodManager.hideSoftInputFromWindow(
                        editText.getApplicationWindowToken(), 0);
                Intent resultIntent = new Intent();
                resultIntent.putExtras(buildResultBundle());
                // The extras now carry the edited values under the same PreferenceKeys that
                // restoreState reads.
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return true;
            }
            Toast.makeText(this,
                    getResources().getString(R.string.text_input_warn_text),
                    Toast.LENGTH_LONG).show();
        }
        // When the done action succeeds, the method has already returned true; every other path
        // falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A fresh service lookup is used here rather than the inputMethodManager field; hiding
        // uses the edit text's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, from the user or from code, overwrites both fields; nothing else
        // reads them here.
        seekValue = progress;
        lastSeekValue = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}

    @Override
    protected void onStop() {
        super.onStop();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * For example, textColor 0xff4149b6 becomes "ff4149b6", and "#ff4149b6" parses back to the
     * same colour before it is set on the edit text. For tab 2 the colour is only recorded for
     * buildResultBundle.
     */
    private void applyColor(int color, int tabIndex) {
        switch (tabIndex) {
        case 1:
            textColor = color;
            textColorHex = Integer.toHexString(color);
            editText.setTextColor(Color.parseColor("#" + textColorHex));
            break;
        case 2:
            shadowColor = color;
            shadowColorHex = Integer.toHexString(color);
        }
    }

    /**
     * The keyboard counts as shown when the visible frame ends more than 128 dp above the root's
     * bottom. At density 2.0 the threshold is 256 px, so a 700 px keyboard counts and a 100 px
     * inset does not.
     */
    private boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 128.0F * rootView.getResources().getDisplayMetrics().density;
    }

    // Tiles the given drawable resource over a bitmap of the requested size.
    private Bitmap decodeSampledBitmapFromResource(Context context,
            int resId, int reqWidth, int reqHeight) {
        Rect rectangle = new Rect(0, 0, reqWidth, reqHeight);
        Bitmap myBitmap = null;
        Paint paint = new Paint();
        // REPEAT on both axes tiles the decoded image from the top-left corner, so a 100x100 tile
        // fills a 400x200 bitmap with 4 by 2 copies.
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(
                context.getResources(), resId, new BitmapFactory.Options()),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        // ARGB_8888 uses 4 bytes per pixel, so the bitmap's memory grows with the edit text's
        // measured size.
        myBitmap = Bitmap.createBitmap(reqWidth, reqHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(myBitmap);
        canvas.drawRect(rectangle, paint);
        return myBitmap;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    /**
     * Posted to layBackImage in onCreate, so restoreState runs on the UI thread after the view has
     * been laid out.
     */
    final class InitRunnable implements Runnable {

        @Override
        public void run() {
            restoreState();
        }

    }

    final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (isKeyboardShown(editText.getRootView())) {
                keyboardHidden = false;
            } else if (keyboardHidden) {}
        }
    }

    /**
     * For example, deleting the last character brings the hint back, and typing the first one
     * hides it again.
     */
    final class HintTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            if (s.length() == 0) {
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);
            }
        }
    }
}
