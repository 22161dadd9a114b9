/*
 * Ends the layer panel's slide-out: run after the 200 ms animation, it hides the panel and shows
 * the toggle button in its place.
 */
package com.rallarel.imageLib.Main;

import android.view.View;

class HideLayerRunnable implements Runnable {
    final LayerPanelToggleListener layerPanelToggleListener;

    HideLayerRunnable(LayerPanelToggleListener layerPanelToggleListener) {
        this.layerPanelToggleListener = layerPanelToggleListener;
    }

    @Override
    public void run() {
        layerPanelToggleListener.fragment.layerPanel.setVisibility(View.GONE);
        layerPanelToggleListener.fragment.toggleButton.setVisibility(View.VISIBLE);
    }
}
