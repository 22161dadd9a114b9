/*
 * Camera shutter callback that does nothing when the shutter fires.
 */
package com.rallarel.imageLib.Activities;

import android.hardware.Camera;

class ShutterCallbackNoop implements Camera.ShutterCallback {
    final MainActivity activity;

    ShutterCallbackNoop(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
    }
}
