/*
 * Reacts to events from one StickerView on the ShapeCropActivity and keeps the static
 * ShapeCropActivity.activeSticker pointed at the sticker last selected or toggled. Selecting moves
 * the editing state from the previous active sticker to the new one. Toggling flips the sticker's
 * toggled flag. Deleting removes this listener's own sticker from the activity's sticker list and
 * from shapeScreen.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.singletouch.view.StickerView;

class ShapeCropStickerListener implements StickerView.StickerEventListener {

    final ShapeCropActivity activity;
    final StickerView stickerView;

    ShapeCropStickerListener(ShapeCropActivity activity, StickerView stickerView) {
        this.activity = activity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDelete() {
        try {
            // onDelete receives no sticker, so it uses the one captured at construction. The list
            // and the layout are both updated so they stay in step.
            activity.stickerViews.remove(stickerView);
            activity.shapeScreen.removeView(stickerView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onToggle(StickerView stickerView) {
        try {
            // activeSticker is static, so every ShapeCropActivity instance shares it.
            ShapeCropActivity.activeSticker = stickerView;
            ShapeCropActivity.activeSticker.setEditing(true);
            if (ShapeCropActivity.activeSticker.isToggled()) {
                ShapeCropActivity.activeSticker.setToggled(false);
            } else {
                ShapeCropActivity.activeSticker.setToggled(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTop(StickerView stickerView) {
        StickerView test = ShapeCropActivity.activeSticker;
    }

    @Override
    public void onSelected(StickerView stickerView) {
        try {
            // The previous sticker leaves editing mode before the new one enters it. On the first
            // selection activeSticker is null and this step is skipped.
            if (ShapeCropActivity.activeSticker != null) {
                ShapeCropActivity.activeSticker.setEditing(false);
            }

            ShapeCropActivity.activeSticker = stickerView;
            ShapeCropActivity.activeSticker.setEditing(true);
            boolean test = ShapeCropActivity.activeSticker.isEditing;
        } catch (Exception e) {
        }
    }
}
