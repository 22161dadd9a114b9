/*
 * A Glide target: once a bitmap has loaded, it stores the bitmap on ShareDeleteImageActivity and
 * shows it in the activity's preview ImageView.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.graphics.Bitmap;
import android.widget.ImageView;


class ShareImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap>{
    final ShareDeleteImageActivity activity;
    ShareImageTarget(ShareDeleteImageActivity activity){
        this.activity = activity;
    }
    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // The view is looked up each time a bitmap arrives, so the activity's layout must already
        // contain share_image_iv.
        activity.image = resource;
        activity.previewImage = (ImageView) activity.findViewById(R.id.share_image_iv);
        activity.previewImage.setImageBitmap(activity.image);
    }
}
