/*
 * Serializable value object holding one text sticker's content and styling: text, caption, font,
 * colours, shadow, background, position, size, rotation and seek-bar positions. Several accessor
 * pairs are aliases that read and write the same field under a second name, so a value set through
 * one name is returned through the other. The styled text is kept in a transient SpannableString,
 * and the custom writeObject and readObject carry it across serialization as a plain String, so
 * only its characters survive a round trip.
 */
package com.rallarel.textDecorator.textmodule;

import android.graphics.Color;
import android.text.SpannableString;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class TextComponent implements Serializable {
    /**
     * label starts null, while hint and caption start as empty strings; caption is also reached
     * through getExtraText and setExtraText.
     */
    private String label, hint = "", caption = "";;
    private long timestamp;
    /**
     * "0" is the value TextDecoratorActivity checks to mean no background drawable; setBgDrawable
     * writes this same field.
     */
    private String drawableName = "0";
    /**
     * alpha starts fully opaque at 255 and is also written by setBgAlpha. Int fields without an
     * initialiser, such as rotation and zOrder, start at 0.
     */
    private int rotation, alpha = 255, offsetX, offsetY, zOrder, shadowRadius;
    /**
     * shadowOffset doubles as the shadow seek-bar position through getShadowProgress and
     * setShadowProgress.
     */
    private int textSize, gravity, flags = 0, shadowOffset = 0;
    /**
     * opacity starts at 100 rather than 255 and is also read and written as getTextAlpha and
     * setTextAlpha.
     */
    private int paddingLeft = 0, paddingTop = 0, opacity = 100;
    /**
     * letterSpacing has no initialiser, so like the other two widths it starts at 0.0f.
     */
    private float strokeWidth = 0.0f, outlineWidth = 0.0f, letterSpacing;
    private String fontPath = "", fontName = "", fontFamily = "";

    /**
     * SpannableString is not Serializable, so the text is written and read back as a String.
     */
    private transient SpannableString spannable;
    /**
     * The shadow colour defaults to opaque black until setShadowColor is called.
     */
    private int shadowColor = Color.BLACK;

    /**
     * Writes the same field as setText, so the two setters replace each other's value.
     */
    public void setSpannable(SpannableString spannable) {
        this.spannable = spannable;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /**
     * Returns "0" until a drawable name is set, whether through setDrawableName or setBgDrawable.
     */
    public String getDrawableName() {
        return drawableName;
    }

    public void setGravity(int value) {
        this.gravity = value;
    }

    public String getFontName() {
        return fontName;
    }

    public int getGravity() {
        return gravity;
    }

    public void setPaddingLeft(int value) {
        paddingLeft = value;
    }

    public void setPaddingTop(int value) {
        paddingTop = value;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public SpannableString getSpannable() {
        return spannable;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public String getLabel() {
        return label;
    }

    public int getRotation() {
        return rotation;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = drawableName;
    }

    public int getFlags() {
        return flags;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setTextSize(int value) {
        textSize = value;
    }

    public void setShadowOffset(int value) {
        this.shadowOffset = value;
    }

    public void setFontFamily(String value) {
        fontFamily = value;
    }

    public String getFontPath() {
        return fontPath;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setOffsetX(int value) {
        offsetX = value;
    }

    public void setOffsetY(int value) {
        offsetY = value;
    }

    public void setZOrder(int value) {
        zOrder = value;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setShadowRadius(int radius) {
        this.shadowRadius = radius;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setLabel(String value) {
        label = value;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setOutlineWidth(float value) {
        outlineWidth = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setStrokeWidth(float value) {
        strokeWidth = value;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // The names AddTextClickListener, AutofitTextRel and StickerListAdapter use: the position,
    // size, colour and seek-bar values have no field above; the others are the fields above.
    private float posX, posY;
    /**
     * textColor and backgroundColor start at 0, which as a colour int is fully transparent black.
     */
    private int width, height, textColor, backgroundColor;
    /**
     * These seek-bar positions are stored only; nothing here checks their ranges.
     */
    private int rotateProgress, sizeProgress, curveProgress, textStyle;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * getText and setText share the single transient spannable field with getSpannable and
     * setSpannable.
     */
    public SpannableString getText() {
        return spannable;
    }

    public void setText(SpannableString text) {
        this.spannable = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Alias for opacity: after setTextAlpha(50), getOpacity() also returns 50.
     */
    public int getTextAlpha() {
        return opacity;
    }

    public void setTextAlpha(int textAlpha) {
        this.opacity = textAlpha;
    }

    /**
     * Alias for shadowOffset, so the seek-bar progress and the shadow offset are always the same
     * number.
     */
    public int getShadowProgress() {
        return shadowOffset;
    }

    public void setShadowProgress(int progress) {
        this.shadowOffset = progress;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * setBgColor, setBgDrawable and setBgAlpha write backgroundColor, drawableName and alpha; the
     * matching getters are getBackgroundColor, getDrawableName and getAlpha.
     */
    public void setBgColor(int color) {
        this.backgroundColor = color;
    }

    public void setBgDrawable(String name) {
        this.drawableName = name;
    }

    public void setBgAlpha(int bgAlpha) {
        this.alpha = bgAlpha;
    }

    /**
     * This float overload rounds with Math.round, so 44.5f stores 45 and -44.5f stores -44. A call
     * with an int argument picks setRotation(int) and stores the value unchanged.
     */
    public void setRotation(float rotation) {
        this.rotation = Math.round(rotation);
    }

    /**
     * Alias for caption, which starts as an empty string rather than null.
     */
    public String getExtraText() {
        return caption;
    }

    public void setExtraText(String text) {
        this.caption = text;
    }

    public int getRotateProgress() {
        return rotateProgress;
    }

    public void setRotateProgress(int progress) {
        this.rotateProgress = progress;
    }

    public int getSizeProgress() {
        return sizeProgress;
    }

    public void setSizeProgress(int progress) {
        this.sizeProgress = progress;
    }

    public int getCurveProgress() {
        return curveProgress;
    }

    public void setCurveProgress(int progress) {
        this.curveProgress = progress;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * defaultWriteObject writes every non-transient field first, then the text is written as a
     * String, or as null when unset. Span ranges such as colours or styles are not written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(spannable == null ? null : spannable.toString());
    }

    /**
     * Reads must mirror the write order: the default fields first, then the String. The String is
     * wrapped in a new SpannableString without spans, and a null text stays null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String text = (String) in.readObject();
        spannable = text == null ? null : new SpannableString(text);
    }
}
