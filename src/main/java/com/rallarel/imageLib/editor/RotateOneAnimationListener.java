package com.rallarel.imageLib.editor;

import android.view.animation.Animation;

/**
 * Applies flipBitmap type 1 when the animation starts, then shows the result as a new touch
 * image when it ends.
 */
class RotateOneAnimationListener implements Animation.AnimationListener {

    final ImageEditor editor;

    RotateOneAnimationListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editor.canvasLayout.removeView(editor.currentTouchView);
        try {
            editor.addTouchImage(editor.orientationBitmap, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Done at start so the transformed bitmap is ready by the time onAnimationEnd rebuilds the
        // view.
        editor.orientationBitmap = editor.flipBitmap(editor.orientationBitmap, 1);
    }
}
