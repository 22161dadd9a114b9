/*
 * Holds only constants and two colour fields, with no methods; each string's value equals its
 * constant's name, so all the keys here are distinct.
 */
package com.rallarel.utils;

import android.graphics.Color;

/**
 * Keys of the intent extras, fragment arguments and preferences that the text screens share, and
 * the colours a new text starts with.
 */
public class PreferenceKeys {

    /**
     * Attributes of a text being edited: its position, content, font, colours, size limit, shadow,
     * background and alpha.
     */
    public static final String POSITION_X = "POSITION_X";
    public static final String POSITION_Y = "POSITION_Y";
    public static final String TEXT = "TEXT";
    public static final String FONT_PATH = "FONT_PATH";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String MAX_SIZE = "MAX_SIZE";
    public static final String SHADOW_COLOR = "SHADOW_COLOR";
    public static final String SHADOW_OFFSET = "SHADOW_OFFSET";
    public static final String BACKGROUND_DRAWABLE = "BACKGROUND_DRAWABLE";
    public static final String BACKGROUND_COLOR = "BACKGROUND_COLOR";
    public static final String ALPHA = "ALPHA";

    public static final String RESULT_FOLDER = "RESULT_FOLDER";
    public static final String CARD_INDEX = "CARD_INDEX";
    public static final String SELECTED_COLOR = "SELECTED_COLOR";
    public static final String CARD_FOLDER = "CARD_FOLDER";

    public static final String CATEGORY_TITLE = "CATEGORY_TITLE";
    public static final String CATEGORY_KEY = "CATEGORY_KEY";

    public static final String SELECTED_FONT = "SELECTED_FONT";
    public static final String SELECTED_SHADER = "SELECTED_SHADER";

    /** The colours TextDecoratorActivity falls back to. */
    public static int defaultTextColor = Color.parseColor("#4149b6");
    /**
     * Both colours are plain static fields, not final, so an assignment anywhere changes the
     * fallback seen by every later reader.
     */
    public static int defaultShadowColor = Color.parseColor("#7641b6");
}
