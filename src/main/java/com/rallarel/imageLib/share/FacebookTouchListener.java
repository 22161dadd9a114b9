/*
 * Tints the Facebook icon white while it is pressed and, on release, shares the image to Facebook
 * by opening the app and then a chooser limited to its package. The URI comes from
 * SaveShareCard.shareUri, which is built from the static bitmap and cached there on first need.
 */
package com.rallarel.imageLib.share;

import com.rallarel.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.rallarel.utils.BitmapUtils;

class FacebookTouchListener implements View.OnTouchListener {
    private final SaveShareCard card;

    FacebookTouchListener(SaveShareCard card) {
        this.card = card;
    }

    /**
     * Returns true for every event, so this listener receives the whole gesture, including the UP
     * or CANCEL that clears the tint.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                card.facebookIcon.getDrawable().setColorFilter(card.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                break;
            case MotionEvent.ACTION_UP:


                try {

                    // Reuses the cached URI. Only when none exists and a bitmap is present is one
                    // built and stored, where the other listeners can use it too.
                    if (card.shareUri == null && SaveShareCard.sharedBitmap != null) {

                        card.shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);

                    }

                    if (card.shareUri != null) {

                        // With a URI but no Facebook app, only a toast appears.
                        if (!card.isPackageInstalled("com.facebook.katana")) {
                            Toast.makeText(card.getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        } else {
                            //  share to facebook

                            card.startActivity(card.getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);

                            shareIntent.putExtra(Intent.EXTRA_STREAM, card.shareUri);

                            shareIntent.setType("image/*");

                            shareIntent.setPackage("com.facebook.katana");

                            card.startActivity(Intent.createChooser(shareIntent, "Share Image"));

                        }
                    } else {
                        Toast.makeText(card.getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception while building the URI or starting either activity ends here.
                    Toast.makeText(card.getApplicationContext(), "Request failed try again", Toast.LENGTH_LONG).show();
                }

                break;
        }
        // Runs after the switch for both release and cancel, so a cancelled press also loses its
        // tint.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            card.facebookIcon.getDrawable().clearColorFilter();
        }

        return true;
    }
}
