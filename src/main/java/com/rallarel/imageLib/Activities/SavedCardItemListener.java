/*
 * Grid item click handler for the saved-cards screen that does the same as CardSelectListener: it
 * opens MainActivity with the tapped card's CARD_NUMBER and closes the list.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class SavedCardItemListener implements AdapterView.OnItemClickListener {
    final SavedCardsActivity activity;

    SavedCardItemListener(SavedCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent(activity.activity,
                com.rallarel.imageLib.Activities.MainActivity.class);
        // position is the grid position and indexes the activity's cards list directly, which
        // holds only while the adapter shows that same list in order.
        resultIntent.putExtra("CARD_NUMBER", activity.cards.get(position).getCardNumber());
        activity.startActivity(resultIntent);
        activity.finish();
        activity.overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
}
