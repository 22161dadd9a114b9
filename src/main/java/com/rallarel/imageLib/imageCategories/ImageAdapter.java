/*
 * Lists image files from the app's bundled assets for one category and folder, and shows each file
 * as a 200 by 200 thumbnail in a RecyclerView grid. The constructor fills items and itemCount once
 * from the asset listing. onBindViewHolder then turns items[position] into an asset path and hands
 * it to Glide. Each holder's image gets an ItemClickListener, which reads this adapter's context
 * and folder to return the tapped item.
 */
package com.rallarel.imageLib.imageCategories;

import com.rallarel.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * Chooses the asset root: 99 reads cards, 98 stamps and 97 stickers; any other value leaves
     * the adapter empty.
     */
    private int category;
    Context context;
    /**
     * Stays 0 when the category is unknown or the listing throws, so no rows are bound and items
     * is never indexed.
     */
    private int itemCount;
    /**
     * Static, so it is shared by all adapters; only a category 97 adapter sets it, to stickers.
     */
    public static String folderName = "";
    String folder;
    /**
     * Bare file names in listing order, indexed by adapter position.
     */
    public String[] items;
    private LayoutInflater inflater;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView image;
        RelativeLayout layout;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (AppCompatImageView) view.findViewById(R.id.picture);
            this.layout = (RelativeLayout) view.findViewById(R.id.layItem);
            // The listener gets this holder rather than a fixed position, so it reads the current
            // position at click time.
            this.image.setOnClickListener(new ItemClickListener(this, ImageAdapter.this));
        }
    }

    public ImageAdapter(Context context, int category, String folder) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.category = category;
        this.folder = folder;
        String[] names;
        // For 99 and 98 the names come from the given subfolder of cards or stamps; for 97 they
        // come from the stickers root and folder is ignored.
        if (category == 99) {
            try {
                this.items = listItemNames(this.folder);
                this.itemCount = this.items.length;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if (category == 98) {
            try {
                this.items = listItemNames(this.folder);
                this.itemCount = this.items.length;
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        } else if (category == 97) {
            try {
                names = this.context.getAssets().list("stickers");
                this.items = names;
                this.itemCount = names.length;
                folderName = "stickers";
                return;
            } catch (IOException e3) {
                e3.printStackTrace();
                return;
            }
        } else {
            // Any other code leaves items null and itemCount 0.
            return;
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int position) {
        loadThumbnail(imageViewHolder.image, this.folder, this.items[position], 200, 200);
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        ImageViewHolder imageViewHolder = new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_image, parent, false));
        // Turning focus off on the parent keeps the grid from taking focus as rows are created.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return imageViewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes if the list shifts.
        return position;
    }

    /**
     * Returns an empty array instead of throwing when the asset listing fails, so callers can read
     * length directly.
     */
    private String[] listItemNames(String folder) {
        String[] assetNames = new String[0];
        try {
            if (this.category == 99) {
                return this.context.getAssets().list("cards" + File.separator + folder);
            } else if (this.category == 98) {
                return this.context.getAssets().list("stamps" + File.separator + folder);
            } else {
                return assetNames;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return assetNames;
        }
    }

    private void loadThumbnail(AppCompatImageView appCompatImageView, String folder, String fullImageName, int outWidth, int outHeight) {
        String imagePath = "";
        try {
            if (this.category == 99) {
                imagePath = "cards" + File.separator + folder + File.separator + fullImageName;
            } else if (this.category == 98) {
                imagePath = "stamps" + File.separator + folder + File.separator + fullImageName;
            } else if (this.category == 97) {
                imagePath = "stickers" + File.separator + fullImageName;
            }
            // Crops to fill, resizes to outWidth by outHeight, and shows the app icon while
            // loading and on failure. It also skips the fade, caches both source and resized
            // images on disk, and runs ahead of lower-priority requests.
            RequestOptions options = new RequestOptions().centerCrop().override(outWidth, outHeight).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            RequestBuilder<Drawable> request = Glide.with(this.context).load(Uri.parse("file:///android_asset/" + imagePath));
            request.apply(options);
            request.into(appCompatImageView);
        } catch (Exception e) {
        } catch (Throwable th) {
            // Ordinary exceptions are dropped and the view keeps whatever it showed; Errors and
            // other throwables still propagate.
            throw th;
        }
    }
}
