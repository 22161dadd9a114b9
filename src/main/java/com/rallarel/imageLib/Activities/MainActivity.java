package com.rallarel.imageLib.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.rallarel.ColorPickerDialog;
import com.rallarel.R;
import com.rallarel.ads.manager.AdManager;
import com.rallarel.imageLib.Main.ActivityReleaser;
import com.rallarel.imageLib.Main.CameraPreview;
import com.rallarel.imageLib.Main.LayerListFragment;
import com.rallarel.imageLib.Quotes.LangQuotesActivity;
import com.rallarel.imageLib.Quotes.QuotesActivity;
import com.rallarel.imageLib.imageCategories.ImageCategoriesActivity;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.sticker_text_control.view.ResizableStickerView;
import com.rallarel.textDecorator.FontCategoryAdapter;
import com.rallarel.textDecorator.PickColorFromImageActivity;
import com.rallarel.textDecorator.ShaderCategoryPagerAdapter;
import com.rallarel.textDecorator.ShaderPagerAdapter;
import com.rallarel.textDecorator.ShaderSelectListener;
import com.rallarel.textDecorator.TextBackgroundAdapter;
import com.rallarel.textDecorator.textmodule.AutofitTextRel;
import com.rallarel.textDecorator.textmodule.TextComponent;
import com.rallarel.textDecorator.textmodule.TextDecoratorActivity;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FoldersParser;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.PreferenceKeys;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The card editor.
 */
public class MainActivity extends AppCompatActivity implements AutofitTextRel.TouchEventListener, ShaderSelectListener {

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
    public static int cameraFacing;
    /** Index of the chosen card in its folder. */
    public static int cardIndex;

    /** Request codes of the screens the tools open; the permission codes are PermissionRequestListener's. */
    static final int CARD_REQUEST = 99;
    static final int STAMP_REQUEST = 98;
    static final int STICKER_REQUEST = 97;
    static final int GALLERY_REQUEST = 12;
    static final int CAMERA_PERMISSIONS = 10;
    static final int GALLERY_PERMISSIONS = 11;

    int screenWidth;
    int screenHeight;
    public RelativeLayout canvasLayout;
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
    Animation panelSlideIn;
    Typeface customTypeface;
    ScrollView mainScrollView;
    /** The scroll view's top on screen (both names hold it). */
    float scrollViewTop;
    float initialY;
    /** Where ScrollToTopRunnable scrolls to. */
    int scrollTargetY;
    /** The sticker or text kept in sight while it moves. */
    View selectedView;
    Handler uiHandler;
    /** Delay of StickerRepeatTask, in ms. */
    long repeatDelay = 100;
    Runnable hideRunnable;
    boolean isMirrored;
    View canvasFrame;
    View layersToggleButton;
    View surfaceView;
    View actionButton;
    List<View> addedViews = new ArrayList<View>();
    boolean isEditingSticker;
    int selectedEffect;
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
        panelSlideIn = AnimationUtils.loadAnimation(this, R.anim.panel_slide_in);
        setContentView(R.layout.main);
        initViews();
        try {
            // The editor opens on the first card of the card picker's first tab.
            loadCard(FoldersParser.parse(getAssets().open("cards/contents.json")).get(0).getFolder(), 0);
        } catch (IOException e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
        loadInterstitial();
    }

    /** The editor's interstitial: loaded when ads are on, shown when the editor is left (onBackPressed). */
    InterstitialAd interstitialAd;

