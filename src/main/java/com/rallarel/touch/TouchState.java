package com.rallarel.touch;

import android.view.View;

/**
 * What the photo editor keeps of one touch image: the view that shows it and whether it is selected.
 */
public class TouchState {
    public View contentView;
    public boolean selected;

    public TouchState(View contentView) {
        this.contentView = contentView;
    }
}
