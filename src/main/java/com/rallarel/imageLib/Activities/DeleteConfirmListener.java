/*
 * Click handler for the delete dialog's confirm button: it animates the button, closes the dialog
 * and starts a DeleteCardTask for the card at the stored position.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;


class DeleteConfirmListener implements View.OnClickListener {
    final SavedCardsActivity activity;
    final Dialog dialog;
    final int position;

    DeleteConfirmListener(SavedCardsActivity activity, Dialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        view.setAnimation(AnimationUtils.loadAnimation(activity.activity.getApplicationContext(), R.anim.anim_zoom));
        dialog.dismiss();
        // The task starts after the dialog is gone; it removes the card from the database and from
        // the list in its onPostExecute.
        activity.new DeleteCardTask().execute(position);
    }
}
