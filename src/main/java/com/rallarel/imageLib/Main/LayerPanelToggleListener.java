/*
 * Slides the layer panel off to the left when the fragment's background is tapped while the panel
 * is visible, then hides it.
 */
package com.rallarel.imageLib.Main;

import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

class LayerPanelToggleListener implements View.OnClickListener {
    final LayerListFragment fragment;

    LayerPanelToggleListener(LayerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.layerPanel.getVisibility() == View.VISIBLE) {
            // Translating by -getRight() puts the panel's right edge on its parent's left edge,
            // fully out of view.
            fragment.layerPanel.animate().translationX(-fragment.layerPanel.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            // Same 200 ms as the animation, so the panel is set GONE just as it leaves view.
            new Handler().postDelayed(new HideLayerRunnable(this), 200);
        }
    }
}
