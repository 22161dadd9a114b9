/*
 * Click handler for the start image: it launches MainActivity without finishing StartActivity, so
 * pressing Back there returns to the start screen.
 */
package com.rallarel.Activities;

import android.content.Intent;
import android.view.View;

import com.rallarel.imageLib.Activities.MainActivity;

class MainClickListener implements View.OnClickListener {
    final StartActivity activity;

    MainClickListener(StartActivity startActivity) {
        activity = startActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

}
