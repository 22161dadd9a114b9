/*
 * Page change listener registered by setupViewPager; all three callbacks are empty, so swiping and
 * selecting pages trigger no extra work.
 */
package com.rallarel.imageLib.imageCategories;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageCategoriesActivity activity;

    PageChangeListener(ImageCategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
