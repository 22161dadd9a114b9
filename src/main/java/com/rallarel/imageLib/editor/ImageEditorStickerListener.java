/*
 * Reacts to events from one StickerView on the ImageEditor and keeps the static
 * ImageEditor.activeSticker pointed at the sticker last selected or toggled. Selecting moves the
 * editing state from the previous active sticker to the new one. Toggling flips the sticker's
 * toggled flag. Deleting removes this listener's own sticker from both the editor's sticker list
 * and the canvas layout.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.singletouch.view.StickerView;

class ImageEditorStickerListener implements StickerView.StickerEventListener {

    final ImageEditor editor;
    final StickerView stickerView;

    ImageEditorStickerListener(ImageEditor editor, StickerView stickerView) {
        this.editor = editor;
        this.stickerView = stickerView;
    }

    @Override
    public void onDelete() {
        try {
            // onDelete receives no sticker, so it uses the one captured at construction. The list
            // and the layout are both updated so they stay in step.
            editor.stickerViews.remove(stickerView);
            editor.canvasLayout.removeView(stickerView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onToggle(StickerView stickerView) {
        try {
            // activeSticker is static, so every ImageEditor instance shares it.
            ImageEditor.activeSticker = stickerView;
            ImageEditor.activeSticker.setEditing(true);
            if (ImageEditor.activeSticker.isToggled()) {
                ImageEditor.activeSticker.setToggled(false);
            } else {
                ImageEditor.activeSticker.setToggled(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTop(StickerView stickerView) {
        StickerView test = ImageEditor.activeSticker;
    }

    @Override
    public void onSelected(StickerView stickerView) {
        try {
            // The previous sticker leaves editing mode before the new one enters it. On the first
            // selection activeSticker is null and this step is skipped.
            if (ImageEditor.activeSticker != null) {
                ImageEditor.activeSticker.setEditing(false);
            }

            ImageEditor.activeSticker = stickerView;
            ImageEditor.activeSticker.setEditing(true);
            boolean test = ImageEditor.activeSticker.isEditing;
        } catch (Exception e) {
        }
    }
}
