/*
 * Glide target that receives the loaded asset bitmap and sets it as the background of the shapes
 * container, reached through the owning AssetImageClickListener's activity.
 */
package com.rallarel.imageLib.editor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class ShapeBackgroundTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final AssetImageClickListener owner;

    ShapeBackgroundTarget(AssetImageClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResourceReady(final Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        Drawable drawable = new BitmapDrawable(resource);
        owner.activity.shapesContainer.setBackground(drawable);
        // Raises the container above its siblings once the new background is in place.
        owner.activity.shapesContainer.bringToFront();
    }
}
