/*
 * Swaps two views around an animation. hideView is kept visible while the animation runs and set
 * GONE when it ends. At that point showView is made visible and started on the editor's
 * slideInAnim.
 */
package com.rallarel.imageLib.editor;

import android.view.View;
import android.view.animation.Animation;

class SwapViewAnimationListener implements Animation.AnimationListener {

    final ImageEditor editor;
    final View hideView;
    final View showView;

    SwapViewAnimationListener(ImageEditor editor, View hideView, View showView) {
        this.editor = editor;
        this.hideView = hideView;
        this.showView = showView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        hideView.setVisibility(View.GONE);

        showView.startAnimation(editor.slideInAnim);
        showView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so the outgoing animation can be seen even if the view was
        // hidden before.
        hideView.setVisibility(View.VISIBLE);
    }
}
