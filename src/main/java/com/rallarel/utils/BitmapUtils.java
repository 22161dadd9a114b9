package com.rallarel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers shared by the screens.
 */
public class BitmapUtils {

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
