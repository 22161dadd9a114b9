/*
 * Wraps an AmbilWarna dialog and turns its cancel and OK callbacks into calls on one
 * ColorPickerListener, passing this wrapper rather than the inner dialog.
 */
package com.rallarel;

import android.content.Context;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The app's colour picker: the AmbilWarna dialog, reporting to one listener.
 */
public class ColorPickerDialog {

    private final AmbilWarnaDialog dialog;

    public ColorPickerDialog(Context context, int initialColor, final ColorPickerListener listener) {
        // The listener is called with no null check, so it must not be null; the colour passed to
        // onColorSelected is the one the AmbilWarna OK reports.
        dialog = new AmbilWarnaDialog(context, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog d) {
                listener.onCancel(ColorPickerDialog.this);
            }

            @Override
            public void onOk(AmbilWarnaDialog d, int color) {
                listener.onColorSelected(ColorPickerDialog.this, color);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public interface ColorPickerListener {
        void onCancel(ColorPickerDialog dialog);

        void onColorSelected(ColorPickerDialog dialog, int color);
    }
}
