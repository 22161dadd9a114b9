/*
 * On click, on API 23 or newer, asks for the runtime permissions tied to the request code. Code 10
 * asks for camera plus external storage read and write, 11 for read only, and 13, 14 and 15 for
 * read and write. Any other code asks for nothing. Because the same code is passed on,
 * onRequestPermissionsResult can tell the cases apart. The dialog is dismissed on every path,
 * including below API 23.
 */
package com.rallarel.imageLib.Activities;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

class PermissionRequestListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;
    final int requestCode;

    PermissionRequestListener(MainActivity mainActivity, int requestCode, Dialog dialog) {
        this.activity = mainActivity;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // requestPermissions and runtime grants exist only from API 23, so older devices skip
        // straight to dismissing the dialog.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (this.requestCode == 10) {
                    this.activity.requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 10);
                } else if (this.requestCode == 11) {
                    this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 11);
                } else if (this.requestCode == 13) {
                    this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 13);
                } else if (this.requestCode == 14) {
                    this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 14);
                } else if (this.requestCode == 15) {
                    this.activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 15);
                }
            } catch (Exception e) {
            }
        }
        this.dialog.dismiss();
    }
}
