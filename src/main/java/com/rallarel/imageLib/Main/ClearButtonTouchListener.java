/*
 * A touch listener for a RallarelAutoCompleteTextView that checks for a right-hand compound
 * drawable (index 2 in left, top, right, bottom order). It always returns false, so touches are
 * never consumed, and any exception is swallowed.
 */
package com.rallarel.imageLib.Main;

import android.view.MotionEvent;
import android.view.View;

class ClearButtonTouchListener implements View.OnTouchListener {
	
	 final RallarelAutoCompleteTextView textView;
	    
	 ClearButtonTouchListener(RallarelAutoCompleteTextView view) {
	       this.textView = view;
	    }

	    @Override
	    public boolean onTouch(View view, MotionEvent event) {
	    	try {
		        if (this.textView.getCompoundDrawables()[2] == null) {
		            return false;
		        }
		        event.getAction();
	    	} catch (Exception ex) {
				
			}
	        return false;
	    }
}
