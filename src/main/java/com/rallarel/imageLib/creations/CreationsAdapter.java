/*
 * Binds a grid of saved image files into RecyclerView rows and puts a border on selected rows. For
 * each row, the value in indices at that position replaces the position when mapIndices is set,
 * and the result indexes storage.filePaths. The file's last-modified time becomes the caption, and
 * Glide loads the file as a bitmap thumbnail. Taps and long taps on a row go through the holder to
 * a CreationClickListener with the adapter position. Selection state comes from SelectableAdapter.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CreationsAdapter extends SelectableAdapter<CreationsAdapter.CreationViewHolder> {

    /**
     * When true, the value in indices at a row's position is the index used into
     * storage.filePaths; when false, the row position itself is used.
     */
    private boolean mapIndices = true;
    private CreationViewHolder.CreationClickListener listener;
    /*package*/ static int thumbSize;
    /**
     * Decides the row count only; paths are read from storage.filePaths.
     */
    private List<Object> items;
    /*package*/ static int screenWidth;
    /**
     * Read at every bound position and cast to int, so it must hold Integer values and be at least
     * as long as items.
     */
    private List<Object> indices;
    private final Context context;
    /*package*/static CreationsFragment storage;

    public CreationsAdapter(Context context, CreationViewHolder.CreationClickListener listener, CreationsFragment storage, List<Object> indices, List<Object> items, int thumbSize, int screenWidth, boolean mapIndices) {
        this.context = context;
        this.listener = listener;
        this.storage = storage;
        this.screenWidth = screenWidth;
        this.items = items;
        this.indices = indices;
        this.thumbSize = thumbSize;
        this.mapIndices = mapIndices;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(CreationViewHolder viewHolder, int position) {
        // Makes the thumbnail as tall as its container before loading, so the center-cropped
        // bitmap fills the cell height.
        viewHolder.thumbnail.getLayoutParams().height = viewHolder.container.getLayoutParams().height;

        // getItemViewType returns 0 for every row, so case 0 always runs and the default branch,
        // which skips the border update, is not reached.
        switch (getItemViewType(position)) {
            case 0:
                // Any exception while binding is dropped silently, and control still reaches the
                // selection border step.
                try {
                    // For example, with indices [4, 1] and mapIndices true, row 0 reads filePaths
                    // entry 4 and row 1 reads entry 1.
                    int pathIndex = (int) (indices.get(position));

                    if (mapIndices) {
                        position = pathIndex;
                    }
                    // Skips binding when the resolved index is past the end of filePaths, so the
                    // recycled holder keeps the date and image it last showed.
                    if (storage.filePaths.size() > position) {
                        Date dateFileModified = new Date(new File(storage.filePaths.get(position)).lastModified());

                        String month = (String) DateFormat.format("MMM", dateFileModified);
                        // Gives a caption such as "Mar 7 03:05 PM" for a file modified at 15:05 on
                        // 7 March: short month name, day of month, then 12-hour time with the
                        // AM/PM marker in the default locale.
                        String time = new SimpleDateFormat("hh:mm a").format(dateFileModified);

                        viewHolder.dateText.setText(month + " " + dateFileModified.getDate() + " " + time);
                        File imageFile = new File(storage.filePaths.get(position));
                        // Cropped to fill, with the app icon while loading and on failure.
                        // Skipping the memory cache means the file is decoded again on each bind.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.drawable.app_icon)
                                .error(R.drawable.app_icon)
                                .dontAnimate()
                                .skipMemoryCache(true)
                                .priority(Priority.HIGH);
                        RequestBuilder<Bitmap> thumbnailRequest = Glide
                                .with(context)
                                .asBitmap();
                        thumbnailRequest.load(imageFile);
                        thumbnailRequest.apply(options);
                        thumbnailRequest.into(viewHolder.thumbnail);
                    }
                }catch (Exception e){

                }
                break;
            default:
                return;
        }
        // isSelected receives position after the remapping above, so with mapIndices set the key
        // checked is the filePaths index rather than the row number.
        if (isSelected(position)) {
            viewHolder.container.setBackgroundResource(R.drawable.border_creations);
        } else {
            // Resource id 0 clears the background, which removes a border left on a recycled
            // holder that was previously selected.
            viewHolder.container.setBackgroundResource(0);
        }
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same row layout, so viewType has no effect on the holder
        // created.
        if (!mapIndices) {
            return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_creations_item, parent, false), this.listener);
        }
        switch (viewType) {
            case 0:
            default:
                return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_creations_item, parent, false), this.listener);

        }

    }

    /**
     * Swaps both lists and redraws every row. Selection in SelectableAdapter is keyed by position
     * and is not cleared here, so it carries over onto the new data.
     */
    public void updateData(List indices, List items) {
        this.items = items;
        this.indices = indices;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    /**
     * Looks up the caption, thumbnail and container views once per holder and listens for taps and
     * long taps on the whole row.
     */
    public static class CreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView thumbnail;
        RelativeLayout container;
        private final CreationClickListener listener;
        TextView dateText;

        public CreationViewHolder(View itemView, CreationClickListener listener) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_time_text);
            thumbnail = (ImageView) itemView.findViewById(R.id.creation_iv);
            container = (RelativeLayout) itemView.findViewById(R.id.container_ll);
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the row is being updated or
            // removed; the value is passed on unchecked.
            if (listener != null) listener.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // The listener's answer decides whether the long tap is consumed; with no listener it
            // is not consumed.
            if (listener != null) return listener.onItemLongClick(getAdapterPosition());
            return false;
        }

        public interface CreationClickListener {
            void onItemClick(int position);

            boolean onItemLongClick(int position);
        }
    }

}
