/*
 * Shows saved designs as grid thumbnails and draws a border on selected cells. In the
 * MY_DESIGN_KEY category, a thumbnail path containing "thumb" is loaded directly. Failing that, an
 * image path containing "raw" is read as a serialized DesignSerializer, and its imageBytes are
 * loaded. Any other category treats the image path as a drawable resource name. Glide does all
 * loading, with the app icon as placeholder and error image. Taps and long taps reach a
 * DesignClickListener through the holder, and selection comes from SelectableAdapter.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.rallarel.core.database.DesignSerializer;
import com.rallarel.core.database.ProjectInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;

public class DesignsAdapter extends SelectableAdapter<DesignsAdapter.DesignViewHolder> {

    DesignViewHolder.DesignClickListener listener;
    /*package*/ static int thumbSize;
    /**
     * The fragment's own list object, kept by reference, so the fragment and the adapter see the
     * same entries.
     */
    private List<ProjectInfo> designs;
    /*package*/ static int screenWidth;
    Context context;
    /*package*/static MyDesignsFragment fragment;
    /**
     * Compared with MY_DESIGN_KEY on every bind to choose how the thumbnail is found; a null value
     * would make that comparison throw.
     */
    String category;

    public DesignsAdapter(Context context, MyDesignsFragment fragment, DesignViewHolder.DesignClickListener listener, List<ProjectInfo> items, String category, int thumbSize, int screenWidth) {
        this.fragment = fragment;
        this.listener = listener;
        this.screenWidth = screenWidth;
        this.designs = items;
        this.context = context;
        this.category = category;
        this.thumbSize = thumbSize;
    }

    @Override
    public int getItemCount() {
        return designs.size();
    }


    @Override
    public void onBindViewHolder(DesignViewHolder viewHolder, int position) {
        // Matches the thumbnail height to its container before loading, so the center-cropped
        // image fills the cell.
        viewHolder.thumbnail.getLayoutParams().height = viewHolder.container.getLayoutParams().height;
        // A position past the end of the list binds nothing, and the holder keeps its old
        // contents.
        if (designs.size() > position) {
            ProjectInfo designDetail = designs.get(position);

            if (category.equals("MY_DESIGN_KEY")) {
                try {
                    // A thumbnail path wins over the image path. A null path makes toString throw
                    // NullPointerException, which the catch below turns into the app-icon
                    // fallback.
                    if (designDetail.getThumbnailPath().toString().contains("thumb")) {
                        File imageFile = new File(designDetail.getThumbnailPath()).getAbsoluteFile();
                        if (imageFile != null) {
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
                    } else if (designDetail.getImagePath().toString().contains("raw")) {
                        DesignSerializer designDetails = readDesignFile(Uri.parse(designDetail.getImagePath()).getPath());
                        byte[] imageBytes = designDetails.imageBytes;
                        if (imageBytes != null) {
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
                            thumbnailRequest.load(imageBytes);
                            thumbnailRequest.apply(options);
                            thumbnailRequest.into(viewHolder.thumbnail);

                        }
                    }
                } catch (NullPointerException e) {

                    // Falls back to the app icon; the selection border step below still runs.
                    e.printStackTrace();
                    viewHolder.thumbnail.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                }
                // Kept in its own try, so a failure while setting the border does not touch the
                // image load above. Id 0 clears a border left by a recycled holder.
                try {
                    if (isSelected(position)) {
                        viewHolder.container.setBackgroundResource(R.drawable.border_creations);
                    } else {
                        viewHolder.container.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                }
            } else {
                // getIdentifier looks the image path up as a drawable name in this app's package
                // and returns 0 when no drawable has that name.
                Integer drawableRes = context.getResources().getIdentifier(designDetail.getImagePath(), "drawable", context.getPackageName());
                if (drawableRes != null) {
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
                    thumbnailRequest.load(drawableRes);
                    thumbnailRequest.apply(options);
                    thumbnailRequest.into(viewHolder.thumbnail);
                }

                // Same border rule as the MY_DESIGN_KEY branch: border for selected positions,
                // none otherwise.
                try {
                    if (isSelected(position)) {
                        viewHolder.container.setBackgroundResource(R.drawable.border_creations);
                    } else {
                        viewHolder.container.setBackgroundResource(0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public DesignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 0:
                // Only view type 0 gets a holder; getItemViewType always returns 0 here.
                return new DesignViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_designs_thumb_item, parent, false), this.listener);

        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * Reads one DesignSerializer object from the file at path with Java object streams. Returns
     * null after printing the stack trace when the file is missing, unreadable, or holds a class
     * that cannot be found.
     */
    private DesignSerializer readDesignFile(String path) {
        ObjectInputStream in = null;
        FileInputStream file = null;
        try {
            file = new FileInputStream(new File(path));
            in = new ObjectInputStream(file);

            return (DesignSerializer) in.readObject();

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream under it, so the file stream
            // is closed directly only when the object stream was never created.
            try {
                if (in != null) in.close();
                else if (file != null) file.close();
            } catch (IOException e) {
            }
        }
        return null;
    }


    /**
     * Finds the container and image views once per holder and listens for taps and long taps on
     * the whole cell.
     */
    static class DesignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView thumbnail;
        RelativeLayout container;
        private final DesignClickListener listener;


        public DesignViewHolder(View itemView, DesignClickListener listener) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.relative_layout_image);
            thumbnail = (ImageView) itemView.findViewById(R.id.image);
            try {
                RelativeLayout container = this.container;
            } catch (Exception e) {

            }
            this.listener = listener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Forwards the adapter position, which can be RecyclerView.NO_POSITION while the cell
            // is being updated.
            if (listener != null) listener.onItemClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View view) {
            // The listener's return value decides whether the long tap is consumed; without a
            // listener it is not.
            if (listener != null) return listener.onItemLongClick(getAdapterPosition());
            return false;
        }

        /**
         * Implemented by MyDesignsFragment, which opens or toggles a design on tap and starts
         * selection on long tap.
         */
        public interface DesignClickListener {
            void onItemClick(int position);

            boolean onItemLongClick(int position);
        }
    }

}
