/*
 * Runnable that starts a MainActivity ImageLoadTask with the stored long as a decimal string, so
 * 42 is passed as "42".
 */
package com.rallarel.imageLib.Activities;

class ImageLoadRunnable implements Runnable {
    final MainActivity activity;
    final long value;

    ImageLoadRunnable(MainActivity activity, long value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.new ImageLoadTask().execute("" + value);
    }
}
