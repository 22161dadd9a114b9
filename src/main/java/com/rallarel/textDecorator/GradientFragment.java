/*
 * Builds the tab that recolours text: it inflates a layout, wires a random solid-colour view, a
 * random-gradient button and a preset list, and fills a horizontal RecyclerView from ten
 * placeholder entries. Separate listener classes receive this fragment and use its package-visible
 * fields: colorPalette supplies preset colours, gradient and shader keep the latest gradient, and
 * activity receives each result. onAttach runs before onCreateView, so activity is already set
 * when the adapter and layout manager use it.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.sticker_text_control.view.HorizontalListView;

import java.util.ArrayList;
import java.util.Random;

public class GradientFragment extends Fragment {

    Button randomGradientButton;

    public MainActivity activity;

    /**
     * Written by the gradient listeners, which also point shader at the same object before handing
     * it to the activity.
     */
    LinearGradient gradient;
    Shader shader;

    ArrayList sampleItems;

    ImageView randomColorView;

    private HorizontalListView colorsListView;
    private GradientAdapter gradientAdapter;
    private RecyclerView recyclerView;

    public GradientFragment() {
        sampleItems = new ArrayList();
    }

    /**
     * 23 hex strings parsed with Color.parseColor; the preset listener reads indices 1 to 6, 8 to
     * 10 and 12.
     */
    String[] colorPalette = {"#3F51B5","#FF4081","#000000","#FFFF00","#FF4500","#FF00FF",
            "#DC143C","#C71585","#BA55D3","#000080","#006400",
            "#00BFFF","#191970","#8B4513","#F0DC82","#FF007F",
            "#DE5D83","#FF9966","#7FFFD4","#008B8B","#872657",
            "#FF1C00","#002147"};



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is swallowed, which leaves activity null for the adapter and all three
        // listeners.
        try {
            activity = (MainActivity) getActivity();
        } catch (ClassCastException e) {
            // host activity is not a MainActivity
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        //layout------------------------------------------------------------------------------------------

        View view = inflater.inflate(R.layout.gradient_text_tab, container, false);

        //Random Color----------------------------------------------

        randomColorView = (ImageView) view.findViewById(R.id.random_color_iv);
        randomColorView.setOnClickListener(new RandomColorClickListener(this));

        //Random Gradient--------------------------------------------

        randomGradientButton = (Button) view.findViewById(R.id.random_gradient);
        randomGradientButton.setOnClickListener(new RandomGradientClickListener(this));

        //list view--------------------------------------------------

        // A recreated view starts the list again, so it keeps ten entries.
        sampleItems.clear();
        // i runs 0 to 9 inclusive, so exactly ten entries are added.
        for (int i =0;i<=9;i++){
            sampleItems.add("Sample");
        }

        colorsListView = (HorizontalListView) view.findViewById(R.id.gradient_colors_listview);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Built after onAttach has set activity; the adapter also receives the shared sampleItems
        // list.
        gradientAdapter = new GradientAdapter(this, activity, sampleItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(gradientAdapter);
        gradientAdapter.notifyDataSetChanged();

        colorsListView.setOnItemClickListener(new PresetGradientClickListener(this));

        return view;
    }


    /**
     * Alpha is fixed at 255 and nextInt(256) yields 0 to 255 per channel, so every result is
     * opaque; a fresh Random is made on each call.
     */
    final int randomColor() {
        final Random rnd = new Random();
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

}
