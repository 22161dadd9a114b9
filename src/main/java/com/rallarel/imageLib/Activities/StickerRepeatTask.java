package com.rallarel.imageLib.Activities;

/**
 * Runs every repeatDelay milliseconds on uiHandler until it is removed from the handler.
 */
class StickerRepeatTask implements Runnable {
    final MainActivity activity;

    StickerRepeatTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        // The update is skipped while either view is null, but the task still reschedules.
        if (!(this.activity.mainScrollView == null || this.activity.selectedView == null)) {
            this.activity.keepInSight(this.activity.selectedView);
        }
        // Re-schedules itself so the update keeps repeating
        this.activity.uiHandler.postDelayed(this, this.activity.repeatDelay);
    }
}
