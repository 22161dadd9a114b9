/*
 * Draws one bitmap through a single Matrix and lets touch gestures edit that matrix. placeIfReady
 * sets the first placement once both the bitmap and the view's size are known. Each ACTION_DOWN
 * then picks a gesture from where the finger lands: the delete handle, the resize handle, the
 * bitmap itself, or outside it. ACTION_MOVE either shifts the matrix or rebuilds it from
 * startMatrix with a new scale and rotation, and ACTION_UP or ACTION_CANCEL ends the gesture.
 * corners() serves both drawing and hit tests, so the border and handles follow every drag, scale
 * and rotation.
 */
package com.rallarel.singletouch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One bitmap sticker, drawn over the whole parent. A touch on the bitmap selects and drags it, the
 * handle at its bottom-right corner scales and rotates it, the one at its top-left corner deletes
 * it, and a double tap toggles (mirrors) it. Touches off the bitmap pass to the views below.
 */
public class StickerView extends View {

    /** What the holder of the sticker hears. */
    public interface StickerEventListener {
        void onDelete();

        void onToggle(StickerView stickerView);

        /** The sticker was being edited and a touch fell outside it. */
        void onTop(StickerView stickerView);

        void onSelected(StickerView stickerView);
    }

    public boolean testActiveFeature;
    public boolean isSticker;
    public boolean isEditing;
    /** Stays above the picture while cropping. */
    public boolean isForeground;

    /**
     * The gesture in progress: NONE when no touch is being tracked, DRAG when moving the bitmap,
     * ZOOM when the resize handle is held.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    /**
     * Becomes true after the first placement, so later size changes keep the user's drags;
     * setBitmap clears it so a new bitmap is centred again.
     */
    private boolean placed;
    private boolean toggled;
    private StickerEventListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint resizePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the drawn handles; a touch counts as on a handle within 1.5 times this radius.
     */
    private final float handleRadius;
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous drag point. startDistance and startAngle hold the finger's
     * distance and angle from the bitmap centre when a resize began.
     */
    private float lastX, lastY, startDistance, startAngle;
    private final Matrix startMatrix = new Matrix();
    /**
     * Event time of the previous down on the bitmap. It starts at 0, so the first tap is never
     * taken as a double tap.
     */
    private long lastDownTime;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14 dp in pixels; at density 2 this is 28 px, which gives a 42 px touch radius.
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        resizePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed lets placeIfReady centre the new bitmap instead of keeping the old
        // transform.
        placed = false;
        placeIfReady();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setOperationListener(StickerEventListener listener) {
        this.listener = listener;
    }

    public void setEditing(boolean editing) {
        isEditing = editing;
        invalidate();
    }

    public boolean isToggled() {
        return toggled;
    }

    /** Mirrors the bitmap left to right while set. */
    public void setToggled(boolean toggled) {
        this.toggled = toggled;
        invalidate();
    }

    /** The sticker's transform: placement, drag, scale and rotation. */
    public Matrix getStickerMatrix() {
        return matrix;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfReady();
    }

    /** Centres the bitmap at half the view's size once both are known. */
    private void placeIfReady() {
        // Both onSizeChanged and onDraw call this, so placement happens on whichever of them first
        // sees a bitmap and a non-zero size.
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400x200 bitmap in a 1000x800 view gives min(1.25, 2) = 1.25, drawn at 500x250
        // and shifted by (250, 275) so it sits centred.
        float scale = Math.min(getWidth() / 2f / bitmap.getWidth(), getHeight() / 2f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    /** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        // Points are in bitmap space as x,y pairs; the handles use c[0],c[1] (top-left) and
        // c[4],c[5] (bottom-right).
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // When the matrix has no inverse, for example at scale 0, no point counts as on the
        // bitmap.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // Mapping the touch back into bitmap space makes the test follow rotation and scale; the
        // edges count as inside.
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        placeIfReady();
        canvas.save();
        canvas.concat(matrix);
        // Mirrors about the bitmap's vertical centre line inside the matrix's space, so the drawn
        // area stays the same rectangle and the hit tests and corners need no change.
        if (toggled) {
            canvas.scale(-1, 1, bitmap.getWidth() / 2f, 0);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
        if (isEditing) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 back to 0, so the fourth line closes the border.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, resizePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap the touch is not consumed and passes to the views below.
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = corners();
                // The delete handle is tested before the resize handle, so on a sticker small
                // enough for the two to overlap, delete wins.
                if (isEditing && near(x, y, c[0], c[1])) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (isEditing && near(x, y, c[4], c[5])) {
                    mode = ZOOM;
                    startMatrix.set(matrix);
                    // Halfway along the top-left to bottom-right diagonal is the bitmap's centre
                    // under any scale and rotation.
                    float cx = (c[0] + c[4]) / 2f, cy = (c[1] + c[5]) / 2f;
                    startDistance = (float) Math.hypot(x - cx, y - cy);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    return true;
                }
                // Returning false here means this view receives none of the rest of this gesture.
                if (!onBitmap(x, y)) {
                    if (isEditing && listener != null) {
                        listener.onTop(this);
                    }
                    return false;
                }
                mode = DRAG;
                lastX = x;
                lastY = y;
                if (listener != null) {
                    listener.onSelected(this);
                    // A second down on the bitmap within the double-tap timeout of the previous
                    // one calls onToggle after onSelected; lastDownTime is updated even when no
                    // listener is set.
                    if (event.getEventTime() - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        listener.onToggle(this);
                    }
                }
                lastDownTime = event.getEventTime();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Applied after the existing transform, so the bitmap moves by the finger's
                    // delta in view pixels whatever its rotation.
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == ZOOM && startDistance > 0) {
                    // The pivot comes from startMatrix, so it stays fixed for the whole gesture.
                    float[] center = new float[]{bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    startMatrix.mapPoints(center);
                    float distance = (float) Math.hypot(x - center[0], y - center[1]);
                    float angle = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0]));
                    // Each move restarts from startMatrix, so scale and rotation are measured
                    // against the start and do not build up. Example: start distance 100 and angle
                    // 0, now 150 and 30, gives scale 1.5 and a 30-degree turn.
                    matrix.set(startMatrix);
                    matrix.postScale(distance / startDistance, distance / startDistance, center[0], center[1]);
                    matrix.postRotate(angle - startAngle, center[0], center[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag or resize
                // is in progress.
                return mode != NONE;
        }
    }
}
