/*
 * Tints the WhatsApp icon while it is pressed and, on release, sends the image and promotional
 * text to WhatsApp through a chooser limited to its package. It shares the cached
 * SaveShareCard.shareUri with the Facebook and Twitter listeners. Failures show no toast; stack
 * traces are printed only in debug mode.
 */
package com.rallarel.imageLib.share;

import com.rallarel.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.BitmapUtils;

class WhatsAppTouchListener implements View.OnTouchListener {
    private final SaveShareCard card;

    WhatsAppTouchListener(SaveShareCard card) {
        this.card = card;
    }

    public boolean onTouch(View v, MotionEvent event) {


        // This outer try also covers tinting and clearing, so an error there, such as from a
        // missing drawable, is swallowed and the event is still consumed.
        try {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    card.whatsappIcon.getDrawable().setColorFilter(card.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                    break;
                case MotionEvent.ACTION_UP:


                    try {

                        // Builds and caches the URI only when none exists and a bitmap is present.
                        if (card.shareUri == null && SaveShareCard.sharedBitmap != null) {

                            card.shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);

                        }


                        if (card.shareUri != null) {

                            // Without WhatsApp installed, a toast appears and nothing is sent.
                            if (!card.isPackageInstalled("com.whatsapp")) {
                                Toast.makeText(card.getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
                            } else {
                                //  share to WhatsApp

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setPackage("com.whatsapp");
                                intent.putExtra(Intent.EXTRA_TEXT, card.getResources().getString(R.string.share_text) + " " + card.getResources().getString(R.string.app_name) + ". " + card.getResources().getString(R.string.share_text1) + "https://play.google.com/store/apps/details?id=" + card.getPackageName());
                                intent.putExtra(Intent.EXTRA_STREAM, card.shareUri);
                                intent.setType("image/*");
                                // Grants the receiving app read access to a content URI, such as
                                // the FileProvider one from onCreate.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                card.startActivity(Intent.createChooser(intent, "Share"));
                            }
                        } else {
                            Toast.makeText(card.getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {

                        // Inner failures are printed only in debug mode; no message reaches the
                        // user.
                        if (MainActivity.debugMode) {
                            e.printStackTrace();
                        }
                    }

                    break;
            }
            // Clears the tint on release or cancel.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                card.whatsappIcon.getDrawable().clearColorFilter();
            }
        } catch (Exception e) {

            if (MainActivity.debugMode) {
                e.printStackTrace();
            }


        }

        // Returns true even after an exception, so the gesture stays with this listener.
        return true;
    }
}
