/*
 * Maps a tapped button's view id to a crop-frame shape on the editor's cropImageView. Id 0 unlocks
 * the frame, and ids 1 to 12 lock it to a fixed width-to-height ratio. Each click first clears the
 * editor's editing flag and then applies one preset. An id outside 0 to 12 matches no case, so the
 * crop view keeps whatever settings it already had.
 */
package com.rallarel.imageLib.editor;

import android.view.View;
import android.widget.Button;

/**
 * One instance is bound to one button, and that button's id picks the preset, not the view passed
 * to onClick.
 */
class AspectRatioClickListener implements View.OnClickListener {

    final ImageEditor editor;
    final Button button;

    AspectRatioClickListener(ImageEditor editor, Button button) {
        this.editor = editor;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, even for an id that matches no case, before any crop setting
        // changes.
        editor.editing = false;

        // The button id selects the aspect ratio preset; 0 means free cropping.
        switch (button.getId()) {
            case 0: {
                // No ratio is passed here, so only the fixed flag changes.
                editor.cropImageView.setFixedAspectRatio(false);
            }
            break;

            case 1: {
                editor.cropImageView.setFixedAspectRatio(true);
                // setAspectRatio takes width then height, so 1, 1 gives a square frame.
                editor.cropImageView.setAspectRatio(1, 1);
            }
            break;

            case 2: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(2, 1);
            }
            break;

            case 3: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(1, 2);
            }
            break;

            case 4: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(3, 2);
            }
            break;

            case 5: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(2, 3);
            }
            break;

            case 6: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(4, 3);
            }
            break;

            case 7: {
                editor.cropImageView.setFixedAspectRatio(true);
                // 4, 6 is the same shape as case 5's 2, 3, since both give a width/height of about
                // 0.667.
                editor.cropImageView.setAspectRatio(4, 6);
            }
            break;

            case 8: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(4, 5);
            }
            break;

            case 9: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(5, 6);
            }
            break;

            case 10: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(5, 7);
            }
            break;

            // 9:16 is the tallest preset.
            case 11: {
                editor.cropImageView.setFixedAspectRatio(true);
                editor.cropImageView.setAspectRatio(9, 16);
            }
            break;

            case 12: {
                editor.cropImageView.setFixedAspectRatio(true);
                // This is case 11 turned on its side: a width/height of about 1.78 instead of
                // 0.5625.
                editor.cropImageView.setAspectRatio(16, 9);
            }
            break;
        }
    }
}
