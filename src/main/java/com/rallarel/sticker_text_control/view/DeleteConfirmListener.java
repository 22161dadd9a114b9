/*
 * On confirmation, starts the sticker's delete animation on its content layout, hides its border
 * and tells its delete listener at once. The sticker itself is detached from its parent only when
 * the animation ends, via RemoveViewOnAnimationEnd.
 */
package com.rallarel.sticker_text_control.view;

import android.content.DialogInterface;
import android.view.ViewGroup;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ResizableStickerView sticker;

	DeleteConfirmListener(ResizableStickerView view) {
		this.sticker = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parent is read now, while the sticker is still attached, so the end-of-animation
		// listener can remove it later.
		ViewGroup parent = (ViewGroup) this.sticker.getParent();
		this.sticker.deleteAnimation.setAnimationListener(new RemoveViewOnAnimationEnd(this, parent));
		this.sticker.contentLayout.startAnimation(this.sticker.deleteAnimation);
		this.sticker.setBorderVisibility(false);
		if (this.sticker.deleteListener != null) {
			this.sticker.deleteListener.onDelete();
		}
	}
}
