package com.rallarel.textDecorator.textmodule;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text field of TextDecoratorActivity; EditTextHelper makes its text fit the box.
 */
public class AutoFitEditText extends AppCompatEditText {

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
