/*
 * Runnable that sets MainActivity.isMirrored and then queues hideRunnable on uiHandler, so
 * hideRunnable runs later rather than inline.
 */
package com.rallarel.imageLib.Activities;

class ShowPostRunnable implements Runnable {
    final MainActivity activity;

    ShowPostRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isMirrored = true;
        activity.uiHandler.post(activity.hideRunnable);
    }
}
