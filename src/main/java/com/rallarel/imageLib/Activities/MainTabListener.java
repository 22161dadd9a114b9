/*
 * Keeps MainActivity's textShaderPager in step with the tab layout by moving the pager to the
 * selected tab's position.
 */
package com.rallarel.imageLib.Activities;

import android.support.design.widget.TabLayout;

/**
 * Only onTabSelected reacts to tab events; the other callbacks do nothing.
 */
class MainTabListener implements TabLayout.OnTabSelectedListener {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tblayout) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tblayout) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tblayout) {
        // The pager may not exist yet, so a selection made before it is set is ignored.
        if (activity.textShaderPager != null) {
            // true makes the page change scroll smoothly rather than jump.
            activity.textShaderPager.setCurrentItem(tblayout.getPosition(), true);
        }
    }
}