    void loadInterstitial() {
        adsAllowed = "yes".equals(getString(R.string.show_facebook_ad));
        if (adsDisabled || !adsAllowed) {
            return;
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.facebook_app_unit));
        interstitialAd.setAdListener(new MainAdListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Back on the camera preview closes the camera only.
        if (surfaceView.getVisibility() == View.VISIBLE) {
            surfaceView.setVisibility(View.GONE);
            ((CameraPreview) findViewById(R.id.cameraPreview)).releaseCamera();
            return;
        }
        if (adShowPending && adsAllowed && adShowCount < 20 && interstitialAd != null) {
            adShowPending = false;
            adShowCount++;
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    /** Finds the views of the main layout; runs again after each orientation switch. */
    void initViews() {
        RelativeLayout oldCanvas = canvasLayout;
        canvasLayout = findViewById(R.id.canvasLayout);
        previewImage = findViewById(R.id.previewImage);
        backgroundImageView = findViewById(R.id.backgroundImageView);
        mainScrollView = findViewById(R.id.mainScrollView);
        textPanel = findViewById(R.id.textPanel);
        rotateSeekBar = findViewById(R.id.rotateSeekBar);
        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        curveSeekBar = findViewById(R.id.curveSeekBar);
        curveSeekBar2 = findViewById(R.id.curveSeekBar2);
        shadowSeekBar = findViewById(R.id.shadowSeekBar);
        bgAlphaSeekBar = findViewById(R.id.bgAlphaSeekBar);
        canvasFrame = findViewById(R.id.canvasFrame);
        layersToggleButton = findViewById(R.id.layersToggleButton);
        surfaceView = findViewById(R.id.surfaceView);
        actionButton = findViewById(R.id.actionButton);
        textShaderPager = findViewById(R.id.textShaderPager);
        sidePager = findViewById(R.id.sidePager);
        shaderTabs = findViewById(R.id.shaderTabs);
        textTabLayout = findViewById(R.id.textTabLayout);
        hideShowButton = findViewById(R.id.hideShowButton);
        shareText = findViewById(R.id.shareText);
        optionsList = findViewById(R.id.optionsList);
        // Stickers and texts survive a re-inflation: they move to the new canvas.
        new ComponentLoader().load(oldCanvas, canvasLayout);
        if (layerListFragment != null && oldCanvas != canvasLayout) {
            // The layer panel was built on the layout before the switch; showLayers builds it anew.
            getSupportFragmentManager().beginTransaction().remove(layerListFragment).commitNow();
            layerListFragment = null;
        }
        View.OnClickListener tools = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onToolClick(view);
            }
        };
        for (int id : new int[]{R.id.cardButton, R.id.stampsButton, R.id.stickersButton, R.id.galleryButton,
                R.id.cameraButton, R.id.orientationButton, R.id.optionsButton, R.id.actionButton, R.id.canvasLayout}) {
            findViewById(id).setOnClickListener(tools);
        }
        findViewById(R.id.textButton).setOnClickListener(new TextToolClickListener());
        findViewById(R.id.quotesButton).setOnClickListener(new TextToolClickListener());
        findViewById(R.id.quoteListButton).setOnClickListener(new TextToolClickListener());
        layersToggleButton.setOnClickListener(new TextToolClickListener());
        // The scroll view's place on screen, once it is laid out.
        mainScrollView.post(new SquareCheckTask(this));
        // Taps on the panel and on the camera stay there instead of reaching the canvas below.
        textPanel.setOnClickListener(new NoOpClickListener(this));
        surfaceView.setOnClickListener(new NoOpClickListener2(this));
    }

    void onToolClick(View view) {
        int id = view.getId();
        if (id == R.id.cardButton || id == R.id.stampsButton) {
            Intent intent = new Intent(this, ImageCategoriesActivity.class);
            int code = id == R.id.cardButton ? CARD_REQUEST : STAMP_REQUEST;
            intent.putExtra("code", code);
            intent.putExtra("ORIENTATION", orientation);
            startActivityForResult(intent, code);
        } else if (id == R.id.stickersButton) {
            Intent intent = new Intent(this, ImageGridLayoutActivity.class);
            intent.putExtra("code", STICKER_REQUEST);
            startActivityForResult(intent, STICKER_REQUEST);
        } else if (id == R.id.galleryButton) {
            if (hasPermissions(GALLERY_PERMISSIONS)) {
                openGallery();
            } else {
                showPermissionDialog(GALLERY_PERMISSIONS);
            }
        } else if (id == R.id.cameraButton) {
            if (hasPermissions(CAMERA_PERMISSIONS)) {
                openCamera();
            } else {
                showPermissionDialog(CAMERA_PERMISSIONS);
            }
        } else if (id == R.id.actionButton) {
            takePicture();
        } else if (id == R.id.orientationButton) {
            Dialog dialog = newDialog(R.layout.dialog_orientation);
            dialog.findViewById(R.id.orientation_landscape).setOnClickListener(new OrientationChangeListener(this, dialog, 1, 2, 1));
            dialog.findViewById(R.id.orientation_portrait).setOnClickListener(new OrientationChangeListener(this, dialog, 2, 1, 2));
            dialog.findViewById(R.id.orientation_cancel).setOnClickListener(new DismissDialogClickListener2(this, dialog));
            dialog.show();
        } else if (id == R.id.optionsButton) {
            // Selection borders and handles stay out of the applied, saved or wallpaper picture.
            deselectAll();
            Dialog dialog = newDialog(R.layout.dialog_options);
            int[] options = {R.id.option_apply, R.id.option_wallpaper, R.id.option_exit, R.id.option_save, R.id.option_keep};
            for (int i = 0; i < options.length; i++) {
                dialog.findViewById(options[i]).setOnClickListener(new OptionClickListener(this, dialog, i));
            }
            dialog.findViewById(R.id.option_snapshot).setOnClickListener(new SnapshotListener(this, dialog));
            dialog.findViewById(R.id.option_cancel).setOnClickListener(new DismissDialogClickListener2(this, dialog));
            dialog.show();
        } else if (id == R.id.canvasLayout) {
            deselectAll();
            textPanel.setVisibility(View.GONE);
        }
    }

