/*
 * Each executor tick posts a DelayedTaskRunnable to the UI thread; card is kept so that
 * ShutdownRunnable can stop that executor.
 */
package com.rallarel.imageLib.share;

class UiThreadRunnable implements Runnable {
    final SaveShareCard card;

    UiThreadRunnable(SaveShareCard card) {
        this.card = card;
    }

    public void run() {

        try {
            card.runOnUiThread(new DelayedTaskRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
