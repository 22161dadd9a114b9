package com.rallarel.imageLib.Activities;

import android.support.design.widget.TabLayout;

/**
 * Only c reacts to tab events; a and b are left empty, so those callbacks do nothing.
 */
class MainTabListener implements TabLayout.c_2 {
    final MainActivity activity;

    MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tblayout) {

    }

    @Override
    public void b(TabLayout.Tab tblayout) {

    }

    @Override
    public void c(TabLayout.Tab tblayout) {
        // Skipped while textShaderPager is null, so tab events arriving before it is set are
        // dropped.
        if (activity.textShaderPager != null) {
            activity.textShaderPager.a(tblayout.getPosition(), true);
        }
    }
}
