package com.rallarel.textDecorator;

import com.rallarel.R;
import android.view.View;
import android.view.animation.AnimationUtils;


class RandomColorClickListener
        implements View.OnClickListener{

    final GradientFragment fragment;

    RandomColorClickListener(GradientFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Plays the bounce animation first, then gives the selected text a random solid colour.
     */
    @Override
    public void onClick(View v) {
        fragment.randomColorView.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),R.anim.bounce));
        fragment.activity.applyTextColor(fragment.randomColor());
    }

}
