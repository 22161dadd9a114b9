/*
 * Adds position-based multi-selection to a RecyclerView adapter, with selected positions stored as
 * keys of a SparseBooleanArray. Toggling or clearing notifies only the affected rows, so
 * subclasses redraw the selection state in onBindViewHolder.
 */
package com.rallarel.imageLib.creations;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SparseBooleanArray selectedPositions;

    public SelectableAdapter() {
        selectedPositions = new SparseBooleanArray();
    }

    public void toggleSelection(int position) {
        // Absent keys read as false. Deselected positions are removed rather than stored as false,
        // so the array size equals the selected count.
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void clearSelection() {
        // Captured before clearing, so each formerly selected row can still be notified.
        List<Integer> selection = getSelectedItems();
        selectedPositions.clear();
        for (Integer i : selection) {
            notifyItemChanged(i);
        }
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedItems() {
        // SparseBooleanArray keeps its keys sorted, so positions come back in ascending order; for
        // example, selecting 5 then 2 yields [2, 5].
        List<Integer> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); ++i) {
            items.add(selectedPositions.keyAt(i));
        }
        return items;
    }

    public boolean isSelected(int position) {
        // Builds the full list on each call, so the check takes time proportional to the number of
        // selected positions.
        return getSelectedItems().contains(position);
    }

}
