/*
 * Lists shader preview images stored under the app's assets and highlights one selected row. Each
 * bind loads the row's image through Glide from shaders/<folder>/<name>, colours the row
 * background by comparing its position with selectedPosition, and attaches a
 * SelectIndexClickListener holding this adapter and the position. Changing the selection through
 * setSelectedPosition rebinds every visible row.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;


import java.io.File;
import java.io.IOException;

public class ShaderAdapter extends RecyclerView.Adapter<ShaderAdapter.ShaderViewHolder> {

    Context context;
    String[] shaderNames;
    String folderName;
    /**
     * Starts at 500, so no row is highlighted until a selection is made, unless the list has more
     * than 500 names.
     */
    int selectedPosition = 500;

    public ShaderAdapter(Context context, String subFolder, String[] shaderNames) {
        this.context = context;
        this.shaderNames = shaderNames;
        this.folderName = subFolder;
    }

    @Override
    public void onBindViewHolder(ShaderViewHolder viewHolder, final int position) {
        try {
            // Requests a 50 by 50 preview for the name at this position.
            loadShaderIcon(viewHolder.icon,folderName,shaderNames[position],50,50);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every bind resets the background, so a recycled row never keeps the highlight of its
        // previous position.
        if (selectedPosition == position) {
            viewHolder.layItem.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            viewHolder.layItem.setBackgroundColor(Color.TRANSPARENT);
        }

        viewHolder.layItem.setOnClickListener(new SelectIndexClickListener(this, position));
    }

    /**
     * notifyDataSetChanged rebinds all rows, which both clears the old highlight and sets the new
     * one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public ShaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_shaders_gridview_layout,parent,false);
        ShaderViewHolder shaderViewHolder = new ShaderViewHolder(itemView);
        // Each new row makes the RecyclerView itself non-focusable.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return shaderViewHolder;
    }

    @Override
    public int getItemCount() {
        return shaderNames.length;
    }

    // Loads a shader preview image from the app's assets into the given view.
    private void loadShaderIcon(ImageView imageView, String folder, String fileName, int width, int height) throws IOException {
        try {
            String path = "shaders" + File.separator + folder + File.separator + fileName;

            // centerCrop with override scales and crops to exactly the requested size; app_icon
            // shows while loading and on error, and decoded results are kept in the disk cache.
            RequestOptions options = new RequestOptions().centerCrop().override(width,height).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(Uri.parse("file:///android_asset/" + path));
            requestBuilder.apply(options);
            requestBuilder.into(imageView);
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    public class ShaderViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        RelativeLayout layItem;

        public ShaderViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            layItem = (RelativeLayout) itemView.findViewById(R.id.layItem);
        }
    }
}
