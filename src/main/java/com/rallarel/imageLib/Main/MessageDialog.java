/*
 * Shows a message in an alert with OK and CANCEL buttons, keeping the one current dialog in the
 * dialog field. A new show first dismisses any dialog still showing; OK dismisses and opens the
 * app's store page through RateAppClickListener, CANCEL only dismisses, and both clear the field.
 * Failures are swallowed and printed only in debug mode.
 */
package com.rallarel.imageLib.Main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;

public class MessageDialog {
    /**
     * Shared with both button listeners, which dismiss it and set it to null.
     */
    AlertDialog dialog;

    public void show(Context context, String message) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setText(message);

            RelativeLayout layout = new RelativeLayout(context);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            layout.addView(textView);

            builder.setPositiveButton("OK", new RateAppClickListener(this, context));

            builder.setNegativeButton("CANCEL", new DismissDialogClickListener(this));

            dialog = builder.create();
            // The text is set as the dialog's custom view before show, so it appears in the dialog
            // body.
            dialog.setView(layout);
            dialog.show();

        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }
}
