package com.rallarel.textDecorator.textmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;

/**
 * The text of an AutofitTextRel. A curve other than 0 draws the text along an arc of that many
 * degrees (positive bends up, negative down); a new text size lays the view out again.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private float curve;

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
        super.setTextSize(unit, size);
        post(new LayoutRequestRunnable(this));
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
