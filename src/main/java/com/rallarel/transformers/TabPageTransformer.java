package com.rallarel.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades and slightly shrinks the pages as they slide between the tabs.
 */
public class TabPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(Math.abs(position), 1f);
        page.setAlpha(1f - offset * 0.5f);
        page.setScaleX(1f - offset * 0.1f);
        page.setScaleY(1f - offset * 0.1f);
    }
}
