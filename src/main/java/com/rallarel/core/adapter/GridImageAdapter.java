/*
 * Lists an asset folder once at construction and shows each file as a 96 dp square thumbnail,
 * decoded again on every bind. getItem returns the asset path that open() reads, so positions
 * follow the listing order.
 */
package com.rallarel.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The pictures of one asset folder for a GridView, in AssetManager.list order, so a tapped
 * position is an index into that list. Code 97 is the sticker folder.
 */
public class GridImageAdapter extends BaseAdapter {

    private final Context context;
    private final String folder;
    private String[] names = new String[0];

    public GridImageAdapter(Context context, int code) {
        this.context = context;
        // Any code but 97 lists the asset root, "".
        this.folder = code == 97 ? "stickers" : "";
        try {
            // A listing error is ignored and leaves the empty array, so the grid shows no cells.
            names = context.getAssets().list(folder);
        } catch (IOException e) {
        }
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return folder + "/" + names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 96 dp in pixels: at density 2.0 this is 192 px.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Starts null so a file that fails to open or decode clears a reused cell instead of
        // leaving its previous picture.
        Bitmap thumbnail = null;
        try {
            InputStream in = context.getAssets().open((String) getItem(position));
            thumbnail = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
        }
        imageView.setImageBitmap(thumbnail);
        return imageView;
    }
}
