/*
 * Image view that always measures square: after the normal measure pass its height is set to its
 * measured width. Both constructors cast the context to Activity to read the screen size through
 * DeviceUtils, so inflating this view with a non-Activity context throws ClassCastException.
 */
package com.rallarel.imageLib.Main;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.rallarel.utils.DeviceUtils;

public class AspectRatioImageView extends AppCompatImageView {

    Context context = null;
    int[] screenSize;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DeviceUtils deviceUtils =
                new DeviceUtils();

        // Screen size is read once, at construction.
        screenSize = deviceUtils
                .getScreenSize((Activity) this.context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        DeviceUtils deviceUtils =
                new DeviceUtils();

        screenSize = deviceUtils
                .getScreenSize((Activity) this.context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super must run first so getMeasuredWidth returns this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Make the view square, using the measured width for both sides
        try {
            int width = getMeasuredWidth();

            // Example: a 1080 px wide slot with a 400 px tall measure becomes 1080 x 1080,
            // whatever the height spec allowed.
            setMeasuredDimension(width, width);
        } catch (Exception e) {
            setMeasuredDimension(getMeasuredWidth(),
                    getMeasuredWidth());
        }
    }
}
