package com.rallarel.imageLib.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;

class BitmapShaderTarget extends b.a.a.f.a.f<Bitmap> {
    final MainActivity activity;

    BitmapShaderTarget(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(Bitmap shaderBmp, b.a.a.f.b.b_2<? super Bitmap> transition) {
        // The shadow is cleared first. The bitmap then tiles in both directions as a shader on the
        // texts.
        activity.setTextShadow(0.0F, 0.0F, 0.0F, 0);
        BitmapShader shader = new BitmapShader(shaderBmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        activity.setShaderOnTexts(shader);
    }
}
