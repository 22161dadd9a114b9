/*
 * Applies the font picked in the font chooser dialog. It looks up the file name by row index,
 * loads it from the assets "fonts/" folder, and sets it on the text view.
 */
package com.rallarel.imageLib.customTextView;

import android.content.DialogInterface;
import android.graphics.Typeface;

class FontChoiceListener implements DialogInterface.OnClickListener {
    final CustomTextView owner;

    FontChoiceListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {

            String[] fontFileNames = owner.fontListAdapter.getFontFileNames();

            // For example, which = 2 loads the third file name in the adapter's list.
            Typeface typeface = Typeface.createFromAsset(owner.context.getAssets(), "fonts/" + fontFileNames[which]);

            owner.setFontName("fonts/" + fontFileNames[which]);
            owner.textView.setTypeface(typeface);
            // If loading fails, the exception is swallowed before this line runs, and the font
            // stays unchanged.
            dialog.dismiss();

        } catch (Exception ex) {
        }
    }
}
