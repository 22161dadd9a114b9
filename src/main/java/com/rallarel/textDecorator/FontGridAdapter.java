/*
 * RecyclerView adapter that shows each font file in an asset folder as a row with the same label
 * text, drawn in that font. One row is highlighted, chosen by selectedPosition.
 * setSelectedPosition changes it and redraws the whole list, while the per-row click listener
 * redraws only the old and new rows.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;


public class FontGridAdapter extends RecyclerView.Adapter<FontGridAdapter.FontViewHolder> {

    String[] fontFiles;
    Context context;
    String assetDir;
    String label;
    /**
     * Starts at 500, so no row is highlighted unless a selection is set or the list has more than
     * 500 fonts.
     */
    int selectedPosition = 500;

    public FontGridAdapter(Context context, String assetDir, String label, String[] fontFiles){
        this.context = context;
        this.fontFiles = fontFiles;
        this.assetDir = assetDir;
        this.label = label;
    }

    @Override
    public int getItemCount() {
        if(fontFiles!=null) {
            return fontFiles.length;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FontGridAdapter.FontViewHolder viewHolder, int i) {

        viewHolder.label.setText(label);
        // A typeface is built from the asset path folder/file on every bind, so a scroll reloads
        // fonts from assets.
        viewHolder.label.setTypeface(Typeface.createFromAsset(context.getAssets(), assetDir+"/"+fontFiles[i]));

        if(selectedPosition == i) {
            viewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // A new listener is attached on each bind, holding this row's position for the selection
        // change.
        viewHolder.itemLayout.setOnClickListener(new FontItemClickListener(this,i));

    }

    @Override
    public FontGridAdapter.FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.font_grid_item2, viewGroup, false);
        // Focus is turned off on the parent list each time a row is created.
        viewGroup.setFocusable(false);
        viewGroup.setFocusableInTouchMode(false);
        return new FontViewHolder(layoutView);
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        TextView label ;
        RelativeLayout itemLayout;

        public FontViewHolder(View v) {
            super(v);

            label = v.findViewById(R.id.grid_text);
            itemLayout = v.findViewById(R.id.layItem);
        }
    }
}
