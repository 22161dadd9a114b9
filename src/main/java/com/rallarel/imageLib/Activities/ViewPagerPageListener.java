/*
 * Keeps shaderTabs in step with the pager. The indicator moves to the scrolled page's tab with an
 * offset of 0, so it jumps between tabs instead of following partial swipes.
 */
package com.rallarel.imageLib.Activities;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener
{
    final MainActivity activity;

    ViewPagerPageListener (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // The true argument also updates which tab's text shows as selected.
        activity.shaderTabs.setScrollPosition(position, 0.0F, true);
    }

    public void onPageSelected(int position) {}

    public void onPageScrollStateChanged(int position) {}
}
