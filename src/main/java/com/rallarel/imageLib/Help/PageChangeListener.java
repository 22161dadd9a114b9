package com.rallarel.imageLib.Help;

import android.support.v4.view.ViewPager;

/**
 * Page events from the indicator; the first two callbacks do nothing, and the third writes the
 * shared currentPage.
 */
class PageChangeListener implements ViewPager.e {
    final SlideShowActivity activity;

    PageChangeListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {
        activity.currentPage = state;
    }

}
