/*
 * Runs on the UI thread, so its Handler binds to that thread's looper; after 500 ms it has
 * ShutdownRunnable stop SaveShareCard's executor.
 */
package com.rallarel.imageLib.share;

import android.os.Handler;

class DelayedTaskRunnable implements Runnable {
    final UiThreadRunnable source;

    DelayedTaskRunnable(UiThreadRunnable source) {
        this.source = source;
    }

    public void run() {
        new Handler().postDelayed(new ShutdownRunnable(this), 500);
    }
}
