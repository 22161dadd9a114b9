/*
 * Shows one pager page: a grid of the images in a single asset folder. newInstance stores folder
 * and code in the arguments, and onCreate reads them back. onCreateView then builds an
 * ImageAdapter with the hosting activity as its context, so a tap can finish that activity. The
 * activity reference is held from onAttach until onDetach.
 */
package com.rallarel.imageLib.imageCategories;

import com.rallarel.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


public class ImageCategoryFragment extends Fragment {
    private ImageAdapter adapter;
    private ImageCategoriesActivity activity;
    private int code = -1;
    private String folder;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;

    /**
     * Storing the values as arguments lets the fragment get them back when the system recreates
     * it.
     */
    public static ImageCategoryFragment newInstance(String folder, int code) {
        ImageCategoryFragment fragment = new ImageCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("folder", folder);
        bundle.putInt("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The reference stays null if the host is any other activity.
        if (context instanceof ImageCategoriesActivity) {
            this.activity = (ImageCategoriesActivity) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.folder = getArguments().getString("folder");
            this.code = getArguments().getInt("code");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_images, container, false);
        // Uses the activity, not the application context, because ItemClickListener casts the
        // adapter's context to Activity.
        this.adapter = new ImageAdapter(this.activity, this.code, this.folder);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Three columns in landscape, two in portrait.
        if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.layoutManager = new GridLayoutManager(this.activity.getApplicationContext(), 3);
        } else {
            this.layoutManager = new GridLayoutManager(this.activity.getApplicationContext(), 2);
        }
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        return view;
    }

    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment does not keep a finished activity.
        this.activity = null;
    }
}