    private Dialog newDialog(int layout) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /** The permissions each code of PermissionRequestListener asks for. */
    static String[] permissionsFor(int code) {
        if (code == CAMERA_PERMISSIONS) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if (code == GALLERY_PERMISSIONS) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    boolean hasPermissions(int code) {
        for (String permission : permissionsFor(code)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the tool's permissions; Settings opens the app's page for when they were refused for good. */
    void showPermissionDialog(int code) {
        Dialog dialog = newDialog(R.layout.dialog_permission);
        ((TextView) dialog.findViewById(R.id.permission_message)).setText(code == CAMERA_PERMISSIONS ? R.string.permission_camera : R.string.permission_gallery);
        dialog.findViewById(R.id.permission_allow).setOnClickListener(new PermissionRequestListener(this, code, dialog));
        dialog.findViewById(R.id.permission_settings).setOnClickListener(new OpenSettingsListener(this, dialog));
        dialog.findViewById(R.id.permission_cancel).setOnClickListener(new DismissDialogOnClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!hasPermissions(requestCode)) {
            return;
        }
        if (requestCode == CAMERA_PERMISSIONS) {
            openCamera();
        } else if (requestCode == GALLERY_PERMISSIONS) {
            openGallery();
        }
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, GALLERY_REQUEST);
    }

    /** Shows the back camera's preview with its shutter. */
    void openCamera() {
        CameraPreview preview = findViewById(R.id.cameraPreview);
        cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        preview.openBackCamera();
        surfaceView.setVisibility(View.VISIBLE);
        actionButton.setEnabled(true);
    }

    /** The shot comes back through PictureSaver, which adds it as a sticker and hides the camera. */
    void takePicture() {
        Camera camera = ((CameraPreview) findViewById(R.id.cameraPreview)).camera;
        if (camera != null) {
            actionButton.setEnabled(false);
            camera.takePicture(new ShutterCallbackNoop(this), new PictureCallbackNoop(this), new PictureSaver(this));
        }
    }

    /** The asset a picker's result names: entry id of the folder's listing. */
    static String pickedAsset(AssetManager assets, String folder, int id) throws IOException {
        return folder + "/" + assets.list(folder)[id];
    }

    private Bitmap loadAsset(String path) throws IOException {
        InputStream in = getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /** The card of entry id in the folder under cards/ becomes the picture. */
    void loadCard(String folder, int id) throws IOException {
        cardIndex = id;
        backgroundPath = pickedAsset(getAssets(), "cards/" + folder, cardIndex);
        setMainBitmap(loadAsset(backgroundPath));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onTextResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == CARD_REQUEST) {
                loadCard(data.getStringExtra("category"), data.getIntExtra("id", 0));
            } else if (requestCode == STAMP_REQUEST) {
                addAssetSticker(pickedAsset(getAssets(), "stamps/" + data.getStringExtra("category"), data.getIntExtra("id", 0)));
            } else if (requestCode == STICKER_REQUEST) {
                addAssetSticker(pickedAsset(getAssets(), "stickers", data.getIntExtra("id", 0)));
            } else if (requestCode == GALLERY_REQUEST) {
                Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // A file that is no picture decodes to null.
                if (photo != null) {
                    addSticker(BitmapUtils.resizeBitmap(photo, 1280, 1280).get(), cropEnabled, false);
                }
            } else if (requestCode == PHOTO_EDITOR_REQUEST || requestCode == SHAPE_CROP_REQUEST) {
                addEditedPhoto(data);
            }
        } catch (IOException e) {
            if (debugMode) {
                e.printStackTrace();
            }
        }
    }

    /** A stamp or grid sticker: a third of the screen wide, in the middle of the canvas. */
    void addAssetSticker(String path) throws IOException {
        deselectAll();
        ResizableStickerView sticker = new ResizableStickerView(this);
        sticker.setBitmap(loadAsset(path));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        canvasLayout.addView(sticker, params);
        selectedView = sticker;
        uiHandler.post(new StickerScrollRunnable(this, sticker));
    }

    /** Hides the borders and handles of every sticker and text on the canvas. */
    void deselectAll() {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            View child = canvasLayout.getChildAt(i);
            if (child instanceof ResizableStickerView) {
                ((ResizableStickerView) child).setBorderVisibility(false);
            } else if (child instanceof StickerView) {
                ((StickerView) child).setEditing(false);
            } else if (child instanceof AutofitTextRel) {
                ((AutofitTextRel) child).setBorderVisibility(false);
            }
        }
        selectedSticker = null;
        previewImage.setImageAlpha(255);
    }

