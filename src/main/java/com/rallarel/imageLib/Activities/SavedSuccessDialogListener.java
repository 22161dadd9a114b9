/*
 * When the dialog it listens to is dismissed, builds and shows a separate saved-success dialog.
 * The text uses the activity's typefaces, and the OK button closes the dialog through
 * DismissDialogClickListener.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rallarel.utils.FontUtils;

class SavedSuccessDialogListener implements DialogInterface.OnDismissListener {

	final MainActivity activity;

	SavedSuccessDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onDismiss(DialogInterface dismissedDialog) {
        // A new dialog is built on each dismissal, so each dismissal shows one success dialog.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.design_saved_success_dialog);
        // Color 0 is fully transparent, so only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView headerText = (TextView)dialog.findViewById(R.id.header_txt);
        // The header font comes from FontUtils, while the message and the bold button use
        // activity.customTypeface.
        headerText.setTypeface(FontUtils.getTypeface(activity));
        TextView savedText = (TextView)dialog.findViewById(R.id.design_saved_txt);
        savedText.setTypeface(activity.customTypeface);
        Button okButton = (Button)dialog.findViewById(R.id.ok_btn);
        okButton.setTypeface(activity.customTypeface, Typeface.BOLD);
        okButton.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }
}
