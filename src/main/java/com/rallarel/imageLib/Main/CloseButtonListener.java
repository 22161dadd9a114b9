/*
 * Hides the whole CustomRelativeLayout, whose rootView is the layout itself, when its cross image
 * is tapped.
 */
package com.rallarel.imageLib.Main;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final CustomRelativeLayout layout;

    CloseButtonListener(CustomRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.rootView.setVisibility(View.GONE);
    }
}
