package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ScrollView;


/**
 * Counterpart of HideViewAnimationListener. A ScrollView becomes visible only once the animation
 * has ended, and any other view switches to the btn_back1 background.
 */
class ShowViewAnimationListener implements Animation.AnimationListener
{
    final View view;
    final ViewSlider owner;
    /**
     * Initialize a new AnimationListener
     *
     * @param view A reference to the view that is shown or gets its background changed when the animation ends
     */
    ShowViewAnimationListener(ViewSlider owner, View view)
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
            // Only visibility changes here; the panel's size and position come from the layout and
            // the animation.
            view.setVisibility(View.VISIBLE);
        }
        else
        {
           view.setBackgroundDrawable(owner.context.getResources().getDrawable(R.drawable.btn_back1));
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
