/*
 * Turns the typed text into a new AutofitTextRel on the activity's canvas when clicked. It fills a
 * TextComponent with a fixed default style and resets the editor seek bars. It then marks the last
 * canvas child as the selected text and slides the text panel in if it is hidden. Finally it
 * dismisses the activity's custom dialog if one is showing. Failures while building the text are
 * swallowed; any other failure is printed only in debug mode.
 */
package com.rallarel.imageLib.Activities;

import android.text.SpannableString;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.rallarel.sticker_text_control.view.BitmapUtils;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.TextComponent;
import com.rallarel.utils.PreferenceKeys;

class AddTextClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AutoCompleteTextView textView;

    AddTextClickListener(MainActivity mainActivity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = mainActivity;
        this.textView = autoCompleteTextView;
    }

    @Override
    public void onClick(View v) {
        try {
            // Empty input skips creating a text but still reaches the dialog dismissal below.
            if (this.textView.getText().length() != 0) {
                Toast.makeText(this.activity.getApplicationContext(), "Double click to Edit!!", Toast.LENGTH_SHORT).show();
                String value = this.textView.getText().toString();
                try {
                    SpannableString text = new SpannableString(value);
                    TextComponent textInfo = new TextComponent();
                    // Integer division happens before the cast, so a 1080 px wide screen places
                    // the text at x 360, on the top edge.
                    textInfo.setPosX((float) (this.activity.screenWidth / 3));
                    textInfo.setPosY(0.0f);
                    // The box is 250 by 100 dp, converted to pixels for this screen's density.
                    textInfo.setWidth(BitmapUtils.dpToPx(this.activity, 250));
                    textInfo.setHeight(BitmapUtils.dpToPx(this.activity, 100));
                    textInfo.setText(text);
                    textInfo.setFontName("default.ttf");
                    textInfo.setTextColor(PreferenceKeys.defaultTextColor);
                    textInfo.setTextAlpha(100);
                    textInfo.setShadowColor(PreferenceKeys.defaultShadowColor);
                    textInfo.setShadowProgress(0);
                    textInfo.setBgColor(0);
                    textInfo.setBgDrawable("0");
                    textInfo.setBgAlpha(255);
                    textInfo.setRotation(0.0f);
                    textInfo.setExtraText("");
                    if (this.activity.isTextMode) {
                        this.activity.isTextMode = false;
                    }
                    // The rotate, size and curve values stored on the text are the same as the
                    // positions given to the matching bars just below.
                    textInfo.setRotateProgress(45);
                    textInfo.setSizeProgress(45);
                    textInfo.setCurveProgress(180);
                    textInfo.setTextStyle(0);
                    this.activity.rotateSeekBar.setProgress(45);
                    this.activity.sizeSeekBar.setProgress(45);
                    this.activity.curveSeekBar.setProgress(180);
                    this.activity.curveSeekBar2.setProgress(250);
                    this.activity.shadowSeekBar.setProgress(0);
                    this.activity.bgAlphaSeekBar.setProgress(0);
                    AutofitTextRel autofitTextRel = new AutofitTextRel(this.activity);
                    this.activity.canvasLayout.addView(autofitTextRel);
                    autofitTextRel.setTextInfo(textInfo, false);
                    autofitTextRel.setId(View.generateViewId());
                    autofitTextRel.setTouchListener(this.activity);
                    autofitTextRel.setBorderVisibility(false);
                    // The bounds handed to the text are 50 px larger than the canvas on each axis;
                    // a 1080 by 1080 canvas gives 1130 by 1130.
                    autofitTextRel.setParentSize(this.activity.canvasLayout.getWidth() + 50, this.activity.canvasLayout.getHeight() + 50);
                    // addView appends, so the last child is normally the text added above, whose
                    // border was just hidden. This check shows its border and records it as the
                    // activity's autofitText.
                    int count = this.activity.canvasLayout.getChildCount();
                    if (count != 0) {
                        View view = this.activity.canvasLayout.getChildAt(count - 1);
                        if ((view instanceof AutofitTextRel) && !((AutofitTextRel) view).getBorderVisibility()) {
                            ((AutofitTextRel) view).setBorderVisibility(true);
                            this.activity.autofitText = (AutofitTextRel) view;
                        }
                    }
                    // The panel is animated in only when it is GONE, so adding further texts while
                    // it is open does not replay the slide.
                    if (this.activity.textPanel.getVisibility() == View.GONE) {
                        this.activity.textPanel.setVisibility(View.VISIBLE);
                        this.activity.textPanel.startAnimation(this.activity.panelSlideIn);
                        this.activity.onTextPanelShown();
                    }
                } catch (Exception e) {
                }
            }
            // The field is set to null after dismissing so later checks find no open dialog.
            if (this.activity.customDialog != null && this.activity.customDialog.isShowing()) {
                this.activity.customDialog.dismiss();
                this.activity.customDialog = null;
            }
        } catch (Exception e2) {
            if (MainActivity.debugMode) {
                e2.printStackTrace();
            }
        }
    }
}
