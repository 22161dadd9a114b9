package com.rallarel.imageLib.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rallarel.R;
import com.rallarel.ads.manager.AdManager;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The card editor.
 */
public class MainActivity extends AppCompatActivity {

    /** Prints stack traces and shows debug toasts. */
    public static boolean debugMode = false;
    /** The pro flag: true turns ads off on every screen. */
    public static boolean adsDisabled;
    public static AdManager adManager;
    /** The open editor, which MoreApps closes on exit. */
    public static Activity currentActivity;
    /** Facebook interstitials are on (string show_facebook_ad); three ad clicks turn them off. */
    public static boolean adsAllowed;
    /** Interstitials shown so far; the screens stop at 20. */
    public static int adShowCount;
    /** An interstitial has loaded and waits to be shown. */
    public static boolean adShowPending;
    /** Counts the clicks on the editor's interstitial. */
    public static int activeTool;
    public static StickerView selectedSticker;
    /** The last colour picked, the first colour of the next picker. */
    public static int accentColor = 0xFFFFFFFF;
    /** The file of the last camera shot. */
    public static String savedPath;
    /** Crop mode: a selected sticker dims the picture instead of coming to the front. */
    public static boolean cropEnabled;
    /** The camera in use: 1 front, 0 back. */
    public static int currentMode;
    /** Index of the chosen card in its folder. */
    public static int activeSection;

    int screenWidth;
    int screenHeight;
    RelativeLayout canvasLayout;
    ImageView previewImage;
    ImageView backgroundImageView;
    Bitmap workingBitmap;
    /** 1 portrait, 2 landscape. */
    int orientation = 1;
    Dialog customDialog;
    boolean isTextMode;
    SeekBar rotateSeekBar;
    SeekBar sizeSeekBar;
    SeekBar curveSeekBar;
    SeekBar curveSeekBar2;
    SeekBar shadowSeekBar;
    SeekBar bgAlphaSeekBar;
    View textPanel;
    Animation slideInAnimation2;
    Typeface customTypeface;
    ScrollView mainScrollView;
    /** The scroll view's top on screen (both names hold it). */
    float textCurvePercent;
    float initialY;
    /** Where ScrollToTopRunnable scrolls to. */
    int rotationValue;
    /** The sticker or text kept in sight while it moves. */
    View selectedView;
    Handler uiHandler;
    /** Delay of StickerRepeatTask, in ms. */
    long textBlur = 100;
    Runnable hideRunnable;
    boolean isMirrored;
    View canvasFrame;
    View layersToggleButton;
    View surfaceView;
    View actionButton;
    List<View> addedViews = new ArrayList<View>();
    boolean isEditingSticker;
    int noneValue;
    String imagePath = "";
    String previousText = "";
    String projectName = "";
    String alignmentName = "";
    String backgroundPath = "";
    String stickerText = "";
    String sourceType = "";
    ViewPager textShaderPager;
    ViewPager sidePager;
    TabLayout shaderTabs;
    TabLayout textTabLayout;
    public View hideShowButton;
    public TextView shareText;
    public ListView optionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        int[] size = new DeviceUtils().getScreenSize(this);
        screenWidth = size[0];
        screenHeight = size[1];
        customTypeface = FontUtils.getTypeface(this);
        uiHandler = new Handler(Looper.getMainLooper());
        hideRunnable = new ShowLayoutRunnable(this);
        slideInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        setContentView(R.layout.main);
        initViews();
    }

    /** Finds the views of the main layout; runs again after each orientation switch. */
    void initViews() {
        canvasLayout = (RelativeLayout) findViewById(R.id.canvasLayout);
        previewImage = (ImageView) findViewById(R.id.previewImage);
        backgroundImageView = (ImageView) findViewById(R.id.backgroundImageView);
        mainScrollView = (ScrollView) findViewById(R.id.mainScrollView);
        textPanel = findViewById(R.id.textPanel);
        rotateSeekBar = (SeekBar) findViewById(R.id.rotateSeekBar);
        sizeSeekBar = (SeekBar) findViewById(R.id.sizeSeekBar);
        curveSeekBar = (SeekBar) findViewById(R.id.curveSeekBar);
        curveSeekBar2 = (SeekBar) findViewById(R.id.curveSeekBar2);
        shadowSeekBar = (SeekBar) findViewById(R.id.shadowSeekBar);
        bgAlphaSeekBar = (SeekBar) findViewById(R.id.bgAlphaSeekBar);
        canvasFrame = findViewById(R.id.canvasFrame);
        layersToggleButton = findViewById(R.id.layersToggleButton);
        surfaceView = findViewById(R.id.surfaceView);
        actionButton = findViewById(R.id.actionButton);
        textShaderPager = (ViewPager) findViewById(R.id.textShaderPager);
        sidePager = (ViewPager) findViewById(R.id.sidePager);
        shaderTabs = (TabLayout) findViewById(R.id.shaderTabs);
        textTabLayout = (TabLayout) findViewById(R.id.textTabLayout);
        hideShowButton = findViewById(R.id.hideShowButton);
        shareText = (TextView) findViewById(R.id.shareText);
        optionsList = (ListView) findViewById(R.id.optionsList);
        // Stickers survive a re-inflation: they move to the new canvas.
        for (View view : addedViews) {
            if (view.getParent() != null) {
                ((RelativeLayout) view.getParent()).removeView(view);
            }
            canvasLayout.addView(view);
        }
    }

    /** Stickers draw in software so their bitmaps and shadows show on every device. */
    public static void disableHardwareRendering(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** The picture being edited. */
    void setMainBitmap(Bitmap bitmap) {
        workingBitmap = bitmap;
        previewImage.setImageBitmap(bitmap);
    }

    /** A selected sticker that is not finished while cropping keeps the picture dimmed. */
    void dimForUnfinishedSticker() {
        if (selectedSticker != null && cropEnabled && !selectedSticker.isForeground) {
            previewImage.setImageAlpha(150);
        } else {
            previewImage.setImageAlpha(255);
        }
    }

    /** Adds a photo sticker to the canvas and selects it; foreground keeps it above the picture when cropping. */
    void addSticker(Bitmap bitmap, boolean crop, boolean foreground) {
        StickerView stickerView = new StickerView(this);
        disableHardwareRendering(stickerView);
        stickerView.setBitmap(bitmap);
        stickerView.isForeground = foreground;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasLayout.addView(stickerView, params);
        addedViews.add(stickerView);
        StickerListener listener = new StickerListener(this, stickerView);
        stickerView.setOperationListener(listener);
        cropEnabled = crop;
        listener.onSelected(stickerView);
    }

    /** Scrolls the canvas so that the view's top shows. */
    void stickerScrollView(View view) {
        selectedView = view;
        rotationValue = Math.max(0, (int) view.getY());
        uiHandler.post(new ScrollToTopRunnable(this));
    }

    /** Keeps a moving sticker or text in sight: scrolls when it leaves the visible part. */
    void stickerRemoveScrollViewPosition(View view) {
        int top = mainScrollView.getScrollY();
        int bottom = top + mainScrollView.getHeight();
        if (view.getY() < top || view.getY() + view.getHeight() > bottom) {
            stickerScrollView(view);
        }
    }

    /** Option 4: the picture on screen becomes the working picture (copied off the UI thread). */
    class BitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return bitmaps[0].copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            setMainBitmap(bitmap);
        }
    }
}
