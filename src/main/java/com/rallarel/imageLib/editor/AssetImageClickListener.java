/*
 * Handles a tap on an asset thumbnail. View id 0 hides the activity's category strip. Any other id
 * picks a file from the listed asset folder and loads it with Glide as the background of the
 * activity's shapes container. The chosen path is stored in the activity's lastPath before the
 * load starts, and ShapeBackgroundTarget finishes the work when the bitmap arrives.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;


import java.io.File;

class AssetImageClickListener implements View.OnClickListener {

    final ShapeCropActivity activity;
    final ImageView imageView;
    final String assetFolder;

    AssetImageClickListener(ShapeCropActivity activity, ImageView imageView, String assetFolder) {
        this.activity = activity;
        this.imageView = imageView;
        this.assetFolder = assetFolder;
    }

    @Override
    public void onClick(View view) {
        // Id 0 closes the category list instead of picking a file.
        if (imageView.getId() == 0) {
            activity.categoriesLayout.setVisibility(View.GONE);
        } else {
            try {
                String[] files = activity.getAssets().list(assetFolder);

                // The view id indexes the folder listing, so id 3 picks the fourth name returned
                // by list(). An id past the end throws and lands in the catch below.
                activity.lastPath = assetFolder + File.separator + files[imageView.getId()];
                // The bitmap is decoded at 500 by 500 with center crop and is not written to the
                // disk cache.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .override(500, 500)
                        .placeholder(R.drawable.app_icon)
                        .error(R.drawable.app_icon)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .priority(Priority.HIGH);
                final RequestBuilder<Bitmap> glideRequest = Glide.with(activity).asBitmap();
                glideRequest.load(Uri.parse("file:///android_asset/" + activity.lastPath));
                glideRequest.apply(requestOptions);
                // The load runs asynchronously, so the background is set later by the target, not
                // by this method.
                glideRequest.into(new ShapeBackgroundTarget(this));
                activity.shapesContainer.invalidate();
            } catch (Exception e) {
            }
        }
    }
}
