/*
 * Pager adapter that creates one FontListFragment per font category. Each fragment receives a
 * localized title and a fixed key, chosen by page position from two parallel arrays. Returning
 * POSITION_NONE makes the pager drop and rebuild every page whenever the data set is reported
 * changed.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rallarel.utils.PreferenceKeys;

public class FontCategoryAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private String[] categoryTitles;

    /**
     * Indexed in step with categoryTitles; both hold six entries, so positions run from 0 to 5.
     */
    String[] categoryKeys= {"Script","Calligraphic",
            "Decorative", "Vintage", "Misc", "हिंदी"};

    public FontCategoryAdapter(Context context, FragmentManager fm)
    {
        super(fm);
        this.context = context;
        categoryTitles = new String[]{
                context.getResources().getString(R.string.font_category1),
                context.getResources().getString(R.string.font_category2),
                context.getResources().getString(R.string.font_category4),
                context.getResources().getString(R.string.font_category5),
                context.getResources().getString(R.string.font_category6),
                context.getResources().getString(R.string.font_category7)
        };
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Throws for any position outside 0 to 5, since titles are read straight from the array.
        return categoryTitles[position];
    }

    @Override
    public Fragment getItem(int position)
    {
             // The title becomes the fragment's category, which FontListFragment matches against
             // asset folder names; the key becomes the label shown in each row.
             String title = categoryTitles[position];
             Fragment tab = new FontListFragment();
             Bundle args = new Bundle();
             args.putString(PreferenceKeys.CATEGORY_TITLE, title);
            args.putString(PreferenceKeys.CATEGORY_KEY, categoryKeys[position]);
             tab.setArguments(args);
             return tab;
    }

    @Override
    public int getCount()
    {
        return categoryTitles.length;
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }
}
