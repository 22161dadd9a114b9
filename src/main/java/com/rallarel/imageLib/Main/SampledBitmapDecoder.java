package com.rallarel.imageLib.Main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SampledBitmapDecoder {

    /**
     * Both requested sizes must be above 0, or the loop never ends. Example: 4000x3000 with
     * 1000x1000 requested halves three times, returning 8.
     */
    public static int computeSampleSize(int width, int height,
                                        int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        while (width >= reqWidth
                || height >= reqHeight) {
            width /= 2;
            height /= 2;

            inSampleSize *= 2;
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {

        // decode bitmap from path
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions(path, reqWidth, reqHeight));

        // The sampled bitmap goes through BitmapUtils.resizeBitmap with a fixed 1280 x 1280 bound,
        // whatever was requested.
        return com.rallarel.utils.BitmapUtils.resizeBitmap(bitmap, 1280, 1280).get();
    }

    public static BitmapFactory.Options decodeOptions(String path, int reqWidth, int reqHeight) {

        // Decode bitmap with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without decoding pixels.
        options.inJustDecodeBounds = true;
        Bitmap original = BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);

        // Reset so that the returned options decode real pixels.
        options.inJustDecodeBounds = false;
        if (original != null && !original.isRecycled())
            original.recycle();
        return options;
    }
}
