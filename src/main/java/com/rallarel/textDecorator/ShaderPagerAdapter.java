/*
 * Supplies a pager with a single page that holds a GradientFragment.
 */
package com.rallarel.textDecorator;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ShaderPagerAdapter extends FragmentPagerAdapter {

    public ShaderPagerAdapter(FragmentManager fragmentManager, int num) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 1, so the pager only asks for position 0; any other position would return
        // null.
        switch (position) {
            case 0:
                return new GradientFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

}
