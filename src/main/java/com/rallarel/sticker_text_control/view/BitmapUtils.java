/*
 * Loads image files into bitmaps whose longer side is capped at a given size, and adds helpers for
 * resizing, dp conversion and tiled backgrounds. A content URI is first resolved to a file path.
 * The file is then decoded with an integer sample size from calculateSampleSize. Any size still
 * over the cap is removed with a matrix built from computeScaledOptions, and the EXIF rotation is
 * added before one final createBitmap. Loading failures are caught and turn into a null bitmap
 * instead of an exception.
 */
package com.rallarel.sticker_text_control.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtils {

    /**
     * Returns null when the URI yields no file path or when decoding throws; otherwise returns
     * decodeScaledBitmap's result for the resolved path.
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context context, int maxDimensInPixels) {
        try {
            Bitmap bitmap = null;
            String filePath = getFilePathFromUri(uri, context);
            if (filePath != null) {
                bitmap = decodeScaledBitmap(filePath, maxDimensInPixels);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses Options only to hold a target size: the longer side maps to maxDimension and the other
     * side keeps the aspect ratio, rounded to nearest. For 3000x2000 and 1024 the scale is about
     * 0.3413, giving 1024x683.
     */
    public static BitmapFactory.Options computeScaledOptions(int srcW, int srcH, int maxDimension) {

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Get the scale to resize the image by
        float scale = 0;
        if (srcW > srcH) {
            scale = (float) maxDimension / (float) srcW;
        } else if (srcH > srcW) {
            scale = (float) maxDimension / (float) srcH;
        } else {
            scale = (float) maxDimension / (float) srcH;
        }
        //Calculate new width and height estimates based on the scale
        float estW = srcW * scale;
        float estH = srcH * scale;
        //Use estimates compute options
        options.outWidth = (int) (estW + 0.5f);
        options.outHeight = (int) (estH + 0.5f);
        return options;
    }

    @SuppressLint("UseValueOf")
    public static Bitmap decodeScaledBitmap(String filePath, int maxDimension) {
        try {

            // Compute the dimensions of the bitmap
            BitmapFactory.Options optionsOnly = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels, so the sample
            // size can be chosen before the real decode.
            optionsOnly.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, optionsOnly);

            BitmapFactory.Options scaledOpts = new BitmapFactory.Options();
            int sampleSize = calculateSampleSize(optionsOnly.outWidth,
                    optionsOnly.outHeight, maxDimension);
            scaledOpts.inSampleSize = sampleSize;

            Bitmap decodedBitmap = BitmapFactory.decodeFile(filePath, scaledOpts);
            if(decodedBitmap == null){
                return null;
            }

            // Calculate the values for scaling and rotating the bitmap
            Matrix matrix = new Matrix();

            // Sampling can leave the longer side at or above maxDimension, because the sample size
            // is the largest factor that keeps it there; this scale step shrinks the remainder.
            if(decodedBitmap.getWidth() > maxDimension || decodedBitmap.getHeight() > maxDimension){
                BitmapFactory.Options targetSize = computeScaledOptions(decodedBitmap.getWidth(),
                        decodedBitmap.getHeight(), maxDimension);
                float scaleWidth = (float) targetSize.outWidth / decodedBitmap.getWidth();
                float scaleHeight = (float) targetSize.outHeight / decodedBitmap.getHeight();
                // Now resize the bitmap based on the calculations
                matrix.postScale(scaleWidth, scaleHeight);
            }

            // Build.VERSION.SDK is a string, so it is parsed before comparing. The rotation is
            // appended after the scale, so it turns the already scaled image.
            if(new Integer(android.os.Build.VERSION.SDK).intValue() > 4) {
                int orientation = ExifUtils.getRotationDegrees(filePath);
                if (orientation != 0) {
                    matrix.postRotate(orientation);
                }
            }

            decodedBitmap = Bitmap.createBitmap(decodedBitmap,
                    0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
            return decodedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Finds the largest whole factor s for which s * maxDimension does not exceed the longer side:
     * it counts up until the product passes that side, then steps back one. For 4000x3000 and
     * 1024, 4 * 1024 = 4096 exceeds 4000, so 3 is returned. An image smaller than maxDimension
     * stops at s = 1, steps back to 0, and is clamped to 1.
     */
    public static int calculateSampleSize(int srcW, int srcH,
                                   int maxDimension) {

        int originalSize = Math.max(srcW, srcH);
        int sampleSize = 1;

        for (sampleSize = 1; sampleSize < Integer.MAX_VALUE; sampleSize++) {
            if ((sampleSize * maxDimension) > originalSize) {
                sampleSize-=1;
                break;
            }
        }
        if(sampleSize <=0){
            sampleSize = 1;
        }
        return sampleSize;
    }

    public static String getFilePathFromUri(Uri contentUri, Context context) {
        String filePath;
        try {
            // When the query gives no cursor, the URI's path part is used as the file path. Any
            // exception falls back to the whole URI string.
            Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                filePath = contentUri.getPath();
            } else {
                // Only the first row is read. An empty cursor throws, which lands in the catch
                // below once the cursor is closed.
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    filePath = cursor.getString(idx);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = contentUri.toString();
        }
        return filePath;
    }

    /**
     * Fits the bitmap inside reqWidth x reqHeight, keeping its aspect ratio and scaling up as well
     * as down; a null bitmap gives null. Each branch fixes one side at its limit and clamps the
     * other. For example, 2000x1000 into 800x600 gives 800x400, and 100x300 takes the tall branch
     * to 200x600. Sizes are truncated to int and scaled without filtering.
     */
    public static Bitmap resizeBitmap(Bitmap bmp, int reqWidth, int reqHeight) {
        if (bmp == null) {
            return null;
        }
        float desWidth = reqWidth;
        float desHeight = reqHeight;
        float originalW = bmp.getWidth();
        float originalH = bmp.getHeight();

        float heightRatio = originalH / originalW;
        float widthRatio = originalW / originalH;

        float finalWidth = desWidth;
        float finalHeight = desHeight;
        if (originalW > desWidth) {
            finalHeight = desWidth * heightRatio;
            if (finalHeight > desHeight) {
                finalHeight = desHeight;
                finalWidth = desHeight * widthRatio;
            }
        } else if (originalH > desHeight) {
            finalWidth = desHeight * widthRatio;
            if (finalWidth > desWidth) {
                finalWidth = desWidth;
                finalHeight = desWidth * heightRatio;
            }
        } else if (widthRatio > 0.75f) {
            finalHeight = desWidth * heightRatio;
            if (finalHeight > desHeight) {
                finalHeight = desHeight;
                finalWidth = desHeight * widthRatio;
            }
        } else if (heightRatio > 1.5f) {// portrait, tall
            finalWidth = desHeight * widthRatio;
            if (finalWidth > desWidth) {
                finalWidth = desWidth;
                finalHeight = desWidth * heightRatio;
            }
        } else {
            finalHeight = desWidth * heightRatio;
            if (finalHeight > desHeight) {
                finalHeight = desHeight;
                finalWidth = desHeight * widthRatio;
            }
        }

        return Bitmap.createScaledBitmap(bmp, (int) finalWidth, (int) finalHeight, false);
    }

    // Convert dp to pixels
    public static int dpToPx(Context c, int dp) {
        // Uses the system display density, not the given context, and truncates the result: 10 dp
        // at density 2.75 gives 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Bitmap createTiledBitmap(Context context, int drawableResId, int width, int height) {
        Rect rect = new Rect(0,0, width, height);
        Paint paint = new Paint();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning inScaled off keeps the tile at its stored pixel size instead of scaling it for
        // screen density.
        options.inScaled = false;

        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);

        // REPEAT on both axes tiles the decoded image across the rectangle drawn below, which
        // fills the whole new bitmap.
        Shader shader = new BitmapShader(bg, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);

        // Draw a rectangle using the paint with our pattern
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawRect(rect, paint);
        return b;
    }
}
