/*
 * LinearLayout that keeps a checked flag and adds Android's state_checked to its drawable state
 * while the flag is set. It also swaps its background between two border drawables, so a checked
 * grid cell shows a different frame.
 */
package com.rallarel.imageLib.creations;

import com.rallarel.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;


public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private boolean checked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    private static final int[] STATE_CHECKED_DRAWABLE = new int[] {
            android.R.attr.state_checked };

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that state_checked fits when it is merged into the array
        // below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, STATE_CHECKED_DRAWABLE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
        // The background is set on every call, even when the flag did not change, so a repeated
        // setChecked still applies the matching border.
        if (checked)
            setBackgroundDrawable(getResources().getDrawable(R.drawable.border_creations));
        else
            setBackgroundDrawable(getResources().getDrawable(R.drawable.border_bg));
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
