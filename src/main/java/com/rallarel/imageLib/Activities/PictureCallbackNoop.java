/*
 * Camera picture callback that ignores the image bytes and the camera it is given.
 */
package com.rallarel.imageLib.Activities;

import android.hardware.Camera;

class PictureCallbackNoop implements Camera.PictureCallback {
    final MainActivity activity;

    PictureCallbackNoop(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
    }
}
