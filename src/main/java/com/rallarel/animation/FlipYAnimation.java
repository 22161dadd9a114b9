/*
 * Card-flip animation about the vertical axis that swaps two views halfway through. Over 300 ms
 * the angle runs from 0 to 180 degrees. From the midpoint on, the front view is hidden, the back
 * view is shown and the angle is shifted by -180, so the back view turns from -90 to 0 and ends
 * facing the viewer. The camera and the pivot come from initialize, which the framework calls
 * before applyTransformation.
 */
package com.rallarel.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipYAnimation extends Animation {
    private Camera camera;

    private View frontView;
    private View backView;

    private float centerX;
    private float centerY;

    public FlipYAnimation(View fromView, View toView) {
        frontView = fromView;
        backView = toView;

        setDuration(300);
        setFillAfter(false);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        final double radians = Math.PI * interpolatedTime;
        // The result is degrees = 180 * interpolatedTime: 0.25 gives 45 and 0.75 gives 135.
        float degrees = (float) (180.0 * radians / Math.PI);

        // At 0.75 the shift gives 135 - 180 = -45, so the back view is drawn partly turned and
        // settles at 0; the visibility calls repeat on every later frame.
        if (interpolatedTime >= 0.5f) {
            degrees -= 180.f;

            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);

        }

        Matrix matrix = t.getMatrix();

        // save and restore leave the camera unchanged between frames, so each frame rotates from
        // zero rather than adding to the last one.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the centre to the origin before the rotation and back after it makes the view
        // turn about its centre instead of its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Integer division comes before the float conversion: a width of 101 gives a centre of 50.
        centerX = (width / 2);
        centerY = (height / 2);
        camera = new Camera();
    }
}
