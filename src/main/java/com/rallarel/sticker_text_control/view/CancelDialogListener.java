/*
 * Dialog button handler that simply cancels the dialog, leaving the sticker view it holds
 * untouched.
 */
package com.rallarel.sticker_text_control.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final ResizableStickerView sticker;

	CancelDialogListener(ResizableStickerView view) {
		this.sticker = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
