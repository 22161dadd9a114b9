/*
 * Tints the Twitter icon while it is pressed and, on release, shares the image to the Twitter app
 * by opening it and then a chooser limited to its package. It follows the same steps as
 * FacebookTouchListener and shares the cached SaveShareCard.shareUri with it.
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

class TwitterTouchListener implements View.OnTouchListener {
    private final SaveShareCard card;

    TwitterTouchListener(SaveShareCard card) {
        this.card = card;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                card.twitterIcon.getDrawable().setColorFilter(card.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:


                try {

                    // Builds and caches the URI only when none exists yet and a bitmap is present;
                    // otherwise the URI from onCreate or an earlier tap is used.
                    if (card.shareUri == null && SaveShareCard.sharedBitmap != null) {

                        card.shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);

                    }


                    if (card.shareUri != null) {

                        if (!card.isPackageInstalled("com.twitter.android")) {
                            Toast.makeText(card.getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
                        } else {

                            // The app is launched first, and the share chooser starts on top of
                            // it.
                            card.startActivity(card.getPackageManager().getLaunchIntentForPackage("com.twitter.android"));

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);


                            shareIntent.putExtra(Intent.EXTRA_STREAM, card.shareUri);

                            shareIntent.setType("image/*");

                            shareIntent.setPackage("com.twitter.android");

                            card.startActivity(Intent.createChooser(shareIntent, "Share Image"));


                        }
                    } else {
                        Toast.makeText(card.getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Catches any exception while building the URI or starting either activity.
                    Toast.makeText(card.getApplicationContext(), "Request failed try again", Toast.LENGTH_LONG).show();
                }

                break;
        }
        // Clears the tint on release or cancel, whatever the outcome of the share.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            card.twitterIcon.getDrawable().clearColorFilter();
        }


        return true;
    }
}
