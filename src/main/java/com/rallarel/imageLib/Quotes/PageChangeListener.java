/*
 * ViewPager page-change listener bound to a LangQuotesActivity; all three callbacks have empty
 * bodies, so selecting, scrolling or settling a page triggers nothing.
 */
package com.rallarel.imageLib.Quotes;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final LangQuotesActivity activity;

    PageChangeListener(LangQuotesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
