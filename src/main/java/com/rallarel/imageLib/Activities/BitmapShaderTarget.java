/*
 * Receives a bitmap loaded by Glide and hands MainActivity a shader built from it, so the texts
 * are painted with that image tiled in both directions.
 */
package com.rallarel.imageLib.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;

class BitmapShaderTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final MainActivity activity;

    BitmapShaderTarget(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap shaderBmp, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // Every shadow argument is zeroed before the shader is set.
        activity.setTextShadow(0.0F, 0.0F, 0.0F, 0);
        BitmapShader shader = new BitmapShader(shaderBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        activity.setShaderOnTexts(shader);
    }
}
