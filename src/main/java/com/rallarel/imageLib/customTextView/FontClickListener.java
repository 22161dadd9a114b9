/*
 * Opens the font chooser when the font icon is tapped. Any failure is printed only in debug mode.
 */
package com.rallarel.imageLib.customTextView;

import android.view.View;

import com.rallarel.imageLib.Activities.MainActivity;

class FontClickListener implements View.OnClickListener {
    final CustomTextView owner;

    FontClickListener(CustomTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.showFontChooser();
        } catch (Exception ex) {
            if (MainActivity.debugMode)
                ex.printStackTrace();
        }
    }
}
