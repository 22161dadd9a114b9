package com.rallarel.imageLib.share;

class ShutdownRunnable implements Runnable {
    private final DelayedTaskRunnable task;

    ShutdownRunnable(DelayedTaskRunnable task) {
        this.task = task;
    }

    /**
     * Stops the scheduled executor, so no further ticks run after the first.
     */
    public void run() {
        //This is run on the UI thread
        task.source.card.executor.shutdownNow();
    }
}
