package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ScrollView;


/**
 * Ends a hide animation. A ScrollView panel leaves the layout, but any other view stays visible
 * and only gets its btn_back background back.
 */
class HideViewAnimationListener implements Animation.AnimationListener
{
    final View view;
    final ViewSlider owner;
    /**
     * Initialize a new AnimationListener
     *
     * @param view A reference to the view that is hidden or gets its background reset when the animation ends
     */
    HideViewAnimationListener(ViewSlider owner, View view)
    {
        this.owner = owner;
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (view instanceof ScrollView)
        {
            view.setVisibility(View.GONE);
        } else {
            // The drawable is read through the owner's context, so that context must be set before
            // any hide animation ends.
            view.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.btn_back));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }
}
