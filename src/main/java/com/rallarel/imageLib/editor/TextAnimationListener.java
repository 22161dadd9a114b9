/*
 * When the outgoing animation ends, replays the editor's showDownAnim on the title text and on
 * showView, hides hideView and shows showView. Modes 1 to 6 leave the title text as it is. Any
 * other mode resets it to the edt_editor string.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.view.View;
import android.view.animation.Animation;


class TextAnimationListener implements Animation.AnimationListener {

    final ImageEditor editor;
    final View hideView;
    final View showView;
    final int mode;

    TextAnimationListener(ImageEditor editor, View hideView, View showView, int mode) {
        this.editor = editor;
        this.hideView = hideView;
        this.showView = showView;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        editor.titleText.startAnimation(editor.showDownAnim);

        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        showView.startAnimation(editor.showDownAnim);

        // Cases 1 to 6 are all empty, so mode only decides whether the title is reset. For
        // example, mode 0 or 7 falls to the default and sets the editor title.
        switch (mode) {
            case 1:
                break;

            case 2:
                break;

            case 3:
                break;

            case 4:
                break;

            case 5:
                break;

            case 6:
                break;

            default:
                editor.titleText.setText(
                        editor.getString(R.string.edt_editor));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Nothing happens at the start; every change waits until the animation ends.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }
}
