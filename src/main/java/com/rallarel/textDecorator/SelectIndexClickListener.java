package com.rallarel.textDecorator;

import android.view.View;

/**
 * Moves ShaderAdapter's selection to index. It calls notifyItemChanged for the previous position and then for the
 * new one.
 */
class SelectIndexClickListener implements View.OnClickListener {
    final ShaderAdapter adapter;
    final int index;

    SelectIndexClickListener(ShaderAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.selectedPosition =index;
        adapter.notifyItemChanged(adapter.selectedPosition);
    }
}
