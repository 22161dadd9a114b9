/*
 * Starts editing a text box in place of its text view. It hides the controls, shows the edit field
 * with the text view's text, color, size and typeface, and opens the keyboard. The edit is copied
 * back the next time the controls are hidden.
 */
package com.rallarel.imageLib.customTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditClickListener implements View.OnClickListener {
    final CustomTextView owner;

    EditClickListener(CustomTextView owner) {
        this.owner = owner;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // This runs before the swap, so any earlier pending edit is copied back first and the
        // buttons are gone while typing.
        owner.setControlsHidden(true);
        owner.editText.setVisibility(View.VISIBLE);
        owner.textView.setVisibility(View.GONE);

        owner.editText.setText(owner.textView.getText().toString());
        owner.editText.setTextColor(owner.textColor);
        // Uses DIP, the same unit as the zoom listeners, so the edit field matches the zoomed
        // size.
        owner.editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, owner.textSize);
        owner.editText.setTypeface(owner.typeface);

        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(owner.editText.getWindowToken(), 0, 0);
        owner.editText.requestFocus();
    }
}
