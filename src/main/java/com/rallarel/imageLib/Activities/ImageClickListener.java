package com.rallarel.imageLib.Activities;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {
    final MainActivity.EffectLoadTask owner;
    final ImageView imageView;

    ImageClickListener(MainActivity.EffectLoadTask task, ImageView imageView) {
        owner = task;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before the thumbnail task starts, and the clicked view's id is recorded
        // in selectedEffect.
        owner.mainActivity.isEditingSticker = true;
        owner.mainActivity.new ApplyEffectTask().execute(imageView.getId());
        owner.mainActivity.selectedEffect = imageView.getId();
    }
}
