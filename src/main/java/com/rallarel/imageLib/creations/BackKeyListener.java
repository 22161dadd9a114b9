/*
 * Key listener that, when Back is pressed, cancels the MyDesignsFragment's loadTask if one is set,
 * with interruption allowed. It returns false for every key, so the Back event still reaches the
 * normal back handling.
 */
package com.rallarel.imageLib.creations;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final MyDesignsFragment fragment;

    BackKeyListener(MyDesignsFragment myDesignsFragment) {
        this.fragment = myDesignsFragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Keys other than Back are ignored.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        AsyncTask loadTask = this.fragment.loadTask;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        return false;
    }
}
