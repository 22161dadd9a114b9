/*
 * Handles a captured camera frame. It writes the frame to a timestamped JPEG in the public
 * Pictures directory and keeps that path in the static MainActivity.savedPath. The decoded frame
 * is turned according to its EXIF orientation tag and the camera facing, then compressed at
 * quality 100 into that file. A copy from resizeBitmap is added to the activity as a sticker.
 * Failures are logged, and the finally block always hides the camera surface and re-enables the
 * action button.
 */
package com.rallarel.imageLib.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.rallarel.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class PictureSaver implements Camera.PictureCallback {
    final MainActivity activity;

    PictureSaver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            Bitmap temp;
            // The yyyyMMdd_HHmmss name changes once per second, so a second shot in the same
            // second finds the file present and deletes it first.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            MainActivity.savedPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + timeStamp + ".jpeg";
            File pictureFile = new File(MainActivity.savedPath);
            if (pictureFile.exists()) {
                pictureFile.delete();
            }
            try {
                // Opening the stream creates or empties the file; if it cannot be opened, the
                // outer catches below handle the failure.
                FileOutputStream fos = new FileOutputStream(pictureFile);
                temp = BitmapFactory.decodeByteArray(data, 0, data.length);
                ExifInterface exif = null;
                FileInputStream fis = null;
                try {
                    // ExifInterface gained its InputStream constructor in API 24, so older
                    // versions read the tags from a file path instead.
                    if (Build.VERSION.SDK_INT < 24) {
                        // The picture file is still empty here, so the bytes go to a scratch file.
                        File raw = new File(this.activity.getCacheDir(), "capture.jpeg");
                        FileOutputStream rawOut = new FileOutputStream(raw);
                        rawOut.write(data);
                        rawOut.close();
                        // The same cache file name is reused and overwritten by every capture.
                        exif = new ExifInterface(raw.toString());
                    } else {
                        exif = new ExifInterface(new java.io.ByteArrayInputStream(data));
                        Log.d("exif", "sdk 24");
                    }
                } catch (Exception e) {
                    if (MainActivity.debugMode) {
                        e.printStackTrace();
                    }
                }
                try {
                    // EXIF that could not be read gives no tag, and the shot is then not turned.
                    String orientation = exif == null ? null : exif.getAttribute("Orientation");
                    Log.d("EXIF value", String.valueOf(orientation));
                    // Rotate the captured frame according to the EXIF orientation tag
                    if ("6".equalsIgnoreCase(orientation)) {
                        if (MainActivity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            temp = BitmapUtils.rotateBitmap(temp, 270);
                        } else {
                            temp = BitmapUtils.rotateBitmap(temp, 90);
                        }
                    } else if ("8".equalsIgnoreCase(orientation)) {
                        temp = BitmapUtils.rotateBitmap(temp, 270);
                    } else if ("3".equalsIgnoreCase(orientation)) {
                        temp = BitmapUtils.rotateBitmap(temp, 180);
                    } else if ("0".equalsIgnoreCase(orientation)) {
                        if (MainActivity.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            if (this.activity.getResources().getConfiguration().orientation == 1) {
                                temp = BitmapUtils.rotateBitmap(temp, 90);
                            }
                        } else {
                            temp = BitmapUtils.flipBitmap(BitmapUtils.rotateBitmap(temp, 270), 2);
                        }
                    }
                    // The file receives the full-size turned frame before any resizing.
                    temp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // The sticker gets the resizeBitmap copy with 1280 as both limits, while the
                    // saved file keeps the unresized frame.
                    Bitmap resizedBitmap = (Bitmap) BitmapUtils.resizeBitmap(temp, 1280, 1280).get();
                    if (fis != null) {
                        fis.close();
                    }
                    // The second argument to addSticker mirrors MainActivity.cropEnabled.
                    if (MainActivity.cropEnabled) {
                        this.activity.addSticker(resizedBitmap, true, false);
                    } else {
                        this.activity.addSticker(resizedBitmap, false, false);
                    }
                } catch (FileNotFoundException e) {
                    Log.d("Info", "File not found: " + e.getMessage());
                } catch (IOException e) {
                    Log.d("TAG", "Error accessing file: " + e.getMessage());
                } finally {
                    // Closed on every path; a shot that could not be written leaves no empty file.
                    fos.close();
                    if (pictureFile.length() == 0) {
                        pictureFile.delete();
                    }
                }
            } catch (FileNotFoundException e) {
                Log.d("Info", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("TAG", "Error accessing file: " + e.getMessage());
            }
        } catch (Exception e) {
            // Any other exception is only printed in debug mode.
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        } finally {
            // This runs after every outcome, so the surface is hidden and the
            // button is re-enabled even when the capture handling fails.
            this.activity.surfaceView.setVisibility(View.GONE);
            this.activity.actionButton.setEnabled(true);
        }
    }
}
