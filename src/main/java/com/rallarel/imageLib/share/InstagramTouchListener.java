/*
 * Tints the Instagram icon while it is pressed and, on release, sends the image with a promotional
 * title straight to Instagram's package. Unlike the Facebook and Twitter listeners, it neither
 * reads nor fills SaveShareCard.shareUri.
 */
package com.rallarel.imageLib.share;

import com.rallarel.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.rallarel.utils.BitmapUtils;

class InstagramTouchListener implements View.OnTouchListener {
    private final SaveShareCard card;

    InstagramTouchListener(SaveShareCard card) {
        this.card = card;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                card.instagramIcon.getDrawable().setColorFilter(card.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                break;
            case MotionEvent.ACTION_UP:
                try {

                    // A new URI is made from the bitmap on each release; card.shareUri is not
                    // used. An exception from this call is caught and reported below.
                    Uri shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);


                    // Either a missing bitmap or a null URI counts as nothing to share.
                    if (SaveShareCard.sharedBitmap == null || shareUri == null) {
                        Toast.makeText(card.getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                    } else {

                        if (!card.isPackageInstalled("com.instagram.android")) {
                            Toast.makeText(card.getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        } else {


                            // The Instagram app is opened before the send intent is started.
                            card.startActivity(card.getPackageManager().getLaunchIntentForPackage("com.instagram.android"));
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                            // The title joins share_text, a space, app_name, a period and a space,
                            // share_text1, and a store link ending in this app's package name.
                            // There is no separator before the link, so any spacing must come from
                            // share_text1.
                            shareIntent.putExtra(Intent.EXTRA_TITLE, card.getResources().getString(R.string.share_text) + " " + card.getResources().getString(R.string.app_name) + ". " + card.getResources().getString(R.string.share_text1) + "https://play.google.com/store/apps/details?id=" + card.getPackageName());

                            shareIntent.setPackage("com.instagram.android");

                            // Sent without a chooser. If Instagram has no matching activity, the
                            // ActivityNotFoundException is caught and reported in a toast.
                            card.startActivity(shareIntent);


                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(card.getApplicationContext(), "Request failed try again", Toast.LENGTH_LONG).show();
                }


                break;
        }
        // Clears the tint on both release and cancel.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            card.instagramIcon.getDrawable().clearColorFilter();
        }

        return true;
    }
}
