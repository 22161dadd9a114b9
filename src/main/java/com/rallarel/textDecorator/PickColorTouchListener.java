/*
 * Samples the pixel under the finger on the activity's image view while the user presses and
 * drags, stores it in the activity's selectedColor and shows it as the preview view's background.
 * It writes lastX, lastY and selectedColor straight into the activity, where
 * ApplyColorClickListener later reads selectedColor.
 */
package com.rallarel.textDecorator;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class PickColorTouchListener implements View.OnTouchListener {
    final PickColorFromImageActivity activity;
    final ImageView colorPreview;

    PickColorTouchListener(PickColorFromImageActivity activity, ImageView colorPreview) {
        this.activity = activity;
        this.colorPreview = colorPreview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        // Only DOWN and MOVE take a sample; UP, CANCEL and other actions leave the last sampled
        // color in place.
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activity.lastX = ev.getX();
                activity.lastY = ev.getY();
                try {
                    // The drawing cache supplies a bitmap of the view as drawn, and the float
                    // touch position is truncated, so x = 12.7 reads column 12.
                    activity.imageHolder.setDrawingCacheEnabled(true);
                    Bitmap bit = activity.imageHolder.getDrawingCache();
                    activity.selectedColor = bit.getPixel((int) activity.lastX, (int) activity.lastY);
                    this.colorPreview.setBackgroundColor(activity.selectedColor);
                } catch (IllegalArgumentException exception) {
                    // getPixel throws IllegalArgumentException when the finger is outside the
                    // bitmap, for example after dragging past its edge; selectedColor then keeps
                    // its previous value.
                    exception.printStackTrace();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                activity.lastX = ev.getX();
                activity.lastY = ev.getY();
                try {
                    activity.imageHolder.setDrawingCacheEnabled(true);
                    Bitmap bit = activity.imageHolder.getDrawingCache();
                    activity.selectedColor = bit.getPixel((int) activity.lastX, (int) activity.lastY);
                    this.colorPreview.setBackgroundColor(activity.selectedColor);
                } catch (IllegalArgumentException exception) {
                    exception.printStackTrace();
                }
                break;

        }
        // Returning true consumes the DOWN event, which this view needs in order to keep receiving
        // the MOVE events that follow.
        return true;
    }
}
