/*
 * On click, dismisses the activity's custom dialog only when it exists and is showing. It then
 * sets the field to null so later checks see no dialog. Any exception is printed only when
 * MainActivity.debugMode is set.
 */
package com.rallarel.imageLib.Activities;

import android.view.View;

class DismissDropDownClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDropDownClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (this.activity.customDialog != null && this.activity.customDialog.isShowing()) {
                this.activity.customDialog.dismiss();
                this.activity.customDialog = null;
            }
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }
}
