/*
 * Applies one of ten preset vertical gradients to the host's text when a list row is clicked. Each
 * case builds two colours, fixed stops 0 and 1 and mirror tiling, stores the new LinearGradient in
 * the fragment's gradient and shader fields, and passes it to activity.setShaderOnTexts. Cases 0
 * to 4 use inline hex colours; cases 5 to 9 take both colours from the fragment's colorPalette.
 */
package com.rallarel.textDecorator;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.AdapterView;

class PresetGradientClickListener implements AdapterView.OnItemClickListener {
    /**
     * Shared with the fragment, so the chosen gradient is stored where the random-gradient
     * listener also writes.
     */
    final GradientFragment fragment;

    PresetGradientClickListener(GradientFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // These start null and every handled case overwrites all three before they are used.
        int[] gradientColors = null;

        float[] gradientPos = null;

        Shader.TileMode tileMode = null;
        // Only positions 0 to 9 are handled; any other position matches no case and leaves the
        // current shader unchanged.
        switch (position) {
            case 0:
                gradientColors = new int[]{Color.DKGRAY, Color.CYAN};
                // Stops 0.0 and 1.0 put the first colour exactly at the start point and the second
                // exactly at the end point.
                gradientPos = new float[]{0.0F, 1.0F};
                // MIRROR reflects the gradient past its end: with the 0 to 50 span, y = 75 gets
                // the same colour as y = 25, and y = 100 returns to the first colour.
                tileMode = Shader.TileMode.MIRROR;
                // Start and end share x = 0, so the colour changes only from top to bottom, across
                // 50 units of the text's drawing space.
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                // shader and gradient refer to the same object, so either field reflects the
                // current preset.
                fragment.shader = fragment.gradient;
                // The activity receives the shader here; the fragment fields only keep a reference
                // to it.
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 1:
                // Colours are given as hex strings and parsed at click time, each time this row is
                // clicked.
                gradientColors = new int[]{Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 2:
                gradientColors = new int[]{Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 3:
                gradientColors = new int[]{Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 4:
                gradientColors = new int[]{Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 5:
                // From here on both colours come from colorPalette, here entries 1 and 2, so
                // editing that array changes these presets.
                gradientColors = new int[]{Color.parseColor(fragment.colorPalette[1]), Color.parseColor(fragment.colorPalette[2])};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 6:
                gradientColors = new int[]{Color.parseColor(fragment.colorPalette[3]), Color.parseColor(fragment.colorPalette[4])};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 7:
                gradientColors = new int[]{Color.parseColor(fragment.colorPalette[5]), Color.parseColor((fragment.colorPalette[6]))};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 8:
                // Entry 12 is the top colour and entry 8 the bottom one; unlike the other palette
                // cases the pair is not consecutive.
                gradientColors = new int[]{Color.parseColor(fragment.colorPalette[12]), Color.parseColor(fragment.colorPalette[8])};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;

            case 9:
                gradientColors = new int[]{Color.parseColor(fragment.colorPalette[9]), Color.parseColor(fragment.colorPalette[10])};
                gradientPos = new float[]{0.0F, 1.0F};
                tileMode = Shader.TileMode.MIRROR;
                fragment.gradient = new LinearGradient(0.0F, 0.0F, 0.0F, 50.0F, gradientColors, gradientPos, tileMode);
                fragment.shader = fragment.gradient;
                fragment.activity.setShaderOnTexts(fragment.shader);
                break;


        }

    }
}
