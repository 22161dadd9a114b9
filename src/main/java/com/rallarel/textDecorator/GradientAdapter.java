/*
 * Binds text rows that are each painted with one of ten two-color vertical gradients, chosen by
 * row position, and makes each row clickable. Rows 0 to 4 use fixed colors, and rows 5 to 9 take
 * pairs of color strings from the host fragment's colorPalette. Each bind writes the built
 * gradient into the host's gradient and shader fields and then sets it on the row's TextView
 * paint, so those fields hold whichever row was bound last. GradientClickListener repeats the same
 * position-to-colors mapping when a row is tapped.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarel.R;
import com.rallarel.imageLib.Activities.MainActivity;

import java.util.ArrayList;

/**
 * The items list only sets the row count; what a row shows comes from its position alone, never
 * from the list's elements.
 */
public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder> {
    /**
     * Shared state: this adapter and GradientClickListener both write the fragment's gradient and
     * shader fields and read its colorPalette.
     */
    GradientFragment host;
    MainActivity activity;
    private ArrayList items;

    public GradientAdapter(GradientFragment host, Context context, ArrayList items) {
        this.host = host;
        this.items = items;
        // Throws ClassCastException unless the context is a MainActivity; the click listener
        // relies on this field to call setShaderOnTexts.
        this.activity = (MainActivity)context;
    }

    /**
     * Chooses colors by position only; positions beyond 9 match no case, so that row's paint keeps
     * whatever shader it already had.
     */
    @Override
    public void onBindViewHolder(GradientViewHolder gradientViewHolder, int position) {
        switch (position) {
            case 0:
                try {
                    // Every case has the same geometry: a LinearGradient from (0,0) to (0,50), so
                    // the color changes down the view, with the first color at stop 0 and the
                    // second at stop 1. MIRROR tiling reflects it past 50 px, so y = 75 gets the
                    // same color as y = 25, and y = 100 gets the first color again.
                    int[] color = {Color.DKGRAY, Color.CYAN};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    // Both host fields are overwritten on every bind, replacing what an earlier
                    // row left there.
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                    gradientViewHolder.gradientText.invalidate();
                } catch (Exception e) {
                    // A failure in this case is printed and skipped, and the row gets no new
                    // shader.
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Color.parseColor turns each hex string into an ARGB int and throws
                    // IllegalArgumentException on a malformed string, which the catch below
                    // absorbs.
                    int[] color = {Color.parseColor("#DD5E89"), Color.parseColor("#F7BB97")};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    int[] color = {Color.parseColor("#4CB8C4"), Color.parseColor("#3CD3AD")};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    int[] color = {Color.parseColor("#1D2B64"), Color.parseColor("#F8CDDA")};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    int[] color = {Color.parseColor("#FF512F"), Color.parseColor("#F09819")};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    // Rows 5 to 9 depend on the host's colorPalette being filled before binding; a
                    // null array, a short array or an entry that cannot be parsed throws, and the
                    // row is left without the new shader.
                    int[] color = {Color.parseColor(host.colorPalette[1]), Color.parseColor(host
                            .colorPalette[2])};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    int[] color = {Color.parseColor(host.colorPalette[3]), Color.parseColor(host
                            .colorPalette[4])};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    int[] color = {Color.parseColor(host.colorPalette[5]), Color.parseColor(host
                            .colorPalette[6])};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    // This row pairs palette entry 12 with entry 8, so colorPalette needs at least
                    // 13 entries for it to render.
                    int[] color = {Color.parseColor(host.colorPalette[12]), Color.parseColor(host
                            .colorPalette[8])};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    int[] color = {Color.parseColor(host.colorPalette[9]), Color.parseColor(host
                            .colorPalette[10])};
                    float[] stops = {0, 1};
                    host.gradient = new LinearGradient(0, 0, 0, 50, color, stops, Shader.TileMode
                            .MIRROR);
                    host.shader = host.gradient;
                    gradientViewHolder.gradientText.getPaint().setShader(host.shader);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public GradientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder's constructor finds its views and attaches the click listener, so each holder
        // gets exactly one listener for its lifetime.
        GradientViewHolder holder = new GradientViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_gradient_item_layout, parent, false));
        // Focus is turned off on the parent.
        parent.setFocusable(false);
        parent.setFocusableInTouchMode(false);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, but only positions 0 to 9 get a gradient.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A non-static inner class, so it can pass its enclosing adapter to the click listener.
     */
    public class GradientViewHolder extends RecyclerView.ViewHolder {
        TextView gradientText;
        LinearLayout parentLayout;

        public GradientViewHolder(View itemView) {
            super(itemView);
            gradientText = (TextView) itemView.findViewById(R.id.gradient_font_tv);
            parentLayout = (LinearLayout) itemView.findViewById(R.id.gradient_parent_ll);
            // The listener reads the holder's adapter position at click time rather than capturing
            // it here, so a recycled holder reports the row it currently shows.
            parentLayout.setOnClickListener(new GradientClickListener(this, GradientAdapter.this));

        }

    }
}
