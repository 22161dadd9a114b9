/*
 * The onClick body is empty, so a click on the view runs no code.
 */
package com.rallarel.imageLib.Activities;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener2(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
