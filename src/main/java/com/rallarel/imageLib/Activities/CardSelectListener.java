/*
 * Opens MainActivity for the card picked in the saved-cards adapter, passing its card number under
 * the CARD_NUMBER extra, then closes the saved-cards screen.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.content.Intent;

import com.rallarel.cards.adapters.CardAdapter;

class CardSelectListener implements CardAdapter.OnSelectListener {
    final SavedCardsActivity activity;

    CardSelectListener(SavedCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int position) {
        Intent resultIntent = new Intent(activity.activity, com.rallarel.imageLib.Activities.MainActivity.class);
        // position indexes the activity's cards list, so it must match the list the adapter was
        // built from.
        resultIntent.putExtra("CARD_NUMBER", activity.cards.get(position).getCardNumber());
        activity.startActivity(resultIntent);
        activity.finish();
        // Called after finish so the closing uses the fade-in and zoom-out animations.
        activity.overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
}
