/*
 * An adapter whose items pair a Long id with a layer view, either a ResizableStickerView or an
 * AutofitTextRel. onCreateViewHolder inflates the row layout given to the constructor.
 * onBindViewHolder renders the layer into the row's two preview images, sets the lock icon from
 * the layer's locked flag, and attaches a LockToggleListener that flips that flag. The drag handle
 * id and long-press flag from the constructor are passed to each ItemViewHolder.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.util.Pair;

import com.rallarel.sticker_text_control.view.BitmapUtils;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

/**
 * Drag-reorderable list of layers. Each row shows a preview of the item's view, taken from its view, plus
 * a lock button.
 */
public class StickerListAdapter extends DragItemAdapter<Pair<Long, View>, StickerListAdapter.ItemViewHolder> {

    /**
     * This row layout must contain the ids ItemViewHolder looks up; a missing id leaves a null
     * field, and binding then throws.
     */
    private int layoutResId;
    private int dragHandleId;
    private boolean dragEnabled;
    /**
     * Used to resolve drawable names and build tiled previews for text layers.
     */
    Activity activity;

    public StickerListAdapter(Activity activity, ArrayList<Pair<Long, View>> list, int resId, int grabHandleId, boolean dragOnLongPress) {
        super();
        this.layoutResId = resId;
        this.dragHandleId = grabHandleId;
        this.activity = activity;
        this.dragEnabled = dragOnLongPress;
        this.setItemList(list);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The drag list relies on this id being unique and stable for each item. A null key throws
        // on longValue.
        return this.mItemList.get(position).first.longValue();
    }

    @Override
    public void onBindViewHolder(StickerListAdapter.ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        View child = this.mItemList.get(position).second;

        // Preview rendering is wrapped in a try, so a failure there still lets the lock icon and
        // listener below be set.
        try{
            if (child instanceof ResizableStickerView) {

                // Child index 1 of the sticker view is taken to be its ImageView, and the whole
                // view is drawn into a bitmap of the view's size.
                final View image = ((ResizableStickerView) child).getChildAt(1);
                Bitmap bm = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bm);
                image.draw(c);

                float[] values = new float[9];
                ((ImageView) image).getImageMatrix().getValues(values);
                // calculate actual dimension
                float scaleX = values[Matrix.MSCALE_X];
                float scaleY = values[Matrix.MSCALE_Y];

                Drawable d = ((ImageView) image).getDrawable();
                final int origW = d.getIntrinsicWidth();
                final int origH = d.getIntrinsicHeight();

                int actW = Math.round(origW * scaleX);
                int actH = Math.round(origH * scaleY);

                // Crops the centred actW x actH region of the render. Example: a 400x400 view with
                // a 200x100 drawable at scale 1.5 gives 300x150, cropped from (50, 125). A crop
                // larger than the render throws, and the catch leaves the previous preview in
                // place.
                if (bm != null)
                    holder.previewImage.setImageBitmap(Bitmap.createBitmap(bm, (bm.getWidth() - actW) / 2, (bm.getHeight() - actH) / 2, actW, actH));
                // Copies the image's Y rotation so the preview matches a flipped sticker; the tag
                // holds this row's id and view pair.
                holder.previewImage.setRotationY(image.getRotationY());
                holder.previewImage.setTag(this.mItemList.get(position));
                holder.previewImage.setAlpha(1f);
                // Holders are reused between rows, so a text preview left from an earlier text
                // binding is cleared.
                holder.textPreview.setImageBitmap(null);
            }

            if (child instanceof AutofitTextRel) {
                // A non-zero background colour gives a 150x150 solid swatch. Alpha is stored from
                // 0 to 255 and mapped to 0 to 1, so 128 gives about 0.50.
                if (((AutofitTextRel) child).getTextInfo().getBackgroundColor() != 0) {
                    Bitmap bitmap = Bitmap.createBitmap(150,
                            150, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(((AutofitTextRel) child).getTextInfo().getBackgroundColor());
                    holder.previewImage.setImageBitmap(bitmap);
                    holder.previewImage.setAlpha(((AutofitTextRel) child).getTextInfo().getAlpha() / 255f);
                } else {
                    // A drawable name of "0" skips the resource lookup; a preview left from an
                    // earlier binding of this holder is cleared and alpha is reset.
                    if(((AutofitTextRel) child).getTextInfo().getDrawableName().equals("0"))
                    {
                        holder.previewImage.setImageBitmap(null);
                        holder.previewImage.setAlpha(1f);
                    } else{
                        // The drawable is looked up by name among this package's drawables and
                        // tiled into a 150x150 preview.
                        holder.previewImage.setImageBitmap(BitmapUtils.createTiledBitmap(activity, activity.getResources().getIdentifier(((AutofitTextRel) child).getTextInfo().getDrawableName(), "drawable", activity.getPackageName()),150, 150));
                        holder.previewImage.setAlpha(((AutofitTextRel) child).getTextInfo().getAlpha() / 255f);
                    }
                }
                // Child index 2 of the text layer is rendered at its current size into
                // textPreview.
                final View text = ((AutofitTextRel) child).getChildAt(2);
                Bitmap textBitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas textCanvas = new Canvas(textBitmap);
                text.draw(textCanvas);

                holder.textPreview.setImageBitmap(textBitmap);
            }
        }catch (Exception e){
            // Stack traces here are printed regardless of MainActivity.debugMode.
            e.printStackTrace();
        }

        // Locked shows ic_unlock and unlocked shows ic_lock, the same mapping LockToggleListener
        // applies after a click.
        if (child instanceof ResizableStickerView) {
            if (((ResizableStickerView) child).locked)
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            else
                holder.lockButton.setImageResource(R.drawable.ic_lock);
        }

        if (child instanceof AutofitTextRel) {
            if (((AutofitTextRel) child).locked)
                holder.lockButton.setImageResource(R.drawable.ic_unlock);
            else
                holder.lockButton.setImageResource(R.drawable.ic_lock);
        }



        // A new listener is set on every bind and replaces the one from the holder's previous row.
        holder.lockButton.setOnClickListener(new LockToggleListener(this, child, holder));
    }

    @Override
    public StickerListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
        return new StickerListAdapter.ItemViewHolder(view);
    }

    class ItemViewHolder extends DragItemAdapter.ViewHolder {

        ImageView previewImage;
        TextView titleText;
        ImageView textPreview;
        ImageView lockButton;

        ItemViewHolder(View itemView) {
            super(itemView, StickerListAdapter.this.dragHandleId, StickerListAdapter.this.dragEnabled);
            this.titleText = (TextView) itemView.findViewById(R.id.text);
            this.previewImage = (ImageView) itemView.findViewById(R.id.image1);
            this.textPreview = (ImageView) itemView.findViewById(R.id.auto_fit_edit_text);
            this.lockButton = (ImageView) itemView.findViewById(R.id.lock_iv);
        }

        @Override
        public void onItemClicked(View itemView) {

        }

        @Override
        public boolean onItemLongClicked(View itemView) {
            // Returns true, so the long click is reported as handled.
            return true;
        }
    }
}
