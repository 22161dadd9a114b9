/*
 * Positive-button handler for MessageDialog: dismisses and clears the shared dialog, then opens
 * this app's page through a market URI. If starting that activity fails, a long toast asks for the
 * store app; any other error is only printed in debug mode.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;

class RateAppClickListener implements DialogInterface.OnClickListener {
    final MessageDialog dialog;
    final Context context;

    RateAppClickListener(MessageDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (this.dialog.dialog != null && this.dialog.dialog.isShowing()) {
                this.dialog.dialog.dismiss();
                this.dialog.dialog = null;
            }

            // The id is the running app's own package name, so the link opens whichever app this
            // code is built into.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                // With no app that handles market URIs this throws, and the inner catch shows the
                // toast instead of the outer catch swallowing it.
                context.startActivity(goToMarket);
            } catch (Exception e) {
                Toast.makeText(context, "Unable to find android market application. Please install it.",
                        Toast.LENGTH_LONG).show();
                if (MainActivity.debugMode) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }
}
