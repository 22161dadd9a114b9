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

class MailTouchListener implements View.OnTouchListener {
    private final SaveShareCard card;

    MailTouchListener(SaveShareCard card) {
        this.card = card;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                card.mailIcon.getDrawable().setColorFilter(card.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

                break;
            case MotionEvent.ACTION_UP:


                // Built on every release, before the bitmap is checked for null below.
                Uri shareUri = BitmapUtils.getImageUri((Context) card, SaveShareCard.sharedBitmap);


                if (SaveShareCard.sharedBitmap == null || shareUri == null) {
                    Toast.makeText(card.getApplicationContext(), "No Image to Share!!", Toast.LENGTH_LONG).show();
                } else {


                    try {
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("image/*");


                        if (shareUri != null) {
                            emailIntent.putExtra(Intent.EXTRA_STREAM,
                                    shareUri);

                        }

                        // Same promotional text as the Instagram and WhatsApp listeners:
                        // share_text, app_name, share_text1, and the store link for this package.
                        emailIntent.putExtra(Intent.EXTRA_TEXT, card.getResources().getString(R.string.share_text) + " " + card.getResources().getString(R.string.app_name) + ". " + card.getResources().getString(R.string.share_text1) + "https://play.google.com/store/apps/details?id=" + card.getPackageName());


                        card.startActivity(Intent.createChooser(emailIntent, "Sending email..."));
                    } catch (Throwable t) {
                        // Throwable is caught, so errors as well as exceptions end in this toast,
                        // which shows the throwable's text.
                        Toast.makeText(
                                card.getApplicationContext(),
                                "Request failed try again: "
                                        + t.toString(), Toast.LENGTH_LONG).show();
                    }
                }


                break;
        }
        // Clears the tint on release or cancel.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            card.mailIcon.getDrawable().clearColorFilter();
        }

        return true;
    }
}
