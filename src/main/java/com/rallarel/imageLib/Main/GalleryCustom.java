/*
 * Gallery that caps the horizontal fling speed, so one swipe cannot spin through many items; the
 * three constructors only pass their arguments on.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryCustom extends Gallery {

    public GalleryCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GalleryCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryCustom(Context context) {
        super(context);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // filter values of velocityX here
        if(velocityX>1200){
            // Example: a 3000 px/s fling goes on as 1200 and a -2500 px/s fling as -1200; speeds
            // within range and velocityY pass unchanged.
            velocityX = 1200;
        }else if(velocityX<-1200){
            velocityX = -1200;
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
