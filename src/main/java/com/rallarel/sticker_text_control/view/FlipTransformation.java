package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/* Flips an image horizontally */
public class FlipTransformation extends BitmapTransformation {

	private boolean horizontal;

	public FlipTransformation(Context context,boolean horizontal) {
		this.horizontal = horizontal;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// The pool and the requested size are ignored, so the output keeps the source dimensions.
		return flipHorizontal(toTransform,horizontal);
	}

	/**
	 * Returns the source unchanged when horizontal is false. Otherwise it mirrors the bitmap across
	 * its vertical axis.
	 */
	public static Bitmap flipHorizontal(Bitmap source, boolean horizontal ) {
		Matrix matrix = new Matrix();
		if(!horizontal){
			return source;
		}
		matrix.preScale(-1.0f, 1.0f);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// Flipped and unflipped results of one image are cached apart.
		messageDigest.update((FlipTransformation.class.getName() + horizontal).getBytes(CHARSET));
	}
}
