package com.rallarel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;

/** Bitmap helpers shared by the editor screens. */
public class BitmapUtils {

    /** The bitmap turned clockwise by the given degrees. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Mode 1 mirrors top to bottom, 2 left to right (a front camera's picture). */
    public static Bitmap flipBitmap(Bitmap bitmap, int mode) {
        Matrix matrix = new Matrix();
        if (mode == 1) {
            matrix.preScale(1f, -1f);
        } else {
            matrix.preScale(-1f, 1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap fitted inside maxWidth x maxHeight, keeping its shape; never enlarged. */
    public static SoftReference<Bitmap> resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale == 1f) {
            return new SoftReference<Bitmap>(bitmap);
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return new SoftReference<Bitmap>(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /** What the view shows, drawn into a new bitmap of its size. */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Saving designs and pictures
    /** Writes the bitmap as a PNG; the path, or null when there is no bitmap or the write fails. */
    public static String writePng(Bitmap bitmap, File dir, String prefix) {
        if (bitmap == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        long time = System.currentTimeMillis();
        File file = new File(dir, prefix + time + ".png");
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, prefix + time + "_" + i + ".png");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture of a design (the editor's working bitmap), under Pictures/.designs. */
    public static String saveImageFile(Bitmap bitmap) {
        return writePng(bitmap, new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), ".designs"), "design_");
    }

    /** A design's thumbnail in the app's files; the name holds "thumb", which the designs grid looks for. */
    public static String saveThumbnail(Context context, Bitmap bitmap) {
        return writePng(bitmap, context.getFilesDir(), "thumb_");
    }

    /** Puts the bitmap into the media store; its content URI, or null. */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Card", null);
        return url == null ? null : Uri.parse(url);
    }
}
