package com.rallarel.imageLib.Activities;

import android.support.design.widget.TabLayout;

class TabPageSelectedListener implements TabLayout.OnTabSelectedListener
{
    final MainActivity activity;

    TabPageSelectedListener (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void onTabReselected(TabLayout.Tab tab) {}

    public void onTabUnselected(TabLayout.Tab tab) {}

    /**
     * Only this callback acts. It passes the tab position and true to sidePager.setCurrentItem and is skipped while
     * sidePager is null.
     */
    public void onTabSelected(TabLayout.Tab tab)
    {
        if (activity.sidePager != null)
            activity.sidePager.setCurrentItem(tab.getPosition(), true);
    }
}