    /** Option 0: the stickers are drawn into the picture, which becomes the working picture. */
    void applyChanges() {
        deselectAll();
        Bitmap merged = BitmapUtils.getBitmapFromView(findViewById(R.id.relativeLayoutTop));
        canvasLayout.removeAllViews();
        addedViews.clear();
        setMainBitmap(merged);
    }

    @Override
    protected void onDestroy() {
        ((CameraPreview) findViewById(R.id.cameraPreview)).releaseCamera();
        new ActivityReleaser(this).clearActivityRef();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /** Stickers draw in software so their bitmaps and shadows show on every device. */
    public static void disableHardwareRendering(View view) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /** Moves the stickers and texts of the old canvas to the new one; the moved texts come back unselected. */
    class ComponentLoader {
        void load(RelativeLayout oldCanvas, RelativeLayout newCanvas) {
            while (oldCanvas != null && oldCanvas != newCanvas && oldCanvas.getChildCount() > 0) {
                View view = oldCanvas.getChildAt(0);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                oldCanvas.removeViewAt(0);
                newCanvas.addView(view, params);
                if (view instanceof AutofitTextRel) {
                    uiHandler.post(new BorderFlashRunnable(this, (AutofitTextRel) view));
                }
            }
        }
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

    /**
     * Adds a photo sticker to the canvas and selects it. crop turns crop mode on or off, in which a
     * selected sticker dims the picture unless it is a foreground one.
     */
    void addSticker(Bitmap bitmap, boolean crop, boolean foreground) {
        cropEnabled = crop;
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
        listener.onSelected(stickerView);
        uiHandler.post(new StickerScrollDelayRunnable(this, stickerView));
    }

    /** Scrolls the canvas so that the view's top shows. */
    void scrollToView(View view) {
        selectedView = view;
        scrollTargetY = Math.max(0, (int) view.getY());
        uiHandler.post(new ScrollToTopRunnable(this));
    }

    /** Keeps a moving sticker or text in sight: scrolls when it leaves the visible part. */
    void keepInSight(View view) {
        int top = mainScrollView.getScrollY();
        int bottom = top + mainScrollView.getHeight();
        if (view.getY() < top || view.getY() + view.getHeight() > bottom) {
            scrollToView(view);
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

    // Text tools, quotes and layers
    static final int REQUEST_EDIT_TEXT = 401;
    static final int REQUEST_QUOTE = 402;
    static final int REQUEST_PICK_COLOR = 403;
    AutofitTextRel autofitText;
    LayerListFragment layerListFragment;

    // Saving designs, My Creations, saved cards, final card
    /** The design being saved: its database row and its time. */
    static class ImageSaver {
        com.rallarel.core.database.ProjectInfo info;
        private long timestamp;

        void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        long getTimestamp() {
            return timestamp;
        }
    }

    static final int FINAL_CARD_REQUEST = 71;
    ImageSaver imageSaver = new ImageSaver();
    /** The picture last written by saveBitmap. */
    String savedPicturePath;

    /** Option 3: saves the card as a picture and as a design; the "saved" dialog follows. */
    void savePicture() {
        android.app.ProgressDialog dialog = android.app.ProgressDialog.show(this, "", getString(R.string.pls_wait));
        dialog.setOnDismissListener(new SavedSuccessDialogListener(this));
        new Thread(new SaveImageRunnable(this, BitmapUtils.getBitmapFromView(findViewById(R.id.relativeLayoutTop)), dialog)).start();
    }

    /** Writes the picture to Pictures/<app label>/pic_<time>.png, where My Creations lists it. */
    void saveBitmap(Bitmap bitmap, boolean scan) {
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_PICTURES), getString(getApplicationInfo().labelRes));
        savedPicturePath = BitmapUtils.writePng(bitmap, dir, "pic_");
        if (scan && savedPicturePath != null) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    android.net.Uri.fromFile(new java.io.File(savedPicturePath))));
        }
    }

    /** Adds the design in imageSaver as a new row, with the editor's orientation. */
    void saveProjectToDatabase(long timestamp, com.rallarel.core.database.ProjectDatabase database) {
        imageSaver.info.setTimestamp(timestamp);
        imageSaver.info.setOrientation(orientation);
        database.insertProject(imageSaver.info);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        loadSavedDesign(getIntent());
    }

    /** Shows the add-text dialog; its OK puts the typed text on the card. */
    void showAddTextDialog() {
        customDialog = new Dialog(this);
        customDialog.setContentView(R.layout.add_text_dialog);
        AutoCompleteTextView input = (AutoCompleteTextView) customDialog.findViewById(R.id.addTextInput);
        input.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,
                getResources().getStringArray(R.array.text_suggestions)));
        input.setOnTouchListener(new DropDownTouchListener(this, input));
        input.setOnItemClickListener(new DropDownItemClickListener(this, input));
        customDialog.findViewById(R.id.addTextOk).setOnClickListener(new AddTextClickListener(this, input));
        customDialog.findViewById(R.id.addTextCancel).setOnClickListener(new DismissDropDownClickListener(this));
        customDialog.show();
    }

    /** Builds the text panel's pagers, tabs, buttons and seek bars the first time it shows. */
    void onTextPanelShown() {
        if (sidePager.getAdapter() != null) {
            return;
        }
        ViewGroup panelContent = findViewById(R.id.textPanelContent);
        panelContent.addView(getLayoutInflater().inflate(R.layout.text_tools, panelContent, false));
        FontCategoryAdapter fonts = new FontCategoryAdapter(this, getSupportFragmentManager());
        sidePager.setAdapter(fonts);
        for (int i = 0; i < fonts.getCount(); i++) {
            textTabLayout.addTab(textTabLayout.newTab().setText(fonts.getPageTitle(i)));
        }
        textTabLayout.addOnTabSelectedListener(new TabPageSelectedListener(this));
        sidePager.addOnPageChangeListener(new ViewPagerScrollListener(this));
        ShaderCategoryPagerAdapter shaders = new ShaderCategoryPagerAdapter(this, getSupportFragmentManager());
        textShaderPager.setAdapter(shaders);
        for (int i = 0; i < shaders.getCount(); i++) {
            shaderTabs.addTab(shaderTabs.newTab().setText(shaders.getPageTitle(i)));
        }
        shaderTabs.addOnTabSelectedListener(new MainTabListener(this));
        textShaderPager.addOnPageChangeListener(new ViewPagerPageListener(this));
        ((ViewPager) findViewById(R.id.gradientPager)).setAdapter(new ShaderPagerAdapter(getSupportFragmentManager(), 1));
        RecyclerView backgrounds = findViewById(R.id.textBackgroundList);
        backgrounds.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgrounds.setAdapter(new TextBackgroundAdapter(this, getResources().getStringArray(R.array.text_backgrounds)));
        findViewById(R.id.textColorButton).setOnClickListener(new TextToolClickListener());
        findViewById(R.id.shadowColorButton).setOnClickListener(new TextToolClickListener());
        findViewById(R.id.pickColorButton).setOnClickListener(new TextToolClickListener());
        TextSeekBarListener seekBarListener = new TextSeekBarListener();
        for (SeekBar seekBar : new SeekBar[]{rotateSeekBar, sizeSeekBar, curveSeekBar, shadowSeekBar, bgAlphaSeekBar}) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    public void setShaderOnTexts(Shader shader) {
        if (autofitText != null) {
            autofitText.setTextShader(shader);
        }
    }

    void setTextShadow(float radius, float dx, float dy, int color) {
        if (autofitText != null) {
            autofitText.setTextShadow(radius, dx, dy, color);
        }
    }

    /** A new shadow colour shows at once: a text without a shadow gets a small one. */
    void applyShadowColor(int color) {
        if (autofitText != null) {
            autofitText.setShadowColor(color);
            if (shadowSeekBar.getProgress() == 0) {
                shadowSeekBar.setProgress(10);
                autofitText.setShadowProgress(10);
            }
        }
    }

    public void applyTextColor(int color) {
        if (autofitText != null) {
            autofitText.setTextColor(color);
        }
    }

    /** A drawable name from the background list; "0" takes the background away. */
    public void setTextBackground(String drawableName) {
        if (autofitText != null) {
            autofitText.setBgDrawable(drawableName);
            if (bgAlphaSeekBar.getProgress() == bgAlphaSeekBar.getMax()) {
                bgAlphaSeekBar.setProgress(0);
                autofitText.setBgAlpha(255);
            }
        }
    }

    /** A font from the font tabs ("Folder/file") or a texture from the shader tabs (a file name). */
    @Override
    public void onShaderSelected(String category, String name) {
        if (autofitText == null) {
            return;
        }
        if (name.startsWith(category + "/")) {
            autofitText.setFont(name);
        } else {
            Glide.with(this).asBitmap().load(Uri.parse("file:///android_asset/shaders/" + category + "/" + name))
                    .into(new BitmapShaderTarget(this));
        }
    }

    /** A touched text becomes the selected one, with its border and the text panel. */
    @Override
    public void onTouchDown(View view) {
        for (int i = 0; i < canvasLayout.getChildCount(); i++) {
            if (canvasLayout.getChildAt(i) instanceof AutofitTextRel) {
                ((AutofitTextRel) canvasLayout.getChildAt(i)).setBorderVisibility(canvasLayout.getChildAt(i) == view);
            }
        }
        autofitText = (AutofitTextRel) view;
        if (textPanel.getVisibility() != View.VISIBLE) {
            textPanel.setVisibility(View.VISIBLE);
            onTextPanelShown();
        }
    }

    /** A double tap edits the text in TextDecoratorActivity. */
    @Override
    public void onDoubleTap(AutofitTextRel view) {
        autofitText = view;
        TextComponent info = view.getTextInfo();
        Intent intent = new Intent(this, TextDecoratorActivity.class);
        intent.putExtra(PreferenceKeys.POSITION_X, info.getPosX());
        intent.putExtra(PreferenceKeys.POSITION_Y, info.getPosY());
        intent.putExtra(PreferenceKeys.TEXT, info.getText().toString());
        intent.putExtra(PreferenceKeys.FONT_PATH, info.getFontName());
        intent.putExtra(PreferenceKeys.TEXT_COLOR, info.getTextColor());
        intent.putExtra(PreferenceKeys.MAX_SIZE, info.getSizeProgress());
        intent.putExtra(PreferenceKeys.SHADOW_COLOR, info.getShadowColor());
        intent.putExtra(PreferenceKeys.SHADOW_OFFSET, info.getShadowProgress());
        intent.putExtra(PreferenceKeys.BACKGROUND_DRAWABLE, info.getDrawableName());
        intent.putExtra(PreferenceKeys.BACKGROUND_COLOR, info.getBackgroundColor());
        intent.putExtra(PreferenceKeys.ALPHA, info.getAlpha());
        startActivityForResult(intent, REQUEST_EDIT_TEXT);
    }

    @Override
    public void onDelete() {
        autofitText = null;
        textPanel.setVisibility(View.GONE);
    }

    /** Opens the layer panel over the canvas, listing its stickers and texts. */
    void showLayers() {
        if (layerListFragment == null) {
            layerListFragment = new LayerListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.canvasFrame, layerListFragment).commitNow();
            layerListFragment.setViews(canvasLayout, (FrameLayout) canvasFrame, (Button) layersToggleButton);
        }
        canvasFrame.setTranslationX(0);
        canvasFrame.setVisibility(View.VISIBLE);
        layersToggleButton.setVisibility(View.GONE);
        layerListFragment.refreshLayers();
    }

    /** Results of the text editor, the quotes and the colour picker. */
    void onTextResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_EDIT_TEXT && autofitText != null) {
            TextComponent info = autofitText.getTextInfo();
            info.setText(new SpannableString(data.getStringExtra(PreferenceKeys.TEXT)));
            info.setFontName(data.getStringExtra(PreferenceKeys.FONT_PATH));
            info.setTextColor(data.getIntExtra(PreferenceKeys.TEXT_COLOR, info.getTextColor()));
            info.setShadowColor(data.getIntExtra(PreferenceKeys.SHADOW_COLOR, info.getShadowColor()));
            info.setBgDrawable(data.getStringExtra(PreferenceKeys.BACKGROUND_DRAWABLE));
            info.setBgColor(data.getIntExtra(PreferenceKeys.BACKGROUND_COLOR, 0));
            autofitText.setTextInfo(info, true);
        } else if (requestCode == REQUEST_QUOTE) {
            AutoCompleteTextView quote = new AutoCompleteTextView(this);
            quote.setText(data.getStringExtra("greetings_text"));
            new AddTextClickListener(this, quote).onClick(quote);
        } else if (requestCode == REQUEST_PICK_COLOR) {
            int color = data.getIntExtra(PreferenceKeys.SELECTED_COLOR, 0);
            if (color != 0) {
                applyTextColor(color);
            }
        }
    }

    /** The tool buttons of the text, quotes and layers. */
    class TextToolClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.textButton) {
                showAddTextDialog();
            } else if (id == R.id.quotesButton) {
                startActivityForResult(new Intent(MainActivity.this, LangQuotesActivity.class)
                        .putExtra("ORIENTATION", orientation), REQUEST_QUOTE);
            } else if (id == R.id.quoteListButton) {
                startActivityForResult(new Intent(MainActivity.this, QuotesActivity.class), REQUEST_QUOTE);
            } else if (id == R.id.layersToggleButton) {
                showLayers();
            } else if (id == R.id.textColorButton) {
                new ColorPickerDialog(MainActivity.this, accentColor, new ValueChangeListener(MainActivity.this)).show();
            } else if (id == R.id.shadowColorButton && autofitText != null) {
                new AmbilWarnaDialog(MainActivity.this, autofitText.getTextInfo().getShadowColor(), new ColorPickListener(MainActivity.this)).show();
            } else if (id == R.id.pickColorButton) {
                // The card on the canvas: backgroundPath is cards/<folder>/<file>.
                String cardFolder = new File(backgroundPath).getParentFile() == null ? null : new File(backgroundPath).getParentFile().getName();
                startActivityForResult(new Intent(MainActivity.this, PickColorFromImageActivity.class)
                        .putExtra("ORIENTATION", orientation)
                        .putExtra(PreferenceKeys.CARD_FOLDER, cardFolder)
                        .putExtra(PreferenceKeys.CARD_INDEX, cardIndex)
                        .putExtra(PreferenceKeys.RESULT_FOLDER, cardFolder), REQUEST_PICK_COLOR);
            }
        }
    }

    /** Rotate, size, curve, shadow and background alpha of the selected text, as the user moves them. */
    class TextSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (autofitText == null || !fromUser) {
                return;
            }
            if (seekBar == rotateSeekBar) {
                autofitText.setRotateProgress(progress);
            } else if (seekBar == sizeSeekBar) {
                autofitText.setSizeProgress(progress);
            } else if (seekBar == curveSeekBar) {
                autofitText.setCurveProgress(progress);
            } else if (seekBar == shadowSeekBar) {
                autofitText.setShadowProgress(progress);
            } else if (seekBar == bgAlphaSeekBar) {
                autofitText.setBgAlpha(255 - progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /** The intent whose design ImageLoadTask applies. */
    Intent designIntent;

    /** Opens the design of DESIGN_ID_KEY (from My Creations) or CARD_NUMBER (from the saved cards). */
    void loadSavedDesign(Intent intent) {
        long id = intent.getBooleanExtra("LOAD_USER_DESIGN_KEY", false)
                ? intent.getLongExtra("DESIGN_ID_KEY", -1) : intent.getLongExtra("CARD_NUMBER", -1);
        if (id >= 0) {
            designIntent = intent;
            uiHandler.post(new ImageLoadRunnable(this, id));
        }
    }

    /** Reads the design row of the id (its decimal string) off the UI thread, then applies it. */
    class ImageLoadTask extends AsyncTask<String, Void, com.rallarel.core.database.ProjectInfo> {
        @Override
        protected com.rallarel.core.database.ProjectInfo doInBackground(String... ids) {
            return com.rallarel.core.database.ProjectDatabase.getInstance(MainActivity.this).getDesign(Long.parseLong(ids[0]));
        }

        @Override
        protected void onPostExecute(com.rallarel.core.database.ProjectInfo info) {
            if (info != null) {
                applyDesign(designIntent, info);
            }
        }
    }

    void applyDesign(Intent intent, com.rallarel.core.database.ProjectInfo info) {
        orientation = intent.getIntExtra("ORIENTATION", info.getOrientation());
        setRequestedOrientation(orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        projectName = info.getName();
        previousText = info.getPreviousText();
        sourceType = info.getSourceType();
        alignmentName = info.getAlignment();
        backgroundPath = info.getBackgroundPath();
        stickerText = info.getStickerText();
        imagePath = info.getImagePath();
        Bitmap bitmap = imagePath == null ? null : android.graphics.BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            setMainBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    public void onMyCreationsClick(View view) {
        startActivity(new Intent(this, com.rallarel.imageLib.creations.MyCreationsActivity.class)
                .putExtra("ORIENTATION", orientation));
    }

    public void onSavedCardsClick(View view) {
        startActivity(new Intent(this, SavedCardsActivity.class));
    }

    /** Writes the card as a picture and shows it on the final card screen. */
    public void onFinalCardClick(View view) {
        deselectAll();
        saveBitmap(BitmapUtils.getBitmapFromView(findViewById(R.id.relativeLayoutTop)), true);
        if (savedPicturePath != null) {
            startActivityForResult(new Intent(this, FinalCardActivity.class)
                    .putExtra("imagePath", savedPicturePath).putExtra("ORIENTATION", orientation), FINAL_CARD_REQUEST);
        }
    }

    // Photo editor, shape crop, share
    static final int PHOTO_EDITOR_REQUEST = 41;
    static final int SHAPE_CROP_REQUEST = 42;

    /** The photo editor control; the edited photo comes back as a file Uri. */
    public void openPhotoEditor(View view) {
        startActivityForResult(new Intent(this, com.rallarel.imageLib.editor.ImageEditor.class), PHOTO_EDITOR_REQUEST);
    }

    /** The shape crop control; the photo in its shape comes back as a file Uri of a PNG. */
    public void openShapeCrop(View view) {
        startActivityForResult(new Intent(this, com.rallarel.imageLib.editor.ShapeCropActivity.class), SHAPE_CROP_REQUEST);
    }

    /** The share control: the card as the canvas shows it goes to the share screen. */
    public void openShareScreen(View view) {
        deselectAll();
        com.rallarel.imageLib.share.SaveShareCard.sharedBitmap = BitmapUtils.getBitmapFromView(findViewById(R.id.relativeLayoutTop));
        startActivity(new Intent(this, com.rallarel.imageLib.share.SaveShareCard.class).putExtra("ORIENTATION", orientation));
    }

    /** A photo back from the photo editor or the shape crop lands on the canvas as a sticker. */
    void addEditedPhoto(Intent data) throws java.io.IOException {
        Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
        addSticker(photo, cropEnabled, false);
    }

    // Effects
    /** The Effects control: fills the strip with the picture under each effect, then shows it. */
    public void showEffects(View view) {
        if (workingBitmap != null) {
            new EffectLoadTask(this).execute(workingBitmap);
        }
    }

    /** The colour matrix of an effect id: 0 none, 1 grayscale, 2 sepia, 3 invert. */
    static ColorMatrix effectMatrix(int effect) {
        ColorMatrix matrix = new ColorMatrix();
        if (effect == 1) {
            matrix.setSaturation(0);
        } else if (effect == 2) {
            matrix.setSaturation(0);
            ColorMatrix tint = new ColorMatrix();
            tint.setScale(1f, 0.95f, 0.82f, 1f);
            matrix.postConcat(tint);
        } else if (effect == 3) {
            matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
        }
        return matrix;
    }

    static Bitmap applyEffect(Bitmap picture, int effect) {
        Bitmap result = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(effectMatrix(effect)));
        new Canvas(result).drawBitmap(picture, 0, 0, paint);
        return result;
    }

    /** Builds a thumbnail of the picture under each effect; a tap on one applies that effect (ImageClickListener). */
    static class EffectLoadTask extends AsyncTask<Bitmap, Void, Bitmap[]> {
        static final int EFFECT_COUNT = 4;
        final MainActivity mainActivity;

        EffectLoadTask(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        protected Bitmap[] doInBackground(Bitmap... pictures) {
            Bitmap picture = pictures[0];
            int height = Math.min(128, picture.getHeight());
            Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, picture.getWidth() * height / picture.getHeight()), height, true);
            Bitmap[] thumbnails = new Bitmap[EFFECT_COUNT];
            for (int effect = 0; effect < EFFECT_COUNT; effect++) {
                thumbnails[effect] = applyEffect(small, effect);
            }
            return thumbnails;
        }

        @Override
        protected void onPostExecute(Bitmap[] thumbnails) {
            LinearLayout layout = mainActivity.findViewById(R.id.effectsLayout);
            layout.removeAllViews();
            int size = (int) (64 * mainActivity.getResources().getDisplayMetrics().density);
            for (int effect = 0; effect < thumbnails.length; effect++) {
                ImageView imageView = new ImageView(mainActivity);
                imageView.setId(effect);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(thumbnails[effect]);
                imageView.setOnClickListener(new ImageClickListener(this, imageView));
                layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
            }
            mainActivity.findViewById(R.id.effectsScroll).setVisibility(View.VISIBLE);
        }
    }

    /** Applies the effect of the given id to the working picture and shows the result; Keep or Snapshot keeps it. */
    class ApplyEffectTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Integer... effects) {
            return applyEffect(workingBitmap, effects[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            previewImage.setImageBitmap(bitmap);
        }
    }
}
