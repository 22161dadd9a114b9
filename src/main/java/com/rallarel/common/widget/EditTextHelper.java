package com.rallarel.common.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Sets up the text field of the text editor screen: the text shrinks as lines are added so that
 * it stays inside the box, from 40 sp down to 14 sp.
 */
public class EditTextHelper {

    static final float MAX_SIZE = 40f;
    static final float MIN_SIZE = 14f;

    public static void configure(Activity activity, final EditText editText) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MAX_SIZE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lines = Math.max(1, editText.getLineCount());
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(MIN_SIZE, MAX_SIZE / lines));
            }
        });
    }
}
