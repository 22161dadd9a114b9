/*
 * Supplies ViewPager pages, one per drawable id in the list, each inflated from a layout with only
 * its image set. Pages are built fresh in instantiateItem and removed in destroyItem, and the page
 * view itself is the key that isViewFromObject compares. No state is saved: saveState returns null
 * and restoreState ignores what it is given.
 */
package com.rallarel.imageLib.Help;

import com.rallarel.R;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;


import java.util.ArrayList;

public class SlideAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<Integer> imageIds;

    public SlideAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        // The list is held by reference, so the page count follows later changes to the caller's
        // list.
        this.imageIds = imageIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so the cast to View holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    /**
     * Inflates a new page on every call and returns the view as its key, which isViewFromObject
     * matches by equals.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        // position indexes imageIds directly, so it must be below getCount.
        imageView.setImageResource(imageIds.get(position));

        // Adding the page to the container is part of the contract; destroyItem later removes this
        // same view.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
