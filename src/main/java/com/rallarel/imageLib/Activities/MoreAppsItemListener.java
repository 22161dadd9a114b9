/*
 * Turns a tap on the MoreApps list into a launch request: the zero-based position picks one fixed
 * package name, and MoreApps.launchApp is called with it. Positions 0 to 35 each map to exactly
 * one package; any other position, including a negative one, falls through every branch and
 * nothing happens. Only the position is used, not the tapped view or the row id, so changing the
 * row order without changing these branches would launch a package other than the one the row
 * stands for.
 */
package com.rallarel.imageLib.Activities;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

class MoreAppsItemListener implements AdapterView.OnItemClickListener {
    /**
     * Receives every launch; no other state is kept, so each tap is handled on its own.
     */
    final MoreApps moreApps;

    MoreAppsItemListener(MoreApps moreApps) {
        this.moreApps = moreApps;
    }

    /**
     * Only suppresses the lint warning about newer API calls; it has no effect at run time.
     */
    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // For example, a tap on the first row gives which 0 and launches
        // com.rallarel.Waterfall_Photo_frames, while the fourth row gives 3 and launches
        // com.rallarel.motivational_quotes.
        if (which == 0) {
            moreApps.launchApp("com.rallarel.Waterfall_Photo_frames");
        } else if (which == 1) {
            moreApps.launchApp("com.rallarel.pictureinpicture");
        } else if (which == 2) {
            moreApps.launchApp("com.vcsapps1.cutebabyframes");
        } else if (which == 3) {
            moreApps.launchApp("com.rallarel.motivational_quotes");
        } else if (which == 4) {
            moreApps.launchApp("com.rallarel.Gods_Photo_Frames");
        } else if (which == 5) {
            moreApps.launchApp("com.rallarel.nature_foto_frames");
        } else if (which == 6) {
            moreApps.launchApp("com.rallarel.Wooden_photo_frames");
        } else if (which == 7) {
            moreApps.launchApp("com.rallarel.sunset_photo_frames");
        } else if (which == 8) {
            moreApps.launchApp("com.rallarel.sunflower_foto_frames");
        } else if (which == 9) {
            moreApps.launchApp("com.rallarel.amazing_frames");
        } else if (which == 10) {
            moreApps.launchApp("com.rallarel.Baptism_Invitation");
        } else if (which == 11) {
            moreApps.launchApp("com.vcsapps1.birthday_frames");
        } else if (which == 12) {
            moreApps.launchApp("com.rallarel.Autumn_photo_frames");
        } else if (which == 13) {
            moreApps.launchApp("com.vcsapps1.diamond_photo_frames");
        } else if (which == 14) {
            moreApps.launchApp("com.rallarel.flowerframes");
        } else if (which == 15) {
            moreApps.launchApp("com.rallarel.archerytarget");
        } else if (which == 16) {
            moreApps.launchApp("com.rallarel.weddingframes");
        } else if (which == 17) {
            moreApps.launchApp("com.rallarel.Rainbow_Photo_Frames");
        } else if (which == 18) {
            moreApps.launchApp("com.rallarel.Love_stickers");
        } else if (which == 19) {
            moreApps.launchApp("com.vcsapps1.birthday_invitation");
        } else if (which == 20) {
            moreApps.launchApp("com.rallarel.loveframes");
        } else if (which == 21) {
            moreApps.launchApp("com.rallarel.wedding_aniversary");
        } else if (which == 22) {
            moreApps.launchApp("com.rallarel.goodmorning");
        } else if (which == 23) {
            moreApps.launchApp("com.vcsapps1.good_night");
        } else if (which == 24) {
            moreApps.launchApp("com.vcsapps1.missingyou");
        } else if (which == 25) {
            moreApps.launchApp("com.vcsapps1.sorrygreetings");
        } else if (which == 26) {
            moreApps.launchApp("com.rallarel.birthday");
        } else if (which == 27) {
            moreApps.launchApp("com.vcsapps1.congratulations");
        } else if (which == 28)
            moreApps.launchApp("com.rallarel.thankyou");
        else if (which == 29)
            moreApps.launchApp("com.vcsapps1.getwellsoon");
        else if (which == 30)
            moreApps.launchApp("com.rallarel.Motivation_stickers");
        else if (which == 31)
            moreApps.launchApp("com.rallarel.wild_animals_frames");
        else if (which == 32)
            moreApps.launchApp("com.rallarel.HD_Jesus_Photo_Frames");
        else if (which == 33)
            moreApps.launchApp("com.rallarel.Books_HD_frames");
        else if (which == 34)
            moreApps.launchApp("com.rallarel.dp_maker");
        else if (which == 35)
            moreApps.launchApp("com.rallarel.HD_Wanted_frames");
    }
}
