package com.rallarel.textDecorator;

import android.view.View;

import com.rallarel.imageLib.Activities.MainActivity;

/**
 * Moves the selection to this position, redrawing the old position and then the new one, and puts
 * that background behind the selected text.
 */
class TextBackgroundClickListener implements View.OnClickListener {
    final TextBackgroundAdapter adapter;
    final int position;

    TextBackgroundClickListener(TextBackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
        ((MainActivity) adapter.context).setTextBackground(adapter.items[position]);
    }
}
