/*
 * Shows one category's shader asset files in a horizontal list and records the one the user taps.
 * onCreateView reads the category from the arguments, lists the assets under shaders/<category>,
 * builds a ShaderAdapter and attaches a RecyclerTapListener. A tap saves category/file to shared
 * preferences and notifies the hosting activity through ShaderSelectListener, and
 * setMenuVisibility reads that saved value back to mark the matching row.
 */
package com.rallarel.textDecorator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallarel.R;
import com.rallarel.utils.Constants;
import com.rallarel.utils.PreferenceKeys;

import java.io.IOException;

public class ShaderFragment extends Fragment {
    RecyclerView recyclerView;
    String category;
    private SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    ShaderAdapter adapter;
    ShaderSelectListener listener;
    String[] shaderFiles;

    public ShaderFragment() {
        // Required empty public constructor.
    }

    //Fetch list of shaders to display in the shader fragment.
    private String[] listShaderFiles(String category) {
        // Starting with an empty array means an IOException yields an empty list rather than null;
        // a null category produces the path shaders/null.
        String[] shaderFiles = {};
        try {
            shaderFiles = getActivity().getAssets().list("shaders/"+category);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return shaderFiles;
    }

    //setup the fragment for display.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_text_shader,container,false);
        prefs=getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE);
        prefsEditor=getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE).edit();
        if (getArguments() != null) {
            category=getArguments().getString(Constants.CATEGORY);
        }
        // The hosting activity must implement ShaderSelectListener, or this cast throws
        // ClassCastException.
        listener= (ShaderSelectListener) getActivity();
        shaderFiles = listShaderFiles(category);
        adapter= new ShaderAdapter(getActivity(), category, shaderFiles);
        recyclerView= (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new ItemClickListener()));
        // Runs the selection check with the current visibility, so the saved shader is marked as
        // soon as the adapter exists.
        setMenuVisibility(isMenuVisible());
        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Runs when this page becomes the visible pager item, and from onCreateView, so the stored
        // shader is marked again on every visit.
        if(menuVisible){
            // setMenuVisibility can run before onCreateView, while prefs and adapter are still
            // null; the resulting NullPointerException is caught and ignored.
            try {
                String value = (prefs.getString(PreferenceKeys.SELECTED_SHADER, null));
                if (value != null) {
                    // Clearing first means that when nothing matches, for example a saved value
                    // from another category, no row is marked; with category floral and file
                    // a.png, the saved value floral/a.png marks that row.
                    adapter.setSelectedPosition(-1);
                    for (int i = 0; i < shaderFiles.length; i++) {
                        if ((category + "/" + shaderFiles[i]).equals(value)) {
                            adapter.setSelectedPosition(i);
                        }
                    }
                }
            }catch (NullPointerException ex){

            }
        }
        super.setMenuVisibility(menuVisible);
    }

    class ItemClickListener implements RecyclerTapListener.OnTapListener{
        @Override
        public void onTap(View view, int position) {
            // commit() writes synchronously, so the stored value is in place before the listener
            // is called.
            prefsEditor.putString(PreferenceKeys.SELECTED_SHADER, category + "/" + shaderFiles[position]).commit();
            listener.onShaderSelected(category, shaderFiles[position]);
        }
    }
}
