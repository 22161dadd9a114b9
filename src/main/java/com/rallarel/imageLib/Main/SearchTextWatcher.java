/*
 * A text watcher that calls updateDrawables on the RallarelAutoCompleteTextView on every text
 * change and ignores any exception it throws; the before and after callbacks do nothing.
 */
package com.rallarel.imageLib.Main;

import android.text.Editable;
import android.text.TextWatcher;

 class SearchTextWatcher implements TextWatcher {
    final RallarelAutoCompleteTextView textView;
    
    SearchTextWatcher(RallarelAutoCompleteTextView textView) {
        this.textView = textView;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    	try {
        this.textView.updateDrawables();
    	} catch (Exception e) {
			
		}
    }
}
