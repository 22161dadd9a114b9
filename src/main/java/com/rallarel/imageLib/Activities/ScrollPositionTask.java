/*
 * Posted by SquareCheckTask onto the scroll view's queue, so the reading happens on a later
 * UI-thread turn. If mainScrollView is null, initViews runs first and the same reading follows.
 * All values reach the activity through the owner's activity field.
 */
package com.rallarel.imageLib.Activities;

/**
 * Records the scroll view's top on screen as both scrollViewTop and initialY.
 */
class ScrollPositionTask implements Runnable {
    final SquareCheckTask owner;

    ScrollPositionTask(SquareCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.mainScrollView != null) {
            int[] location1 = new int[2];
            this.owner.activity.mainScrollView.getLocationOnScreen(location1);
            // Index 1 of getLocationOnScreen is the view's top edge in screen pixels.
            this.owner.activity.scrollViewTop = location1[1];
            this.owner.activity.initialY = this.owner.activity.scrollViewTop;
            return;
        }
        this.owner.activity.initViews();
        int[] location = new int[2];
        this.owner.activity.mainScrollView.getLocationOnScreen(location);
        this.owner.activity.scrollViewTop = location[1];
        this.owner.activity.initialY = this.owner.activity.scrollViewTop;
    }
}
