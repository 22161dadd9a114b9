/*
 * Timer callback that hands the slide runnable to a Handler, because Timer ticks run on a
 * background thread and page changes must run on the Handler's thread.
 */
package com.rallarel.imageLib.Help;

import android.os.Handler;

import java.util.TimerTask;

class SlideTimerTask extends TimerTask {
    final SlideShowActivity activity;
    final Handler handler;
    final Runnable runnable;

    SlideTimerTask(SlideShowActivity activity, Handler handler, Runnable runnable) {
        this.activity = activity;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        handler.post(runnable);
    }
}
