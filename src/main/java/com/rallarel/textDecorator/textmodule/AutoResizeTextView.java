package com.rallarel.textDecorator.textmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * The text of an AutofitTextRel. A curve other than 0 draws the text along an arc of that many
 * degrees (positive bends up, negative down). The text size set is the largest: the text shrinks
 * until all its lines fit the box, and a new size lays the view out again.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private float curve;
    /** The size set, in px: the largest the text may be. */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
    }

    public float getCurve() {
        return curve;
    }

    public void setCurve(float curve) {
        this.curve = curve;
        invalidate();
    }

    @Override
    public void setTextSize(int unit, float size) {
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        fitText();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    /** Takes the largest size, up to the one set, at which the wrapped text fits the box. */
    private void fitText() {
        if (maxTextSize <= 0) {
            return;
        }
        float size = maxTextSize;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width > 0 && height > 0) {
            TextPaint paint = new TextPaint(getPaint());
            for (; size > 1; size--) {
                paint.setTextSize(size);
                if (new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                        getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getHeight() <= height) {
                    break;
                }
            }
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            post(new LayoutRequestRunnable(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curve == 0 || getText().length() == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = getText().toString();
        float sweep = Math.abs(curve);
        float radius = (float) (paint.measureText(text) / Math.toRadians(sweep));
        float cx = getWidth() / 2f;
        float cy = curve > 0 ? getHeight() / 2f + radius : getHeight() / 2f - radius;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Path path = new Path();
        if (curve > 0) {
            path.addArc(oval, 270 - sweep / 2, sweep);
        } else {
            path.addArc(oval, 90 + sweep / 2, -sweep);
        }
        canvas.drawTextOnPath(text, path, 0, paint.getTextSize() / 3, paint);
    }
}
