package com.rallarel.imageLib.Help;

import android.support.v4.view.ViewPager;

/**
 * Page events from the indicator; a selected page makes the one after it the next page of the
 * auto-slide (the shared currentPage), and the other two callbacks do nothing.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final SlideShowActivity activity;

    PageChangeListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position + 1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
