package com.rallarel.textDecorator;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallarel.utils.Constants;

public class ShaderCategoryPagerAdapter extends FragmentStatePagerAdapter {
    private String[] tabTitles;
    private Context context;
    /**
     * These are the folder names under "shaders/". They must keep the same order and count as
     * tabTitles, because getCount uses the titles' length.
     */
    String[] tabKeys = new String[] {"floral", "watercolor", "heart", "popart", "misc"};

    public ShaderCategoryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        tabTitles =new String[] {"Floral", "Watercolor", "Heart", "PopArt", "Misc"};

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new fragment and passes its category through the arguments bundle,
        // which the fragment reads in onCreateView.
        String cat = tabKeys[position];
        Fragment tabFragment = new ShaderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.CATEGORY, cat);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }

    // Forcing the fragments in the viewpager to be destroyed to force onCreateView to be called each time,
    // and thus re-read the sharedPreferences each time to see which shader should be highlighted as selected.
    // The same process is also done in the setMenuVisibility method in ShaderFragment, which is called each time a new item is activated in the viewpager
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
