/*
 * Handles a tap on a thumbnail by returning the tapped position and the adapter's folder as an OK
 * result, then closing the picker with the fade and zoom transition.
 */
package com.rallarel.imageLib.imageCategories;

import com.rallarel.R;
import android.app.Activity;
import android.content.Intent;
import android.view.View;


class ItemClickListener implements View.OnClickListener {

    final ImageAdapter.ImageViewHolder holder;

    final ImageAdapter adapter;

    ItemClickListener(ImageAdapter.ImageViewHolder imageViewHolder, ImageAdapter imageAdapter) {
        this.holder = imageViewHolder;
        this.adapter = imageAdapter;
    }

    public void onClick(View v) {
        // Read at click time, so the position matches what the row currently shows after
        // recycling.
        int position = this.holder.getAdapterPosition();
        Intent intent = new Intent();
        intent.putExtra("id", position);
        // The adapter's context is the host activity, so setResult and finish act on the picker
        // screen.
        intent.putExtra("category", this.adapter.folder);
        ((Activity) this.adapter.context).setResult(Activity.RESULT_OK, intent);
        ((Activity) this.adapter.context).finish();
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
}
