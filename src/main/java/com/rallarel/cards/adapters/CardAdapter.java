/*
 * Binds a list of PreviewHelper cards to grid cells: each cell loads its preview file with Glide,
 * and taps on the preview or the delete button report the cell's position to listeners that may be
 * set after construction. Item ids are card numbers, so they match the saved rows rather than
 * positions.
 */
package com.rallarel.cards.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallarel.R;
import com.rallarel.cards.models.PreviewHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid cells of the saved cards: the card's preview, which selects it, and a delete button.
 */
public class CardAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private final Context context;
    /** Put before each preview path; "" when the paths are absolute. */
    private final String basePath;
    /**
     * The caller's list is kept by reference, so changes to it show here after
     * notifyDataSetChanged.
     */
    private final ArrayList<PreviewHelper> cards;
    private OnDeleteListener deleteListener;
    private OnSelectListener selectListener;

    public CardAdapter(Context context, String basePath, ArrayList<PreviewHelper> cards) {
        this.context = context;
        this.basePath = basePath;
        this.cards = cards;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    public void setOnCardSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return cards.get(position).getCardNumber();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; the preview and both click listeners are set
        // again below, so a reused cell never reports an older position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.saved_card_item, parent, false);
        ImageView preview = view.findViewById(R.id.card_preview);
        Glide.with(context).load(new File(basePath + cards.get(position).getPreviewPath())).into(preview);
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at click time, so one set after binding still gets taps; with
                // none set, taps do nothing.
                if (selectListener != null) selectListener.onSelect(position);
            }
        });
        view.findViewById(R.id.card_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) deleteListener.onDelete(position);
            }
        });
        return view;
    }
}
