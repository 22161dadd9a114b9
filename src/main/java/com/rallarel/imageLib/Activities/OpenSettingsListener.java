/*
 * On click, opens the system app-details settings screen for this app's own package and then
 * dismisses the given dialog.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    OpenSettingsListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", this.activity.getPackageName(), null));
        // NEW_TASK lets the settings screen start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The outcome returns to the activity's onActivityResult under request code 80.
        this.activity.startActivityForResult(intent, 80);
        this.dialog.dismiss();
    }
}
