/*
 * Plays a bounce animation on the random-gradient button, then builds a vertical two-colour
 * gradient from freshly generated opaque colours and applies it to the host's text, storing it in
 * the fragment's gradient and shader fields.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AnimationUtils;


import java.util.Random;

class RandomGradientClickListener
        implements View.OnClickListener{

    final GradientFragment fragment;

    RandomGradientClickListener(GradientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.randomGradientButton.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(),R.anim.bounce));

        Random random = new Random();

        int startRandom = random.nextInt(fragment.colorPalette.length);
        int endRandom = random.nextInt(fragment.colorPalette.length);

        // Two separate randomColor calls, so the two ends usually differ but may coincide.
        int[] gradientColors = new int[]{fragment.randomColor(),fragment.randomColor()};

        float[] gradientPos = new float[]{0.0F,1.0F};

        Shader.TileMode tileMode = Shader.TileMode.MIRROR;

        // Same geometry as the presets: top at y = 0, bottom at y = 50, mirrored beyond.
        fragment.gradient = new LinearGradient(0.0F,0.0F,0.0F,50.0F,gradientColors,gradientPos,tileMode);
        fragment.shader = fragment.gradient;
        fragment.activity.setShaderOnTexts(fragment.shader);

    }


}
