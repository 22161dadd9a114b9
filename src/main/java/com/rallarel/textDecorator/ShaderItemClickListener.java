package com.rallarel.textDecorator;

import android.view.View;

/**
 * Moves the selection to this position. It calls c for the old position and then for the new one.
 */
class ShaderItemClickListener implements View.OnClickListener {
    final TextBackgroundAdapter adapter;
    final int position;

    ShaderItemClickListener(TextBackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.c(adapter.selectedPosition);
        adapter.selectedPosition = position;
        adapter.c(adapter.selectedPosition);
    }
}
