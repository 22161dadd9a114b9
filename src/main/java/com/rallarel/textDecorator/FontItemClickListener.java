package com.rallarel.textDecorator;

import android.view.View;

class FontItemClickListener implements View.OnClickListener {
    final FontGridAdapter adapter;
    final int position;

    FontItemClickListener(FontGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The old selection is redrawn before it changes, and the new one after.
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyItemChanged(this.adapter.selectedPosition);
    }
}
