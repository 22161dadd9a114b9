/*
 * When alignmentName equals Square in any letter case, posts a ScrollPositionTask to measure the
 * scroll view's top on screen. Any other alignment zeroes scrollViewTop and initialY at once.
 * Exceptions are swallowed.
 */
package com.rallarel.imageLib.Activities;

class SquareCheckTask implements Runnable {
    final MainActivity activity;

    SquareCheckTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        try {
            if (this.activity.alignmentName.equalsIgnoreCase("Square")) {
                this.activity.mainScrollView.post(new ScrollPositionTask(this));
            } else {
                this.activity.scrollViewTop = 0.0f;
                this.activity.initialY = 0.0f;
                return;
            }
        } catch (Exception e) {
        }
    }
}
