/*
 * Lists text backgrounds named by drawable resource names, marks the selected one, and applies a
 * background on click through TextBackgroundClickListener. The selection is kept in
 * selectedPosition, which both setSelectedPosition and the click listener change.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallarel.R;

public class TextBackgroundAdapter extends RecyclerView.Adapter<TextBackgroundAdapter.TextBackgroundViewHolder> {
    Context context;
    /**
     * Starts at 500, so no row shows the marker unless the list holds more than 500 items.
     */
    int selectedPosition = 500;
    String[] items;

    public TextBackgroundAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Redraws every row, whereas a click redraws only the old and new positions.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TextBackgroundViewHolder holder, int position) {
        if (selectedPosition == position) {
            holder.viewImage.setVisibility(View.VISIBLE);
        } else {
            holder.viewImage.setVisibility(View.INVISIBLE);
        }
        // The name is looked up as a drawable in the app's package on every bind; getIdentifier
        // returns 0 when no such drawable exists.
        holder.itemImage.setImageResource(context.getResources().getIdentifier(items[position], "drawable", context.getPackageName()));
        // Each bind attaches a new listener that captures this position.
        holder.layout.setOnClickListener(new TextBackgroundClickListener(this, position));
    }

    @Override
    public TextBackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextBackgroundViewHolder  holder = new TextBackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_bg_recycler_adapter, parent, false));
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class TextBackgroundViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        ImageView viewImage;
        LinearLayout layout;

        public TextBackgroundViewHolder(View view) {
            super(view);
            itemImage = (ImageView) view.findViewById(R.id.item_image);
            viewImage = (ImageView) view.findViewById(R.id.view_image);
            layout = (LinearLayout) view.findViewById(R.id.lay);
        }
    }
}
