/*
 * Chains the download-button animations: when the zoom-in shared by the three buttons ends, only
 * the first button starts the loop animation, and the repeat and start callbacks do nothing.
 */
package com.rallarel.Activities;

import android.view.animation.Animation;

class StartAnimationListener implements Animation.AnimationListener {
    final StartActivity activity;

    StartAnimationListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.downloadApp1Button.startAnimation(activity.loopAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing to do
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
