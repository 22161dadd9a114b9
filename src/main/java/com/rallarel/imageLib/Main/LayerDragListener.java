/*
 * Re-stacks the sticker canvas's layer views after a drag in the layer list ends at a new
 * position; a drop at the same position changes nothing.
 */
package com.rallarel.imageLib.Main;

import android.view.View;

import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.woxthebox.draglistview.DragListView;

class LayerDragListener extends DragListView.DragListListenerAdapter {
    final LayerListFragment fragment;

    LayerDragListener(LayerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemDragStarted(int itemPosition) {

    }

    @Override
    public void onItemDragEnded(int fromPosition, int toPosition) {

        if (fromPosition != toPosition) {

            // Re-stack the layer views in list order
            try {
                // Walks layerItems from last to first, bringing each view to the front in turn, so
                // the first list item ends on top. Example: items A, B, C are raised C, B, A,
                // leaving A topmost.
                for (int i = fragment.layerItems.size() - 1; i >= 0; i--) {
                    View view = fragment.layerItems.get(i).second;
                    // Sticker views are raised only while active; other views are always raised.
                    if (view instanceof ResizableStickerView) {
                        if (((ResizableStickerView) view).isActive())
                            view.bringToFront();
                    } else {
                        fragment.layerItems.get(i).second.bringToFront();
                    }
                }

                // bringToFront only reorders children, so layout and redraw are asked for to make
                // the new stacking show.
                fragment.stickerLayout.requestLayout();
                fragment.stickerLayout.postInvalidate();
            } catch (Exception e) {

            }
        }
    }
}
