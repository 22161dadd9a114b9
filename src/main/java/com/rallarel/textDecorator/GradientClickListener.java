/*
 * Handles a tap on a gradient row. It rebuilds that row's gradient from the holder's current
 * adapter position, stores it in the host fragment's gradient and shader fields, and passes it to
 * MainActivity's setShaderOnTexts. The position-to-colors mapping repeats
 * GradientAdapter.onBindViewHolder case for case, so a change to one must be made in the other to
 * keep the row preview and the applied shader alike.
 */
package com.rallarel.textDecorator;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

class GradientClickListener implements View.OnClickListener {
    /**
     * Kept so that each click can ask for the holder's position at that moment.
     */
    final GradientAdapter.GradientViewHolder holder;
    /**
     * Gives access to the shared host fragment and to the MainActivity cast in the adapter's
     * constructor.
     */
    final GradientAdapter gradientAdapter;

    GradientClickListener(GradientAdapter.GradientViewHolder holder, GradientAdapter gradientAdapter) {
        this.holder = holder;
        this.gradientAdapter = gradientAdapter;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is unbound or
        // its data is waiting for layout; that value, and any position above 9, matches no case,
        // so the tap does nothing.
        switch (holder.getAdapterPosition()) {
            case 0:
                // color and position are declared here but scoped to the whole switch, so later
                // cases only reassign them; each later case assigns both itself because jumping to
                // its label skips this initializer.
                int[] color = {Color.DKGRAY, Color.CYAN};
                float[] position = {0, 1};
                // Same geometry as the adapter: a vertical gradient over 0 to 50 px, mirrored
                // beyond that, so the second color sits at y = 50 and the first color again at y =
                // 100.
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                // The host keeps the last applied shader, and the activity receives this same
                // object.
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 1:
                // Color.parseColor converts each hex string into an ARGB int.
                color = new int[]{Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 2:
                color = new int[]{Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 3:
                color = new int[]{Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 4:
                color = new int[]{Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 5:
                // Rows 5 to 9 read the host's colorPalette at click time, so a palette changed
                // after binding yields a shader that differs from the row's preview.
                color = new int[]{Color.parseColor(gradientAdapter.host.colorPalette[1]),
                        Color.parseColor(gradientAdapter.host.colorPalette[2])};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 6:
                color = new int[]{Color.parseColor(gradientAdapter.host.colorPalette[3]),
                        Color.parseColor(gradientAdapter.host.colorPalette[4])};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 7:
                color = new int[]{Color.parseColor(gradientAdapter.host.colorPalette[5]),
                        Color.parseColor(gradientAdapter.host.colorPalette[6])};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 8:
                // Entries 12 and 8, matching the adapter's row 8, so colorPalette needs at least
                // 13 entries.
                color = new int[]{Color.parseColor(gradientAdapter.host.colorPalette[12]),
                        Color.parseColor(gradientAdapter.host.colorPalette[8])};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
            case 9:
                color = new int[]{Color.parseColor(gradientAdapter.host.colorPalette[9]),
                        Color.parseColor(gradientAdapter.host.colorPalette[10])};
                position = new float[]{0, 1};
                gradientAdapter.host.gradient = new LinearGradient(0, 0, 0, 50, color, position, Shader.TileMode
                        .MIRROR);
                gradientAdapter.host.shader = gradientAdapter.host.gradient;
                gradientAdapter.activity.setShaderOnTexts(gradientAdapter.host.shader);
                break;
        }
    }

}
