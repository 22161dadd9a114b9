/*
 * Sends the tapped grid position back to whatever started ImageGridLayoutActivity, as the id extra
 * with RESULT_OK, and closes the grid.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class ImageGridItemListener implements AdapterView.OnItemClickListener {
    final ImageGridLayoutActivity activity;

    ImageGridItemListener(ImageGridLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();
        // The caller receives the position itself, not the row id.
        resultIntent.putExtra("id", position);
        // setResult comes before finish so the result is delivered with the closing activity.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
}
