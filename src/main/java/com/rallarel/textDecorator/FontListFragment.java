/*
 * Fragment that lists the fonts of one category in a horizontal row and records the user's choice.
 * Its arguments give a category title, used as the asset folder name, and a key, used as the row
 * label. The font stored under SELECTED_FONT in shared preferences is highlighted when the view is
 * built, and again whenever the page becomes visible. A tap stores "category/file" and reports it
 * to the host activity, which must implement ShaderSelectListener.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallarel.utils.PreferenceKeys;

import java.io.IOException;

public class FontListFragment extends Fragment {

    RecyclerView recyclerView;
    String [] categoryFiles;
    FontGridAdapter fontAdapter;
    String category;
    ShaderSelectListener callback;
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * Returns an empty array when the asset listing throws IOException.
     */
    private String[] listFonts(String folderName) {
        String fileList[] = new String[]{};
        try {
            fileList = getActivity().getAssets().list(folderName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_my_fonttext, container, false);


        prefs = getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE);
        prefsEditor = getActivity().getSharedPreferences("RALLAREL_PREFERENCES", Context.MODE_PRIVATE).edit();

        String catKey = "";

        if(getArguments()!=null) {
            category = getArguments().getString(PreferenceKeys.CATEGORY_TITLE);
            catKey = getArguments().getString(PreferenceKeys.CATEGORY_KEY);
        }

        // The cast throws ClassCastException unless the host activity implements
        // ShaderSelectListener.
        callback = (ShaderSelectListener) getActivity();

        // The title is compared case-insensitively with fixed folder names; if nothing matches,
        // categoryFiles stays null and the adapter reports zero rows.
        if(category.equalsIgnoreCase("Script")){
            categoryFiles = listFonts("Script");
        } else if(category.equalsIgnoreCase("Calligraphic")){
            categoryFiles = listFonts("Calligraphic");
        }else if(category.equalsIgnoreCase("Misc")){
            categoryFiles = listFonts("Misc");
        }else if(category.equalsIgnoreCase("Decorative")){
            categoryFiles = listFonts("Decorative");
        } else if(category.equalsIgnoreCase("Modern")){
            categoryFiles = listFonts("Modern");
        }else if(category.equalsIgnoreCase("Vintage")){
            categoryFiles = listFonts("Vintage");
        }else if(category.equalsIgnoreCase("Hindi")){
            categoryFiles = listFonts("Hindi");
        }

        // Argument order maps category to the adapter's asset folder and catKey to its row label.
        fontAdapter = new FontGridAdapter(getActivity(), category, catKey, categoryFiles);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(fontAdapter);
        String currentSeletedStringFont = prefs.getString(PreferenceKeys.SELECTED_FONT, null);
        if(currentSeletedStringFont!=null){
            // First clears the highlight to -1, then sets it to the matching index. For example, a
            // stored "Script/a.ttf" with files a.ttf and b.ttf selects row 0; a font from another
            // category leaves -1.
            fontAdapter.setSelectedPosition(-1);
            for(int i = 0; i < categoryFiles.length; i++) {
                if((category+"/"+categoryFiles[i]).equals(currentSeletedStringFont)){
                    fontAdapter.setSelectedPosition(i);
                }
            }
        }

        // Taps are handled through RecyclerTapListener, separately from the click listener the
        // adapter puts on each row.
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getActivity(), new ItemSelectionListener()));
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Re-syncs the highlight each time the page becomes visible, because a tap on another
        // category's page may have changed the stored font.
        if (visible) {
            try {
                String currentSeletedStringFont = prefs.getString(PreferenceKeys.SELECTED_FONT, null);
                if(currentSeletedStringFont!=null){
                    fontAdapter.setSelectedPosition(-1);
                    for(int i = 0; i < categoryFiles.length; i++) {
                        if((category+"/"+categoryFiles[i]).equals(currentSeletedStringFont)){
                            fontAdapter.setSelectedPosition(i);
                        }
                    }
                }
            } catch(NullPointerException ex) {}
        }
        super.setMenuVisibility(visible);
    }

    class ItemSelectionListener implements RecyclerTapListener.OnTapListener {
        @Override
        public void onTap(View v, int i) {
            // The stored value uses the same "category/file" form that the highlight check
            // compares against. commit writes it synchronously before the activity is told.
            prefsEditor.putString(PreferenceKeys.SELECTED_FONT, category+"/"+categoryFiles[i]);
            prefsEditor.commit();
            callback.onShaderSelected(category, category+"/"+categoryFiles[i]);
        }
    }
}
