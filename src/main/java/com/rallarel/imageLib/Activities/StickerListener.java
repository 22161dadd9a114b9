/*
 * Reacts to events from a StickerView and shares the current selection through the static
 * MainActivity.selectedSticker. Deleting removes the sticker given at construction from both
 * addedViews and the canvas. Selecting hands editing over to the new sticker and sets how the
 * preview is shown beside it. Exceptions in delete, toggle and select are swallowed.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.singletouch.view.StickerView;

class StickerListener implements StickerView.StickerEventListener {
    final MainActivity activity;
    final StickerView stickerView;

    StickerListener(MainActivity mainActivity, StickerView stickerView) {
        this.activity = mainActivity;
        this.stickerView = stickerView;
    }

    @Override
    public void onDelete() {
        try {
            // Delete acts on the sticker passed to the constructor, not on a sticker from the
            // event.
            this.activity.addedViews.remove(this.stickerView);
            this.activity.canvasLayout.removeView(this.stickerView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onToggle(StickerView stickerView) {
        try {
            // Toggling makes the sticker selected and editing and flips its toggled flag. Unlike
            // onSelected, it leaves the previous selection's editing flag as it was.
            MainActivity.selectedSticker = stickerView;
            MainActivity.selectedSticker.setEditing(true);
            if (MainActivity.selectedSticker.isToggled()) {
                MainActivity.selectedSticker.setToggled(false);
            } else {
                MainActivity.selectedSticker.setToggled(true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTop(StickerView stickerView) {
        if (MainActivity.selectedSticker == stickerView) {
            // Full preview opacity is restored only when the event's sticker is the selected one.
            this.activity.previewImage.setImageAlpha(255);
        }
    }

    @Override
    public void onSelected(StickerView stickerView) {
        try {
            // The previous selection stops editing and the preview returns to full opacity before
            // the new sticker takes over.
            if (MainActivity.selectedSticker != null) {
                MainActivity.selectedSticker.setEditing(false);
                this.activity.previewImage.setImageAlpha(255);
                this.activity.previewImage.invalidate();
            }
            MainActivity.selectedSticker = stickerView;
            MainActivity.selectedSticker.setEditing(true);
            // A foreground sticker, or any sticker while crop is off, is brought to the front.
            // With crop on and isForeground false, the sticker keeps its place and the preview
            // drops to alpha 150 of 255.
            if (MainActivity.selectedSticker.isForeground || !MainActivity.cropEnabled) {
                MainActivity.selectedSticker.bringToFront();
            } else {
                this.activity.previewImage.setImageAlpha(150);
            }
        } catch (Exception e) {
        }
    }
}
