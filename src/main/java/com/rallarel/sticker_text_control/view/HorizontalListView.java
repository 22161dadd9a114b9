/*
 * Lays the adapter's rows out in one row. Each onLayout removes every child and builds the row
 * again from the adapter. Each child takes its natural width and the full height and is placed
 * right after the one before it. Each child also gets a click listener that reports its position
 * through performItemClick.
 */
package com.rallarel.sticker_text_control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's rows out left to right and reports a tap on a row to its
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Old children are dropped at once; the requested layout builds the new ones.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so there is no selected view and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int x = 0;
        int height = bottom - top;
        for (int i = 0; i < adapter.getCount(); i++) {
            // No recycled view is passed, so the adapter creates every child anew on each layout.
            final View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Width is UNSPECIFIED so the child takes its natural width; height is EXACTLY the
            // list's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            // Example: widths 80 and 120 put the second child at 80 to 200 and the third at 200.
            x += child.getMeasuredWidth();
            final int position = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(child, position, adapter.getItemId(position));
                }
            });
        }
    }
}
