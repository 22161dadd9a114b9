/*
 * Builds a box of five children in which each handle is wired to one action. A drag on the image
 * moves the whole view through translation. The resize handle sets a square size and a rotation
 * measured from the view's centre. The flip handle mirrors only the image, and the delete handle
 * opens a confirmation dialog. A down on the image hides the handles of every sibling of this type
 * and shows its own, and locked turns off both drag and resize.
 */
package com.rallarel.sticker_text_control.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An image sticker in a box: drag the image to move it, the bottom-right handle to resize and
 * rotate it, the top-right handle to flip it, the top-left handle to delete it (after a
 * confirmation). Children: 0 the border, 1 the image, 2 delete, 3 flip, 4 resize.
 */
public class ResizableStickerView extends RelativeLayout {

    public interface OnDeleteListener {
        void onDelete();
    }

    /** Told after the delete is confirmed; may stay null. */
    public OnDeleteListener deleteListener;
    /** A locked sticker stays where it is. */
    public boolean locked;
    /** Played on the image once the delete is confirmed; the sticker leaves its parent at the end. */
    Animation deleteAnimation;
    /** The part that plays the delete animation. */
    View contentLayout;

    private final ImageView border;
    private final ImageView image;
    private final ImageView deleteButton;
    private final ImageView flipButton;
    private final ImageView resizeButton;
    /**
     * Raw screen coordinates of the last drag point. Raw values are used because the view moves
     * under the finger, so view-local coordinates would shift.
     */
    private float lastRawX, lastRawY;
    /**
     * Width, finger distance and angle from the centre, and rotation at the moment the resize
     * handle went down.
     */
    private float startWidth, startDistance, startAngle, startRotation;

    public ResizableStickerView(Context context) {
        super(context);
        // Handle size in pixels, 24 dp.
        int handle = BitmapUtils.dpToPx(context, 24);
        border = new ImageView(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(BitmapUtils.dpToPx(context, 2), Color.WHITE);
        border.setBackground(frame);
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The border is inset by half a handle on each side, so the handles' centres sit on its
        // corners.
        borderParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(border, borderParams);

        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image uses the same params object as the border, so it fills the same inset area.
        addView(image, borderParams);
        contentLayout = image;

        // Handles are added after the border and image, so they draw on top and receive touches
        // first. Their call order sets child indices 2, 3 and 4.
        deleteButton = handle(context, Color.RED, ALIGN_PARENT_LEFT, ALIGN_PARENT_TOP, handle);
        flipButton = handle(context, Color.GREEN, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP, handle);
        resizeButton = handle(context, Color.BLUE, ALIGN_PARENT_RIGHT, ALIGN_PARENT_BOTTOM, handle);

        // Shrinks to nothing about its own centre over 300 ms.
        deleteAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        deleteAnimation.setDuration(300);

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
        flipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                flip();
            }
        });
        resizeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return resize(event);
            }
        });
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    /**
     * Adds a round dot of the given colour and size, pinned to one horizontal and one vertical
     * parent edge. Because it adds the view itself, the order of calls decides the child order.
     */
    private ImageView handle(Context context, int color, int horizontal, int vertical, int size) {
        ImageView view = new ImageView(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        view.setImageDrawable(dot);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(horizontal);
        params.addRule(vertical);
        addView(view, params);
        return view;
    }

    public void setBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    /** Shows or hides the border and the handles. */
    public void setBorderVisibility(boolean visible) {
        // GONE also keeps hidden handles from taking clicks.
        int visibility = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
        flipButton.setVisibility(visibility);
        resizeButton.setVisibility(visibility);
    }

    /** Returns the new state, for the caller to keep in locked. */
    public boolean setLocked(boolean lock) {
        locked = lock;
        // Locking hides the border and handles; unlocking leaves them hidden until the next touch
        // on the image.
        if (lock) {
            setBorderVisibility(false);
        }
        return lock;
    }

    /** False once its delete is confirmed. */
    public boolean isActive() {
        // Goes by whether deleteAnimation has started.
        return !deleteAnimation.hasStarted();
    }

    /** Mirrors the image left to right, or back. */
    private void flip() {
        // Any rotation other than exactly 0 is reset to 0, so repeated taps alternate between
        // mirrored and normal.
        image.setRotationY(image.getRotationY() == 0f ? 180f : 0f);
    }

    /** Asks before the sticker goes. */
    private void confirmDelete() {
        new AlertDialog.Builder(getContext())
                .setMessage("Delete this sticker?")
                .setPositiveButton("Yes", new DeleteConfirmListener(this))
                .setNegativeButton("No", new CancelDialogListener(this))
                .show();
    }

    private boolean drag(MotionEvent event) {
        if (locked) {
            // False leaves the touch unconsumed.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One sticker at a time shows its handles.
                ViewGroup parent = (ViewGroup) getParent();
                // Every sibling of this type, this one included, is hidden first; then this one is
                // shown.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ResizableStickerView) {
                        ((ResizableStickerView) parent.getChildAt(i)).setBorderVisibility(false);
                    }
                }
                setBorderVisibility(true);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Translation grows by the finger's raw movement. Example: raw X from 300 to 340
                // adds 40.
                setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            default:
                return true;
        }
    }

    private boolean resize(MotionEvent event) {
        if (locked) {
            return false;
        }
        // The centre in the parent's coordinates, since getX includes translation.
        float centerX = getX() + getWidth() / 2f;
        float centerY = getY() + getHeight() / 2f;
        // The handle's position in the parent's coordinates.
        int[] parentOnScreen = new int[2];
        ((View) getParent()).getLocationOnScreen(parentOnScreen);
        // Subtracting the parent's screen position puts the raw touch into the same coordinates as
        // the centre.
        float x = event.getRawX() - parentOnScreen[0];
        float y = event.getRawY() - parentOnScreen[1];
        float distance = (float) Math.hypot(x - centerX, y - centerY);
        float angle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startWidth = getWidth();
                startDistance = distance;
                startAngle = angle;
                startRotation = getRotation();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Skips the division when the press started exactly on the centre.
                if (startDistance > 0) {
                    // Scales the start width by how much further the finger is from the centre,
                    // never below 48 dp. Example: width 300 with distance going from 150 to 225
                    // gives 450. Width and height are set alike, so the box stays square.
                    int size = Math.max(BitmapUtils.dpToPx(getContext(), 48), Math.round(startWidth * distance / startDistance));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = size;
                    params.height = size;
                    setLayoutParams(params);
                    // Rotation turns by as much as the finger's angle around the centre has
                    // changed since the press.
                    setRotation(startRotation + angle - startAngle);
                }
                return true;
            default:
                // Up, cancel and other actions are still consumed so the handle keeps the gesture.
                return true;
        }
    }
}
