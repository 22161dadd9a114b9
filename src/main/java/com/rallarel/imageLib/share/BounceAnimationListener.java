/*
 * Runs the share that a bounce animation was started for, once that animation ends, choosing it by
 * SaveShareCard.pendingAction. The Facebook branch opens the app and then a chooser limited to its
 * package. The WhatsApp branch bounces the button again and offers the image through an
 * ATTACH_DATA intent aimed at WhatsApp.
 */
package com.rallarel.imageLib.share;

import com.rallarel.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.rallarel.utils.BitmapUtils;

class BounceAnimationListener implements Animation.AnimationListener {
    private final SaveShareCard card;

    BounceAnimationListener(SaveShareCard card) {
        this.card = card;
    }

    /**
     * pendingAction is read but not reset, so a later bounce repeats the same action until
     * something sets it again.
     */
    public void onAnimationEnd(Animation animation) {
        //Code after completion of animation
        if (card.pendingAction == 1) {
//check if facebook is installed

            if (card.isPackageInstalled("com.facebook.katana")) {

                // Built fresh from the static bitmap each time rather than taken from
                // card.shareUri; a null result skips the share without any message.
                Uri shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);

                if (shareUri != null) {

                    // The Facebook app is launched first, and the chooser below starts on top of
                    // it.
                    card.startActivity(card.getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                    intent.setType("image/jpeg");
                    intent.setPackage("com.facebook.katana");
                    card.startActivity(Intent.createChooser(intent, "Set Profile Picture"));
                }

            } else {
                Toast.makeText(card.getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
            }
        }
        //whatsapp
        if (card.pendingAction == 2) {
            // A freshly loaded bounce carries no listener, so this extra bounce does not call
            // onAnimationEnd again.
            card.whatsappButton.startAnimation(AnimationUtils.loadAnimation(card.getApplicationContext(), R.anim.bounce));

            //check if whatsapp is installed


            if (card.isPackageInstalled("com.whatsapp")) {


                final Uri shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);

                if (shareUri != null) {


                    // ATTACH_DATA carries the image as the intent data, with the MIME type also
                    // put in an extra, rather than as EXTRA_STREAM.
                    Intent whatsappIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    whatsappIntent.setPackage("com.whatsapp");
                    whatsappIntent.setDataAndType(shareUri, "image/jpg");
                    whatsappIntent.putExtra("mimeType", "image/jpg");
                    card.startActivity(Intent.createChooser(whatsappIntent, "Profile Pic"));


                }


            } else {
                Toast.makeText(card.getApplicationContext(), "WhatsApp is not installed!", Toast.LENGTH_LONG).show();
            }


        }

        if (card.pendingAction == 3) {

        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
