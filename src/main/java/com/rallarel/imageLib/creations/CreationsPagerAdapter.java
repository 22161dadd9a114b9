/*
 * Pager adapter for the two tabs: position 0 is a new MyDesignsFragment titled "Designs" and
 * position 1 a new CreationsFragment titled "Pictures". The page count is the length of titles, so
 * titles and the getItem cases must change together.
 */
package com.rallarel.imageLib.creations;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

public class CreationsPagerAdapter extends FragmentStatePagerAdapter {

    private String titles[] = null;

    public CreationsPagerAdapter(android.support.v4.app.FragmentManager fm, int tabCount) {
        super(fm);
        this.titles = new String[]{"Designs", "Pictures"};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyDesignsFragment();
            case 1:
                return new CreationsFragment();
        }
        // Any other position gives null; getCount keeps positions at 0 and 1.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
