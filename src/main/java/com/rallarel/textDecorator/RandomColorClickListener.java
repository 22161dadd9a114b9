package com.rallarel.textDecorator;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.rallarel.c.AnimRes;

class RandomColorClickListener
        implements View.OnClickListener{

    final GradientFragment fragment;

    RandomColorClickListener(GradientFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Plays the bounce animation first, then asks the activity to commit text edits.
     */
    @Override
    public void onClick(View v) {
        fragment.randomColorView.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),AnimRes.bounce));
        fragment.activity.commitTextEdits();
    }

}
