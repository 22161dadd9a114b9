/*
 * Auto-complete field whose right compound drawable is removed while the text is empty. init runs
 * that check once and attaches ClearButtonTouchListener and SearchTextWatcher, both given this
 * view.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.util.AttributeSet;

public class RallarelAutoCompleteTextView extends
        android.support.v7.widget.AppCompatAutoCompleteTextView {

    public RallarelAutoCompleteTextView(Context context, AttributeSet attrs,
                                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    final void updateDrawables() {
        try {
            // Non-empty text leaves the drawables as they are.
            if (!getText().toString().equals(""))
                return;
            // Index 2 is the right drawable; left, top and bottom (0, 1, 3) are kept.
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], null,
                    getCompoundDrawables()[3]);
        } catch (Exception e) {

        }

    }

    void init() {

        try {
            updateDrawables();

            setOnTouchListener(new ClearButtonTouchListener(this));
            addTextChangedListener(new SearchTextWatcher(this));
        } catch (Exception e) {

        }

    }

    public RallarelAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
