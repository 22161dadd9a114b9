/*
 * Closes the AutoCompleteTextView's suggestion list as soon as an item in it is picked. The picked
 * position, id and views are not read here. A failure while dismissing is swallowed and printed
 * only when MainActivity.debugMode is on.
 */
package com.rallarel.imageLib.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    final AutoCompleteTextView textView;

    DropDownItemClickListener(MainActivity mainActivity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = mainActivity;
        this.textView = autoCompleteTextView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            this.textView.dismissDropDown();
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }
}
