/*
 * Removes the confirming listener's sticker from the parent captured at confirmation, and only
 * when the delete animation ends; the start and repeat events do nothing.
 */
package com.rallarel.sticker_text_control.view;

import android.view.ViewGroup;
import android.view.animation.Animation;

class RemoveViewOnAnimationEnd implements Animation.AnimationListener {

    final DeleteConfirmListener listener;
    final ViewGroup parent;

    RemoveViewOnAnimationEnd(DeleteConfirmListener listener, ViewGroup parent) {
        this.listener = listener;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.parent.removeView(this.listener.sticker);
    }
}
