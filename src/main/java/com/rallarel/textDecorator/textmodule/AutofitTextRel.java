/*
 * Puts one styled text on the card and keeps a TextComponent in step with it. Each style setter
 * writes its value into textInfo and also applies it to the child views. setTextInfo applies a
 * whole TextComponent in a fixed order, because some setters clear what others set. getTextInfo
 * writes the current position, rotation and size back into that same object. Touches feed a
 * GestureDetector for double taps and drag the view by raw screen deltas, kept so that at most
 * half the view leaves the parent.
 */
package com.rallarel.textDecorator.textmodule;

import com.rallarel.R;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A text on the card: child 0 is the background image, child 1 the selection border, child 2 the
 * text and child 3 the delete button. It is dragged with one finger unless locked; a double tap
 * asks the listener to edit it.
 */
public class AutofitTextRel extends RelativeLayout {

    public boolean locked;
    /**
     * Fades from opaque to clear over 300 ms.
     */
    Animation fadeOutAnimation;
    ImageView backgroundImage;
    AutoResizeTextView textView;
    ImageView borderImage;
    ImageView deleteImage;
    TouchEventListener touchListener;
    /**
     * The same object is returned by getTextInfo and replaced by setTextInfo, so changes made
     * through either path reach this view.
     */
    private TextComponent textInfo = new TextComponent();
    private boolean borderVisible;
    /**
     * The drag is clamped to these bounds only after setParentSize gives a width above 0.
     */
    private int parentWidth;
    private int parentHeight;
    /**
     * Raw screen coordinates of the last touch, because setX and setY move the view under the
     * finger.
     */
    private float lastX;
    private float lastY;
    private final GestureDetector gestureDetector;

