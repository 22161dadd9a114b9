/*
 * Fragment that lists the sticker canvas's layers in a drag-sortable list. The host must call
 * setViews with the sticker container, the layer panel and its toggle button before refreshLayers
 * runs or the background is tapped, since both use those fields. refreshLayers rebuilds the list
 * from the container's children, top-most first, and attaches a new adapter; LayerDragListener
 * re-stacks the container after a drag, and LayerPanelToggleListener slides the panel away on a
 * background tap.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.utils.FontUtils;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;

public class LayerListFragment extends Fragment {
    RelativeLayout stickerLayout;
    FrameLayout layerPanel;
    Button toggleButton;
    RelativeLayout textRelativeLayout;
    private DragListView dragListView;
    /**
     * Filled in the same order as layerItems.
     */
    private ArrayList<View> layerViews = new ArrayList<>();
    /**
     * Pairs of a child's index at refresh time and the child view; the list is given to the
     * adapter and read by LayerDragListener.
     */
    ArrayList<android.support.v4.util.Pair<Long, View>> layerItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layer_items_list_layout, container, false);
        LinearLayout listViewLayout = (LinearLayout) v.findViewById(R.id.swipe_refresh_layout);
        dragListView = (DragListView) v.findViewById(R.id.drag_list_view);


        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new LayerDragListener(this));

        TextView emptyLayerTv = (TextView) v.findViewById(R.id.empty_layers_tv);
        emptyLayerTv.setTypeface(FontUtils.getTypeface(getActivity()));

        // Holds the empty-layers message; refreshLayers shows it only when the container has no
        // children.
        textRelativeLayout=(RelativeLayout)v.findViewById(R.id.text_rl);

        RelativeLayout mainRl = (RelativeLayout) v.findViewById(R.id.layer_items_list_main_rl);
        // A tap on the fragment's background slides the panel out, if it is visible.
        mainRl.setOnClickListener(new LayerPanelToggleListener(this));
        return v;
    }

    /**
     * Runs on every refresh, so each refresh installs a new layout manager, adapter and drag item
     * over the same layerItems list.
     */
    private void setupDragList() {
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        dragListView.setAdapter(new StickerListAdapter(getActivity(),layerItems,R.layout.layer_list_item,R.id.touch_rel,false),true);
        // Rows can only be dragged vertically.
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new LayerDragItem(getContext(), R.layout.layer_list_item));
    }

    private static class LayerDragItem extends com.woxthebox.draglistview.DragItem {

        LayerDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Shows a bitmap of the row being dragged inside the floating drag view; the bitmap takes
         * the row's size, and createBitmap throws if that width or height is 0.
         */
        @Override
        public void onBindDragView(View itemView, View dragItem) {
            // Show a snapshot of the dragged row as the drag item's background
            Bitmap snapshot=Bitmap.createBitmap(itemView.getWidth(),itemView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas=new Canvas(snapshot);
            itemView.draw(canvas);
            ((ImageView) dragItem.findViewById(R.id.layer_background_iv)).setImageBitmap(snapshot);
        }
    }

    /**
     * Clears both lists first, so repeated calls never duplicate entries.
     */
    public void refreshLayers(){
        layerViews.clear();
        layerItems.clear();

        if(stickerLayout.getChildCount()!=0) {
            textRelativeLayout.setVisibility(View.GONE);
            // Goes from the last child, drawn on top, to the first, so the top layer comes first
            // in the list.
            for (int i = stickerLayout.getChildCount() - 1; i >= 0; i--) {
                boolean addThis=false;
                if (stickerLayout.getChildAt(i) instanceof ResizableStickerView){
                    if (((ResizableStickerView) stickerLayout.getChildAt(i)).isActive())
                        addThis=true;
                    else if(MainActivity.cropEnabled)
                        addThis=true;
                    else
                        addThis=true;
                }

                // Only ResizableStickerView and AutofitTextRel children are listed. Example:
                // children sticker at 0, some other view at 1, text at 2 give the pairs (2, text)
                // then (0, sticker).
                if (addThis || stickerLayout.getChildAt(i) instanceof AutofitTextRel) {
                    layerItems.add(new android.support.v4.util.Pair<>
                            ((long)i, stickerLayout.getChildAt(i)));
                    layerViews.add(stickerLayout.getChildAt(i));
                }
            }
        }
        else
            textRelativeLayout.setVisibility(View.VISIBLE);

        // Runs in both branches, so an empty container still gets an empty adapter.
        setupDragList();
    }

    /**
     * stickerLayout is the container whose children are the layers; layerPanel is what slides out
     * on a background tap, and toggleButton is shown once it is gone.
     */
    public void setViews(RelativeLayout stickerLayout, FrameLayout layerPanel, Button toggleButton) {
        this.stickerLayout = stickerLayout;
        this.layerPanel = layerPanel;
        this.toggleButton = toggleButton;
    }
}
