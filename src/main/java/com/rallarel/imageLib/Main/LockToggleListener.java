/*
 * The click handler for a layer row's lock button flips the locked state of the row's
 * ResizableStickerView or AutofitTextRel, stores whatever setLocked returns, and swaps the button
 * icon. It uses the same icon mapping as StickerListAdapter.onBindViewHolder: locked shows
 * ic_unlock and unlocked shows ic_lock.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.view.View;

import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;

class LockToggleListener implements View.OnClickListener {
    final StickerListAdapter adapter;
    /**
     * child is the layer view, and holder is the row whose lockButton icon is updated.
     */
    final View child;
    final StickerListAdapter.ItemViewHolder holder;

    LockToggleListener(StickerListAdapter adapter, View child, StickerListAdapter.ItemViewHolder holder) {
        super();
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // This branch does not return, so the AutofitTextRel check below still runs; for any other
        // view type the click changes nothing.
        if(this.child instanceof ResizableStickerView) {
            if(((ResizableStickerView)this.child).locked) {
                ((ResizableStickerView)this.child).locked = ((ResizableStickerView)this.child).setLocked(false);
                this.holder.lockButton.setImageResource(R.drawable.ic_lock);
            }
            else {
                ((ResizableStickerView)this.child).locked = ((ResizableStickerView)this.child).setLocked(true);
                this.holder.lockButton.setImageResource(R.drawable.ic_unlock);
            }
        }

        if(!(this.child instanceof AutofitTextRel)) {
            return;
        }

        if(((AutofitTextRel)this.child).locked) {
            ((AutofitTextRel)this.child).locked = ((AutofitTextRel)this.child).setLocked(false);
            this.holder.lockButton.setImageResource(R.drawable.ic_lock);
        }
        else {
            ((AutofitTextRel)this.child).locked = ((AutofitTextRel)this.child).setLocked(true);
            this.holder.lockButton.setImageResource(R.drawable.ic_unlock);
        }
    }
}
