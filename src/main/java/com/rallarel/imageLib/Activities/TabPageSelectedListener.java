package com.rallarel.imageLib.Activities;

import android.support.design.widget.TabLayout;

class TabPageSelectedListener implements TabLayout.c_2
{
    final MainActivity activity;

    TabPageSelectedListener (MainActivity mainActivity)
    {
        activity = mainActivity;
    }

    public void a(TabLayout.f tab) {}

    public void b(TabLayout.f tab) {}

    /**
     * Only this callback acts. It passes tab.c() and true to sidePager.a and is skipped while
     * sidePager is null.
     */
    public void c(TabLayout.f tab)
    {
        if (activity.sidePager != null)
            activity.sidePager.a(tab.c(), true);
    }
}
