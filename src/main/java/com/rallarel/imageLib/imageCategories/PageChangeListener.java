package com.rallarel.imageLib.imageCategories;

import android.support.v4.view.ViewPager;

/**
 * Every callback is a no-op. Registering it has no effect on paging.
 */
class PageChangeListener implements ViewPager.e {

    final ImageCategoriesActivity activity;

    PageChangeListener(ImageCategoriesActivity activity) {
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
    }
}
