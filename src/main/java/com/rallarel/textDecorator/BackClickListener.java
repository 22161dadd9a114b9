/*
 * Routes a click to the activity's onBackPressed, so the view has the same effect as the back key.
 */
package com.rallarel.textDecorator;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PickColorFromImageActivity activity;

    BackClickListener(PickColorFromImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
