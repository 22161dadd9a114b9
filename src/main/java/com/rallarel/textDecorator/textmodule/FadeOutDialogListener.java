package com.rallarel.textDecorator.textmodule;

import android.content.DialogInterface;
import android.view.ViewGroup;

final class FadeOutDialogListener implements DialogInterface.OnClickListener {
    final AutofitTextRel target;

    FadeOutDialogListener(AutofitTextRel target) {
        this.target = target;
    }

    /**
     * The parent is captured before any removal. One Animation instance drives all three views, so
     * its single listener removes the target once. touchListener fires at once, before the fade
     * ends.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ViewGroup parent = (ViewGroup) this.target.getParent();
        this.target.fadeOutAnimation.setAnimationListener(new RemoveViewOnEndListener(this, parent));
        this.target.backgroundImage.startAnimation(this.target.fadeOutAnimation);
        this.target.textView.startAnimation(this.target.fadeOutAnimation);
        this.target.borderImage.startAnimation(this.target.fadeOutAnimation);
        this.target.setBorderVisibility(false);
        if (this.target.touchListener != null) {
            this.target.touchListener.onDelete();
        }
    }
}
