/*
 * Sends the activity's current selectedColor, resultFolder and cardIndex to returnResult when the
 * view is clicked.
 */
package com.rallarel.textDecorator;

import android.view.View;

class ApplyColorClickListener implements View.OnClickListener {
    final PickColorFromImageActivity activity;

    ApplyColorClickListener(PickColorFromImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnResult(activity.selectedColor ,activity.resultFolder, activity.cardIndex);
    }
}
