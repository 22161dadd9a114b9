/*
 * Handles the cross button on a text box. It hides the box, shows the activity's hide/show button
 * again, clears the text being shared, and removes the box from the canvas.
 */
package com.rallarel.imageLib.customTextView;

import android.view.View;

class CrossClickListener implements View.OnClickListener {
    final CustomTextView owner;

    CrossClickListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.rootView.setVisibility(View.INVISIBLE);
        owner.mainActivity.hideShowButton.setVisibility(View.VISIBLE);
        owner.mainActivity.shareText=null;

        // remove this text view
        try {
            // Any failure while removing the view is ignored; by then the box is already
            // invisible.
            owner.mainActivity.canvasLayout.removeView(owner.rootView);
        } catch (Exception ignored) {
        }
    }
}
