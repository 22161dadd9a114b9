/*
 * Passes a delete request from the card adapter to SavedCardsActivity, which asks for confirmation
 * before anything is removed.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.cards.adapters.CardAdapter;

class CardDeleteListener implements CardAdapter.OnDeleteListener {
    final SavedCardsActivity activity;

    CardDeleteListener(SavedCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(int position) {
        activity.showDeleteDialog(position);
    }
}
