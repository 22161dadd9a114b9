/*
 * Lists the files in assets/fonts once at construction and shows each as a row of its name, minus
 * the extension, drawn in that font. getFontFileNames returns the same array, so a row index maps
 * straight to a font file.
 */
package com.rallarel.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.IOException;

/**
 * The fonts under assets/fonts/, one row each, written in its own font.
 */
public class FontListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so a failed listing leaves zero rows instead of a null array.
     */
    private String[] fontFileNames = new String[0];

    public FontListAdapter(Context context) {
        this.context = context;
        try {
            fontFileNames = context.getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file names in row order; each is under "fonts/". */
    public String[] getFontFileNames() {
        return fontFileNames;
    }

    @Override
    public int getCount() {
        return fontFileNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFileNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String name = fontFileNames[position];
        // Drops only the last extension: "Snow.ttf" gives "Snow", "a.b.otf" gives "a.b", and a
        // name without a dot stays unchanged.
        row.setText(name.replaceFirst("\\.[^.]*$", ""));
        row.setTextSize(22);
        row.setPadding(20, 20, 20, 20);
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + name));
        return row;
    }
}
