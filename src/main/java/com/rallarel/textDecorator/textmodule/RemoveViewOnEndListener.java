/*
 * Animation listener that removes the FadeOutDialogListener's target from the container once the
 * fade-out ends. Start and repeat events do nothing.
 */
package com.rallarel.textDecorator.textmodule;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class RemoveViewOnEndListener implements Animation.AnimationListener {
    final FadeOutDialogListener owner;
    final ViewGroup container;

    RemoveViewOnEndListener(FadeOutDialogListener owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    public void onAnimationEnd(Animation animation) {
        // container was captured before the fade began, because target.getParent() is no longer
        // usable once the view has been removed.
        this.container.removeView(this.owner.target);
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}
}
