package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import b.a.a.h_2;


import java.io.File;

/**
 * Loads the asset image picked by the clicked thumbnail's id as the shape background. Id 0 hides
 * the categories list instead.
 */
class AssetImageClickListener implements View.OnClickListener {

    final ShapeCropActivity activity;
    final ImageView imageView;
    final String assetFolder;

    AssetImageClickListener(ShapeCropActivity activity, ImageView imageView, String assetFolder) {
        this.activity = activity;
        this.imageView = imageView;
        this.assetFolder = assetFolder;
    }

    @Override
    public void onClick(View view) {
        if (imageView.getId() == 0) {
            activity.categoriesLayout.setVisibility(View.GONE);
        } else {
            try {
                // The view id indexes this folder listing, so id n selects entry n in the order
                // list() returns. An id past the end throws, and the catch swallows it.
                String[] files = activity.getAssets().list(assetFolder);

                activity.assetPath = assetFolder + File.separator + files[imageView.getId()];
                b.a.a.f.e requestOptions = new b.a.a.f.e()
                        .c()
                        .a(500, 500)
                        .b(R.drawable.app_icon)
                        .a(R.drawable.app_icon)
                        .b()
                        .a(com.bumptech.glide.load.b.q.b)
                        .a(h_2.HIGH);
                final b.a.a.k glideRequest = b.a.a.c_2.a(activity).a();
                glideRequest.a(Uri.parse("file:///android_asset/" + activity.assetPath));
                glideRequest.a(requestOptions);
                glideRequest.a(new ShapeBackgroundTarget(this));
                activity.shapesContainer.invalidate();
            } catch (Exception e) {
            }
        }
    }
}
