package com.rallarel.views;

import android.content.Context;
import android.graphics.Bitmap;

import com.rallarel.touch.TouchView;

/**
 * The user's picture in the shape editor, fitted in the view; it can be moved and zoomed under the shape.
 */
public class BitmapOverlayView extends TouchView {

    public BitmapOverlayView(Context context, Bitmap bitmap) {
        super(context);
        setImage(bitmap);
    }
}
