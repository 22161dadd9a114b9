package com.rallarel.imageLib.Help;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.q;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallarel.res.IdRes;
import com.rallarel.res.LayoutRes;

import java.util.ArrayList;

/**
 * Pager adapter with one inflated image page per drawable id. It saves and restores no state.
 */
public class SlideAdapter extends q {

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<Integer> imageIds;

    public SlideAdapter(Context context, ArrayList<Integer> imageIds) {
        this.context = context;
        this.imageIds = imageIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The key returned by instantiation is the page view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public int a() {
        return imageIds.size();
    }

    /**
     * Inflates a new page on every call and returns the view as its key, which a(View, Object)
     * matches by equals.
     */
    @Override
    public Object a(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(LayoutRes.slidingimages_layout, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(IdRes.image);

        imageView.setImageResource(imageIds.get(position));

        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public boolean a(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void a(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable c() {
        // Nothing to save, matching the empty restore method above.
        return null;
    }
}