    public AutofitTextRel(Context context) {
        super(context);
        backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        borderImage = new ImageView(context);
        borderImage.setBackgroundResource(R.drawable.text_border);
        textView = new AutoResizeTextView(context);
        textView.setGravity(Gravity.CENTER);
        // Software drawing keeps shadows and shaders on the text.
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        deleteImage = new ImageView(context);
        deleteImage.setImageResource(R.drawable.ic_text_delete);
        deleteImage.setOnClickListener(new DeleteClickListener());
        // The order of adding sets the child indices 0 to 3. The delete button has no position
        // rules, so it sits at the top-left, 24 dp square.
        addView(backgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(borderImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int handle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(deleteImage, new LayoutParams(handle, handle));
        fadeOutAnimation = new AlphaAnimation(1f, 0f);
        fadeOutAnimation.setDuration(300);
        // Receives every touch event and reports double taps to the listener.
        gestureDetector = new GestureDetector(context, new DoubleTapListener());
    }

    /** The host's side: selection, deletion and the request to edit. */
    public interface TouchEventListener {
        void onTouchDown(View view);

        void onDoubleTap(AutofitTextRel view);

        void onDelete();
    }

    public void setTouchListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    /** A locked text ignores drags. Returns the new state. */
    public boolean setLocked(boolean locked) {
        this.locked = locked;
        return locked;
    }

    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        // The border is hidden with INVISIBLE and the delete button with GONE.
        borderImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        deleteImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /** The text's values as they are now on the card. */
    public TextComponent getTextInfo() {
        // Writes into the held object rather than a copy, so the caller receives this view's live
        // textInfo.
        textInfo.setPosX(getX());
        textInfo.setPosY(getY());
        textInfo.setRotation(getRotation());
        // Without layout params the width and height keep their earlier values.
        if (getLayoutParams() != null) {
            textInfo.setWidth(getLayoutParams().width);
            textInfo.setHeight(getLayoutParams().height);
        }
        return textInfo;
    }

    /** Applies every value of info; an update keeps the size and the gradient or texture the text has on the card. */
    public void setTextInfo(TextComponent info, boolean update) {
        // The shader is read before setTextColor below clears it, and is set again at the end so
        // an update keeps it.
        Shader shader = update ? getTextShader() : null;
        textInfo = info;
        // A new layout size is set only when not updating and the width is above 0.
        if (!update && info.getWidth() > 0) {
            setLayoutParams(new LayoutParams(info.getWidth(), info.getHeight()));
        }
        setX(info.getPosX());
        setY(info.getPosY());
        setRotation(info.getRotation());
        textView.setText(info.getText());
        setFont(info.getFontName());
        setTextColor(info.getTextColor());
        textView.setAlpha(info.getTextAlpha() / 100f);
        setShadowProgress(info.getShadowProgress());
        // The drawable name is read first because a nonzero background colour makes setBgColor
        // store "0" in its place; setBgDrawable then gets the original name, and a pattern that
        // loads clears the colour.
        String drawableName = info.getDrawableName();
        setBgColor(info.getBackgroundColor());
        setBgDrawable(drawableName);
        setBgAlpha(info.getAlpha());
        setSizeProgress(info.getSizeProgress());
        // This sets the rotation again, so the final rotation is rotate progress minus 45.
        setRotateProgress(info.getRotateProgress());
        setCurveProgress(info.getCurveProgress());
        if (shader != null) {
            setTextShader(shader);
        }
    }

    public void setText(String text) {
        // textInfo keeps a SpannableString of the text while the view shows the plain string.
        textInfo.setText(new SpannableString(text));
        textView.setText(text);
    }

    /** A font file under assets, such as "default.ttf" or "Script/a.ttf". */
    public void setFont(String fontName) {
        try {
            // The style comes from textInfo. The name is stored only when the font loads, so a
            // missing asset keeps both the old typeface and the old name.
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName), textInfo.getTextStyle());
            textInfo.setFontName(fontName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A solid colour replaces any gradient or texture. */
    public void setTextColor(int color) {
        textInfo.setTextColor(color);
        // The shader is cleared first; otherwise it would still paint over the solid colour.
        textView.getPaint().setShader(null);
        textView.setTextColor(color);
    }

    public void setTextShader(Shader shader) {
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    public Shader getTextShader() {
        return textView.getPaint().getShader();
    }

    public void setTextShadow(float radius, float dx, float dy, int color) {
        textView.setShadowLayer(radius, dx, dy, color);
    }

    /** Progress 0 is no shadow; more moves it further down and right and blurs it more. */
    public void setShadowProgress(int progress) {
        textInfo.setShadowProgress(progress);
        // Example: progress 10 gives blur radius 6 and an offset of 2.5 px down and right;
        // progress 0 gives radius 0, which removes the shadow.
        setTextShadow(progress == 0 ? 0 : progress / 2f + 1, progress / 4f, progress / 4f, textInfo.getShadowColor());
    }

    public void setShadowColor(int color) {
        textInfo.setShadowColor(color);
        // Redraws the current shadow with the new colour.
        setShadowProgress(textInfo.getShadowProgress());
    }

    /** The text size in sp, at least 5. */
    public void setSizeProgress(int progress) {
        textInfo.setSizeProgress(progress);
        // Progress below 5 is shown as 5 sp; AutoResizeTextView treats this as the largest size
        // and shrinks the text to fit.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.max(5, progress));
    }

    /** Progress 45 is upright; each step turns the text one degree. */
    public void setRotateProgress(int progress) {
        textInfo.setRotateProgress(progress);
        // Example: progress 90 turns the view 45 degrees clockwise, 0 turns it 45
        // counterclockwise.
        setRotation(progress - 45);
    }

    /** Progress 180 is straight text; below bends it down, above bends it up. */
    public void setCurveProgress(int progress) {
        textInfo.setCurveProgress(progress);
        // Progress 0 is straight as well. Otherwise 270 gives a 90-degree arc bending up and 90 a
        // 90-degree arc bending down.
        textView.setCurve(progress == 0 ? 0 : progress - 180);
    }

    public float getCurve() {
        return textView.getCurve();
    }

    /** 0 is no background colour. */
    public void setBgColor(int color) {
        textInfo.setBgColor(color);
        backgroundImage.setBackgroundColor(color);
        // Colour 0 leaves any pattern in place.
        if (color != 0) {
            textInfo.setBgDrawable("0");
            backgroundImage.setImageDrawable(null);
        }
    }

    /** A drawable name tiles that pattern behind the text; "0" is none. */
    public void setBgDrawable(String name) {
        textInfo.setBgDrawable(name);
        if (name == null || name.equals("0")) {
            backgroundImage.setImageDrawable(null);
            return;
        }
        // When the name decodes to no bitmap, the name is still stored but the image is left as it
        // was.
        int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        Bitmap tile = BitmapFactory.decodeResource(getResources(), id);
        if (tile != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), tile);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            backgroundImage.setImageDrawable(drawable);
            // A loaded pattern clears the background colour, both in textInfo and on the view.
            textInfo.setBgColor(0);
            backgroundImage.setBackgroundColor(0);
        }
    }

    /** 0 to 255, applied to the background image. */
    public void setBgAlpha(int alpha) {
        textInfo.setBgAlpha(alpha);
        // Example: 128 gives an alpha of about 0.5.
        backgroundImage.setAlpha(alpha / 255f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so a double tap is seen while the drag handling
        // below still runs.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (touchListener != null) {
                    // Called on every down, whether or not the text is locked.
                    touchListener.onTouchDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // While locked the view stays put, but the last point still updates, so unlocking
                // mid-gesture causes no jump.
                if (!locked) {
                    float x = getX() + event.getRawX() - lastX;
                    float y = getY() + event.getRawY() - lastY;
                    if (parentWidth > 0) {
                        // Example: a 200 px wide view in a 1000 px parent keeps x between -100 and
                        // 900.
                        x = Math.max(-getWidth() / 2f, Math.min(x, parentWidth - getWidth() / 2f));
                        y = Math.max(-getHeight() / 2f, Math.min(y, parentHeight - getHeight() / 2f));
                    }
                    setX(x);
                    setY(y);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return true;
        }
    }

    final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (touchListener != null) {
                touchListener.onDoubleTap(AutofitTextRel.this);
            }
            // Returning true marks the double tap as handled.
            return true;
        }
    }

    final class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Yes goes to FadeOutDialogListener and No to CancelDialogListener, each given this
            // text.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.delete_text_message)
                    .setPositiveButton(R.string.yes, new FadeOutDialogListener(AutofitTextRel.this))
                    .setNegativeButton(R.string.no, new CancelDialogListener(AutofitTextRel.this))
                    .show();
        }
    }
}
