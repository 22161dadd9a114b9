/*
 * Slides views sideways over one second: slideOut moves a view from its place to the right by
 * scrollWidth, and slideIn moves one back from there. HideViewAnimationListener and
 * ShowViewAnimationListener receive the view and handle the animation's end.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ViewSlider {
    Context context;
    /**
     * Taken once, from the first ScrollView passed with a width above 0, and reused for every
     * later view; until then both animations move by 0 px.
     */
    private int scrollWidth;

    public ViewSlider(Context context) {
        this.context = context;
    }

    public void slideOut(View view) {
        // A ScrollView not yet laid out has width 0, leaving scrollWidth at 0 so a later call
        // tries again.
        if (scrollWidth == 0 && view instanceof ScrollView) {
            scrollWidth = view.getWidth();
        }
        TranslateAnimation animate = new TranslateAnimation(
                0,
                scrollWidth,
                0,
                0);
        animate.setDuration(1000);
        // Without fill-after, the drawing snaps back to the view's real place when the animation
        // ends.
        animate.setFillAfter(false);
        animate.setAnimationListener(new HideViewAnimationListener(this, view));
        view.startAnimation(animate);
    }

    public void slideIn(View appearingView) {
        if (scrollWidth == 0 && appearingView instanceof ScrollView) {
            scrollWidth = appearingView.getWidth();
        }

        // Only ScrollViews are made visible before sliding in; other views keep their visibility.
        if (appearingView instanceof ScrollView)
            appearingView.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                scrollWidth,
                0,
                0,
                0);
        animate.setDuration(1000);
        animate.setFillAfter(false);
        animate.setAnimationListener(new ShowViewAnimationListener(this, appearingView));
        appearingView.startAnimation(animate);
    }
}
