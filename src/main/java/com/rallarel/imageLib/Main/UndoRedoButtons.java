/*
 * Shows and hides the activity's undo, redo and color-change image buttons by view id, keeping
 * canUndo and canRedo in step with the undo and redo buttons. Each method looks its view up again
 * on every call; a failed lookup or cast is caught and printed only in debug mode.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.rallarel.imageLib.Activities.MainActivity;

public class UndoRedoButtons {
    private Activity activity;
    /**
     * Set true only by a showUndo that succeeded and false by hideUndo, so callers can read it
     * instead of querying the view.
     */
    public boolean canUndo = false;
    /**
     * Same rule as canUndo, driven by showRedo and hideRedo.
     */
    public boolean canRedo = false;

    public UndoRedoButtons(Activity activity) {
        this.activity = activity;
    }

    /**
     * Unlike undo and redo, the color button has no flag to keep in step.
     */
    public void hideColorChangeButton() {
        try {
            ((ImageView) activity.findViewById(R.id.colorChangeButton))
                    .setVisibility(
                            View.GONE);
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }

    }

    public void showColorChangeButton() {
        try {
            ((ImageView) activity.findViewById(R.id.colorChangeButton))
                    .setVisibility(
                            View.VISIBLE);
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void hideRedo() {
        try {
            ((ImageView) activity.findViewById(R.id.redoButton))
                    .setVisibility(
                            View.GONE);
            // Set after setVisibility, so a missing view throws first and leaves canRedo
            // unchanged.
            canRedo = false;
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void showRedo() {
        try {
            ((ImageView) activity.findViewById(R.id.redoButton))
                    .setVisibility(
                            View.VISIBLE);
            // Also set only after the view was shown without error.
            canRedo = true;
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }

    }

    public void hideUndo() {
        try {
            ((ImageView) activity.findViewById(R.id.undoButton))
                    .setVisibility(
                            View.GONE);
            // Stays unchanged when the undo view cannot be found.
            canUndo = false;
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }

    public void showUndo() {
        try {
            ((ImageView) activity.findViewById(R.id.undoButton))
                    .setVisibility(
                            View.VISIBLE);
            // Set only once the undo button is really visible.
            canUndo = true;
        } catch (Exception e) {
            if (MainActivity.debugMode) {
                e.printStackTrace();
            }
        }
    }

}
