/*
 * Lets the user pick a gallery photo, shows it in a square editing area over a blurred copy of
 * itself, overlays shape masks and asset stickers, and returns the composed image as a saved PNG.
 * A picked photo flows through onActivityResult into loadSourceImage, which reads its EXIF
 * rotation, computes a target size and decodes a subsampled, rotated bitmap into userBitmap.
 * Shapes and stickers are listed from the app's assets. A chosen sticker becomes a StickerView
 * inside shapeScreen, and the static activeSticker tracks the one being edited. cropToShape
 * captures shapeScreen, masks it with the shapes container background when one is set, and
 * returnResult saves it under Pictures and finishes with its file URI. Views exist only after
 * initViews runs, which waits for the storage permission.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Priority;

import com.rallarel.views.BitmapOverlayView;
import com.rallarel.imageLib.Activities.ImageGridLayoutActivity;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

public class ShapeCropActivity
  extends AppCompatActivity
  implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Animation.AnimationListener
{
  /**
   * Static, so it outlives this activity instance; setActiveSticker uses it to turn editing off on
   * the previous sticker before enabling the new one.
   */
  public static StickerView activeSticker;
  private Toolbar toolbar;
  private Button cropButton;
  private Button shapesButton;
  private Button chooseStickersButton;
  private Button gallery_btn;
  private Button resetButton;
  private Button doneButton;
  RelativeLayout shapeScreen;
  FrameLayout userPicContainer;
  FrameLayout shapesContainer;
  LinearLayout categoriesLayout;
  private String imagePath;
  /**
   * Upper bound in pixels for the decoded picture's long side: the screen width, capped at 720 in
   * initViews.
   */
  private int maxSize;
  int targetWidth;
  int targetHeight;
  /**
   * Clockwise degrees from the picture's EXIF orientation, applied by decodeScaledBitmap's matrix.
   */
  Float rotation;
  private int sdkVersion;
  String lastPath;
  String stickersFolder;
  private String savedPath;
  private int screenWidth;
  private int screenHeight;
  private RelativeLayout parentLayout;
  private Animation slideAnimation;
  /**
   * Copy of imagePath that the decode methods read; loadSourceImage does nothing while it is null.
   */
  String sourcePath;
  private String pendingPath;
  Bitmap userBitmap;
  private Bitmap resultBitmap;
  /**
   * Created lazily by addSticker on the first sticker added.
   */
  ArrayList<View> stickerViews;
  
  public ShapeCropActivity()
  {
    this.lastPath = null;
    this.sourcePath = null;
    this.pendingPath = null;
    this.userBitmap = null;
    // Subfolder name that saveBitmapToPictures appends under the public Pictures directory.
    this.stickersFolder = "/stickers";
    this.savedPath = null;
    this.resultBitmap = null;
  }
  
  /**
   * Must run before any click or result handler, since they dereference the views found here;
   * onCreate or the permission callback calls it.
   */
  private void initViews()
  {
    setContentView(R.layout.activity_shape_crop);
    this.sdkVersion = Build.VERSION.SDK_INT;
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    this.screenHeight = displayMetrics.heightPixels;
    this.screenWidth = displayMetrics.widthPixels;
    this.maxSize = this.screenWidth;
    // Example: a 1080-pixel-wide screen gives maxSize 720, a 600-pixel screen keeps 600.
    if (this.maxSize > 720) {
      this.maxSize = 720;
    }
    this.parentLayout = ((RelativeLayout)findViewById(R.id.parentLayout));
    this.shapesContainer = ((FrameLayout)findViewById(R.id.shapes_container_fl));
    this.categoriesLayout = ((LinearLayout)findViewById(R.id.categories_ll_layout));
    this.shapeScreen = ((RelativeLayout)findViewById(R.id.shape_screen));
    this.shapesButton = ((Button)findViewById(R.id.shapes_btn));
    this.resetButton = ((Button)findViewById(R.id.reset_btn));
    this.chooseStickersButton = ((Button)findViewById(R.id.choose_stickers_btn));
    this.doneButton = ((Button)findViewById(R.id.shape_done_btn));
    this.cropButton = ((Button)findViewById(R.id.pic_crop_btn));
    this.parentLayout.setOnClickListener(this);
    this.shapesButton.setOnClickListener(this);
    this.doneButton.setOnClickListener(this);
    this.cropButton.setOnClickListener(this);
    this.gallery_btn = ((Button)findViewById(R.id.gallery_btn));
    this.gallery_btn.setOnClickListener(this);
    this.resetButton.setOnClickListener(this);
    this.chooseStickersButton.setOnClickListener(this);
    this.userPicContainer = ((FrameLayout)findViewById(R.id.user_pic_container_fl));
    this.slideAnimation = AnimationUtils.loadAnimation(this, R.anim.rightleft_gallery_anims);
    // Sets the editing area's height to the screen width, so the captured result has that height.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.shapeScreen.getLayoutParams();
    layoutParams.height = this.screenWidth;
    this.shapeScreen.setLayoutParams(layoutParams);
    setupToolbar();
  }
  
  /**
   * Reads the bitmap at the returned URI, then deletes the file at the URI's path and asks the
   * media scanner to refresh that path. Any exception yields null.
   */
  private Bitmap getBitmapFromIntent(Intent intent, int resultCode, int requestCode)
  {
    try
    {
      Uri uri = intent.getData();
      Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
      File file = new File(uri.getPath());
      if (file.exists()) {
        file.delete();
      }
      // Above API 18 only a MediaScannerConnection scan is made; at 18 or below a MEDIA_MOUNTED
      // broadcast for external storage is sent first. A MEDIA_SCANNER_SCAN_FILE broadcast follows
      // in both cases.
      if (this.sdkVersion > 18) {
        scanFile(uri.getPath(), true);
      }
      if (this.sdkVersion <= 18)
      {
        sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        scanFile(uri.getPath(), true);
      }
      Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
      scanIntent.setData(Uri.fromFile(new File(uri.getPath().toString())));
      sendBroadcast(scanIntent);
      return bitmap;
    }
    catch (Exception e)
    {
      return null;
    }
  }
  
  /**
   * Writes resultBitmap to a new PNG and, only if the file exists afterwards, finishes with
   * RESULT_OK (-1) and the file URI as data; otherwise the activity stays open.
   */
  private void returnResult()
  {
    File file = new File(saveBitmapToPictures(this.stickersFolder, 100, this.resultBitmap));
    if (file.exists())
    {
      Uri uri = Uri.fromFile(file);
      Intent resultIntent = new Intent();
      resultIntent.setData(uri);
      setResult(-1, resultIntent);
      finish();
    }
  }
  
  /**
   * Order matters: rotation and target size must be set before decodeScaledBitmap reads them. A
   * null decode only shows a toast, while running out of memory also finishes the activity.
   */
  public void loadSourceImage()
  {
    try
    {
      if (this.sourcePath != null)
      {
        this.rotation = Float.valueOf(getExifRotation(this.sourcePath));
        computeTargetSize(this.sourcePath);
        this.userBitmap = decodeScaledBitmap();
        if (this.userBitmap == null) {
          Toast.makeText(getApplicationContext(), "Image Size is more.", Toast.LENGTH_SHORT).show();
        }
      }
    }
    catch (OutOfMemoryError outOfMemoryError)
    {
      Toast.makeText(getApplicationContext(), "Memory full, please free some space", Toast.LENGTH_SHORT).show();
      this.userBitmap = null;
      finish();
    }
    catch (Exception e)
    {
      this.userBitmap = null;
    }
  }
  
  /**
   * Maps EXIF orientation 6, 3 and 8 to 90, 180 and 270 degrees; any other value, including the
   * default 1, gives 0. An unreadable file also gives 0.
   */
  float getExifRotation(String path)
  {
    float degrees = 0.0F;
    int orientation;
    try
    {
      ExifInterface exifInterface = new ExifInterface(path);
      orientation = exifInterface.getAttributeInt("Orientation", 1);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return 0.0F;
    }
    if (orientation == 6) {
      degrees = 90.0F;
    } else if (orientation == 3) {
      degrees = 180.0F;
    } else if (orientation == 8) {
      degrees = 270.0F;
    }
    return degrees;
  }
  
  /**
   * Rebuilds the thumbnail strip from the asset folder's listing. Each thumbnail's view id is its
   * index in that listing, so click handling can map it back to the file. If the folder cannot be
   * listed, count stays 0 and the strip is left empty.
   */
  private void loadStickerCategory(String folder)
  {
    this.categoriesLayout.removeAllViews();
    
    int count = 0;
    try
    {
      count = getAssets().list(folder).length;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    int j = 0;
    while (j < count) {
      try
      {
        View itemView = getLayoutInflater().inflate(R.layout.gallery_images, null);
        ImageView imageView = (ImageView)itemView.findViewById(R.id.gallery_img);
        imageView.setId(j);
        loadAssetIntoView(imageView, j, folder, 100, 100);
        this.categoriesLayout.addView(itemView);
        this.categoriesLayout.setVisibility(View.VISIBLE);
        // The slide animation restarts with each added thumbnail, so the strip is visible once the
        // first item loads.
        this.categoriesLayout.startAnimation(this.slideAnimation);
        imageView.setOnClickListener(new AssetImageClickListener(this, imageView, folder));
      }
      catch (Exception e)
      {
        // Any failure ends the loop, keeping the thumbnails already added.
        return;
      }
      j++;
    }
  }
  
  /**
   * Loads the index-th asset of the folder into the view asynchronously through Glide, as a
   * 100x100 center-cropped image with no disk cache and the app icon while loading or on error. It
   * returns null in every case; callers use only the side effect.
   */
  private WeakReference<Bitmap> loadAssetIntoView(ImageView imageView, int index, String folder, int width, int height)
  {
    try
    {
      // The folder is listed again on each call, so index must match the order that
      // loadStickerCategory counted.
      String[] fileNames = getAssets().list(folder);
      String assetPath = folder + File.separator + fileNames[index];
      com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().centerCrop().override(width, height).placeholder(R.drawable.app_icon).error(R.drawable.app_icon).dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
      .priority(Priority.HIGH);
      com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(this).load(Uri.parse("file:///android_asset/" + assetPath));
      request.apply(options);
      request.into(imageView);
    }
    catch (Exception e) {}
    return null;
  }
  
  /**
   * Decodes the index-th file of the "stickers" asset folder at full size. It returns null on any
   * failure, such as an out-of-range index, and the caller's .get() then throws into its catch.
   */
  private WeakReference<Bitmap> loadSticker(int index)
  {
    try
    {
      String[] fileNames = getAssets().list("stickers");
      int count = fileNames.length;
      String folderPath = "stickers" + File.separator;
      InputStream inputStream = getAssets().open(folderPath + fileNames[index]);
      Bitmap stickerBitmap = BitmapFactory.decodeStream(inputStream);
      inputStream.close();
      return new WeakReference<Bitmap>(stickerBitmap);
    }
    catch (Exception e)
    {
      if (MainActivity.debugMode) {
        e.printStackTrace();
      }
    }
    return null;
  }
  
  /**
   * Request codes: 2 is the gallery pick from onClick, 98 the sticker chooser, and 45 the crop
   * screen. Code 5 is accepted only with result code 9 and is handled like 45.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);
    if ((requestCode == 2) && (resultCode == -1) && (intent != null)) {
      try
      {
        Uri uri = intent.getData();
        // Asks the content provider for the file-system path in the "_data" column. imagePath
        // stays null if the row or column is missing, and nothing more happens.
        String[] projection = { "_data" };
        
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        int columnIndex = cursor.getColumnIndex(projection[0]);
        this.imagePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        if ((cursor != null) && (!cursor.isClosed())) {
          cursor.close();
        }
        if (this.imagePath != null)
        {
          this.sourcePath = this.imagePath;
          loadSourceImage();
          if (this.userBitmap != null)
          {
            BitmapOverlayView overlayView = new BitmapOverlayView(this, this.userBitmap);
            this.userPicContainer.addView(overlayView);
            try
            {
              // The blurred copy fills the container's background behind the overlay view;
              // bringing shapesContainer to front keeps shape masks drawn above the picture.
              Bitmap background = BitmapUtils.blurBitmap(this.userBitmap, 1.0F, 50);
              
              BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), background);
              this.userPicContainer.setBackground(backgroundDrawable);
              
              this.shapesContainer.bringToFront();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          else
          {
            Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT).show();
          }
        }
      }
      catch (Exception e) {}
    } else if ((requestCode == 98) && (resultCode == -1) && (intent != null))
    {
      // The returned id is taken as a position in the "stickers" asset listing; negative ids are
      // ignored.
      int stickerIndex = intent.getExtras().getInt("id");
      if (stickerIndex >= 0) {
        try
        {
          Bitmap stickerBitmap = loadSticker(stickerIndex).get();
          addSticker(stickerBitmap, false, true);
          this.shapesContainer.bringToFront();
        }
        catch (Exception e) {}
      }
    }
    else if ((requestCode == 5) && (resultCode == 9))
    {
      // The previous picture is recycled before its replacement is decoded, to free its memory
      // first.
      if ((this.userBitmap != null) && (!this.userBitmap.isRecycled()))
      {
        this.userBitmap.recycle();
        this.userBitmap = null;
        System.gc();
      }
      this.userBitmap = getBitmapFromIntent(intent, resultCode, requestCode);
      BitmapOverlayView overlayView = new BitmapOverlayView(getApplicationContext(), this.userBitmap);
      try
      {
        Bitmap background = BitmapUtils.blurBitmap(this.userBitmap, 1.0F, 50);
        BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), background);
        this.userPicContainer.setBackground(backgroundDrawable);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.userPicContainer.removeAllViews();
      this.userPicContainer.addView(overlayView);
    }
    else if ((requestCode == 45) && (resultCode == -1) && (intent != null))
    {
      try
      {
        Uri uri = intent.getData();
        
        MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        
        if ((this.userBitmap != null) && (!this.userBitmap.isRecycled()))
        {
          this.userBitmap.recycle();
          this.userBitmap = null;
          System.gc();
        }
        this.userBitmap = getBitmapFromIntent(intent, resultCode, requestCode);
        BitmapOverlayView overlayView = new BitmapOverlayView(getApplicationContext(), this.userBitmap);
        try
        {
          Bitmap background = BitmapUtils.blurBitmap(this.userBitmap, 1.0F, 50);
          BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), background);
          this.userPicContainer.setBackground(backgroundDrawable);
          
          this.userPicContainer.removeAllViews();
          this.userPicContainer.addView(overlayView);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      catch (Exception e) {}
    }
  }
  
  /**
   * Wraps the bitmap in a StickerView filling shapeScreen (-1 is MATCH_PARENT, rule 13 centers it
   * in parent), records it, and makes it the one being edited. The view is added to shapeScreen
   * exactly once: before the listener is attached when singleAdd is true, after it otherwise.
   */
  public void addSticker(Bitmap bitmap, boolean singleAdd, boolean sticker)
  {
    try
    {
      if (this.stickerViews == null) {
        this.stickerViews = new ArrayList<View>();
      }
      
      final StickerView stickerView = new StickerView(this);
      
      // Hardware rendering is turned off for the sticker view here.
      MainActivity.disableHardwareRendering(stickerView);
      stickerView.setBitmap(bitmap);
      
      stickerView.isSticker = sticker;
      
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      
      layoutParams.addRule(13);
      
      // A picked sticker (singleAdd false) is added once, below.
      if (singleAdd) {
        this.shapeScreen.addView(stickerView, layoutParams);
      }
      
      this.stickerViews.add(stickerView);
      
      setActiveSticker(stickerView);
      
      stickerView.setOperationListener(new ShapeCropStickerListener(this, stickerView));
      if (!singleAdd)
      {
        this.shapeScreen.addView(stickerView, layoutParams);
        if (sticker) {
          stickerView.isSticker = true;
        } else {
          stickerView.isSticker = false;
        }
      }
      this.shapeScreen.invalidate();
      
      this.shapeScreen.requestLayout();
    }
    catch (Exception e)
    {
      if (MainActivity.debugMode) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Keeps at most one sticker in editing mode through the static field; stickerView must not be
   * null.
   */
  private void setActiveSticker(StickerView stickerView)
  {
    if (activeSticker != null) {
      activeSticker.setEditing(false);
    }
    activeSticker = stickerView;
    activeSticker.setEditing(true);
  }
  
  public void onBackPressed()
  {
    showConfirmDialog(getString(R.string.pic_exit_txt), 2);
  }
  
  /**
   * Handles every button click registered in initViews; any exception thrown inside is swallowed.
   */
  public void onClick(View view)
  {
    try
    {
      int id = view.getId();
      if (id == R.id.choose_stickers_btn)
      {
        try
        {
          Intent stickersIntent = new Intent(getApplicationContext(), ImageGridLayoutActivity.class);
          stickersIntent.putExtra("code", 97);
          // The chooser is started with extra code 97; its result returns under request code 98
          // and is handled in onActivityResult.
          startActivityForResult(stickersIntent, 98);
        }
        catch (Exception e)
        {
          if (MainActivity.debugMode) {
            e.printStackTrace();
          }
        }
      }
      else if (id == R.id.shape_done_btn)
      {
        cropToShape();
      }
      else if (id == R.id.pic_crop_btn)
      {
        boolean bool = MainActivity.adsDisabled;
        // Cropping needs a file path from an earlier gallery pick; without one only a long toast
        // (duration 1) appears.
        File file = this.imagePath != null ? new File(this.imagePath) : null;
        if ((file != null) && (file.exists()))
        {
          Uri uri = Uri.fromFile(file);
          Intent cropIntent = new Intent(this, CropActivity.class);
          cropIntent.setData(uri);
          startActivityForResult(cropIntent, 45);
        }
        else
        {
          Toast.makeText(this, "Please add Pic first", 1).show();
        }
      }
      else if (id == R.id.shapes_btn)
      {
        this.categoriesLayout.setVisibility(View.VISIBLE);
        loadStickerCategory("shapes");
      }
      else if (id == R.id.reset_btn)
      {
        // Action 5 and action 2 (used for exit) are passed to the dialog's positive-button
        // listener, which decides what each does.
        showConfirmDialog("Do you want to reset all edit?", 5);
      }
      else if (id == R.id.gallery_btn)
      {
        // The done button becomes visible once a pick is started, whether or not the pick
        // succeeds.
        this.doneButton.setVisibility(View.VISIBLE);
        Intent pickIntent = new Intent("android.intent.action.PICK",android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.putExtra("imagePath", this.imagePath);
        startActivityForResult(pickIntent, 2);
      }
      else if (id == R.id.parentLayout)
      {
        deselectStickers();
      }
    }
    catch (Exception e)
    {
      
    }
  }
  
  /**
   * Turns editing off on each StickerView that is a direct child of shapeScreen, so selection
   * handles do not appear in a capture. activeSticker keeps pointing at the last selected sticker.
   */
  public void deselectStickers()
  {
    try
    {
      int i = 0;
      for (int j = this.shapeScreen.getChildCount(); i < j; i++)
      {
        View child = this.shapeScreen.getChildAt(i);
        if ((child != null) && ((child instanceof StickerView)))
        {
          StickerView stickerView = (StickerView)child;
          stickerView.setEditing(false);
        }
      }
      this.shapeScreen.invalidate();
    }
    catch (Exception e) {}
  }
  
  /**
   * A result of 0 is PERMISSION_GRANTED. Without it, initViews is deferred to
   * onRequestPermissionsResult with request code 11.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
      ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 11);
    } else {
      initViews();
    }
  }
  
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
  
  public void onStartTrackingTouch(SeekBar seekBar) {}
  
  public void onStopTrackingTouch(SeekBar seekBar) {}
  
  public void onAnimationStart(Animation animation) {}
  
  public void onAnimationEnd(Animation animation) {}
  
  public void onAnimationRepeat(Animation animation) {}
  
  /**
   * Reads only the image bounds and fits it to maxSize: images more than twice as wide as tall are
   * fitted by width, all others by height. Example with maxSize 720: 4000x1000 (ratio 4) gives
   * 720x180; 3000x4000 (ratio 0.75) gives 540x720.
   */
  void computeTargetSize(String path)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    float ratio = (float)options.outWidth / options.outHeight;
    float width = 0.0F;
    float height = 0.0F;
    if (ratio > 2.0F)
    {
      width = this.maxSize;
      height = width / ratio;
    }
    else
    {
      height = this.maxSize;
      width = ratio * height;
    }
    this.targetWidth = ((int)width);
    this.targetHeight = ((int)height);
  }
  
  /**
   * With no picture loaded (no blurred background yet) only a toast is shown. Without a shape the
   * whole editing area is captured as is.
   */
  public void cropToShape()
  {
    if (this.userPicContainer.getBackground() == null)
    {
      Toast.makeText(this, "No Pic to crop!! Add Pic or press back.", 1).show();
    }
    else
    {
      Drawable shapeDrawable = this.shapesContainer.getBackground();
      if (shapeDrawable != null)
      {
        deselectStickers();
        this.shapeScreen.setDrawingCacheEnabled(true);
        this.shapeScreen.invalidate();
        // The shape background is cleared before getDrawingCache builds the capture, so the mask
        // itself is not captured; it is restored after compositing.
        this.shapesContainer.setBackgroundColor(0);
        Bitmap screenBitmap = this.shapeScreen.getDrawingCache();
        Paint paint = new Paint();
        // The mask is rendered at the editing area's size so it lines up pixel for pixel with the
        // capture.
        Bitmap shapeBitmap = drawableToBitmap(shapeDrawable, this.shapeScreen.getWidth(), this.shapeScreen.getHeight());
        Canvas canvas = new Canvas(shapeBitmap);
        canvas.drawBitmap(shapeBitmap, 0.0F, 0.0F, paint);
        // Keep the screen content only where the shape mask is transparent
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(screenBitmap, 0.0F, 0.0F, paint);
        this.shapesContainer.setBackground(shapeDrawable);
        // An immutable copy is kept as resultBitmap for saving.
        this.resultBitmap = shapeBitmap.copy(shapeBitmap.getConfig(), false);
        returnResult();
      }
      else
      {
        deselectStickers();
        this.resultBitmap = BitmapUtils.getBitmapFromView(this.shapeScreen);
        returnResult();
      }
    }
  }
  
  /**
   * Decodes sourcePath with a power-of-two sample size chosen from targetWidth, then rotates by
   * the EXIF angle. Returns null if the file cannot be opened.
   */
  public Bitmap decodeScaledBitmap()
  {
    BitmapFactory.Options options;
    int sampleSize;
    int width;
    int height;
    int maxWidth;
    try
    {
      options = new BitmapFactory.Options();
      sampleSize = 1;
      options.inJustDecodeBounds = true;
      FileInputStream boundsStream = new FileInputStream(this.sourcePath);
      BitmapFactory.decodeStream(boundsStream, null, options);
      boundsStream.close();
      width = options.outWidth;
      height = options.outHeight;
      maxWidth = this.targetWidth;
      int maxHeight = this.targetHeight;
    }
    catch (IOException e)
    {
      return null;
    }
    // Halve the width until it fits the target width, doubling the sample size on each further step
    for (;;)
    {
      // Example: width 4000, target 540. 2000 exceeds it (sample 2), 1000 exceeds it (sample 4),
      // 500 fits, so the decode uses sample 4 and gives a 1000-pixel-wide bitmap. An image already
      // within the target is decoded with sample 1.
      width /= 2;
      if (width <= maxWidth)
      {
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inSampleSize = sampleSize;
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try
        {
          FileInputStream stream = new FileInputStream(this.sourcePath);
          Bitmap decodedBitmap = BitmapFactory.decodeStream(stream, null, options);
          stream.close();
          
          Matrix matrix = new Matrix();
          matrix.postRotate(this.rotation);
          
          // Same size as the decoded bitmap; the matrix only applies the rotation, so 90 or 270
          // degrees swaps width and height.
          Bitmap scaledBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, false);
          
          return scaledBitmap;
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return null;
        }
      }
      height /= 2;
      sampleSize *= 2;
    }
  }
  
  /**
   * Draws the drawable stretched over a new ARGB_8888 bitmap of the given size.
   */
  public Bitmap drawableToBitmap(Drawable drawable, int width, int height)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    
    return bitmap;
  }
  
  /**
   * Saves the bitmap as a PNG with a random UUID name in Pictures/<folder>, creating the folder if
   * needed. PNG is lossless, so quality has no effect. It returns savedPath even when writing
   * failed.
   */
  private String saveBitmapToPictures(String folder, int quality, Bitmap bitmap)
  {
    File file = null;
    try
    {
      String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + folder + File.separator;
      File folderFile = new File(folderPath);
      folderFile.mkdirs();
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 5;
      String fileName = UUID.randomUUID().toString();
      this.savedPath = (folderPath + fileName + ".png");
      
      file = new File(this.savedPath);
      try
      {
        if (file.exists())
        {
          file.delete();
          file.createNewFile();
        }
        else
        {
          file.createNewFile();
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
        
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, bufferedOutputStream);
        
        bufferedOutputStream.flush();
        bufferedOutputStream.close();
        
        String[] paths = { file.toString() };
      }
      catch (NullPointerException e) {}
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return this.savedPath;
    }
    
    try
    {
      // DeviceUtils is told about the saved file; any failure there is ignored.
      DeviceUtils.notifyFileSaved(this, file);
    }
    catch (Exception e) {}
    return this.savedPath;
  }
  
  /**
   * Done runs the same crop-and-return flow as the done button; the home items ask for exit
   * confirmation instead of leaving directly.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int itemId = item.getItemId();
    if (itemId == R.id.home)
    {
      showConfirmDialog(getString(R.string.pic_exit_txt), 2);
    }
    else if (itemId == R.id.action_done)
    {
      cropToShape();
      overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
    else if (itemId == R.id.action_home)
    {
      showConfirmDialog(getString(R.string.pic_exit_txt), 2);
      overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    }
    return super.onOptionsItemSelected(item);
  }
  
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.done_menu, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onSupportNavigateUp()
  {
    finish();
    overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
    return false;
  }
  
  /**
   * Both bitmaps are recycled here; they must not be used after destruction.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    if ((this.resultBitmap != null) && (!this.resultBitmap.isRecycled()))
    {
      this.resultBitmap.recycle();
      this.resultBitmap = null;
      System.gc();
    }
    if ((this.userBitmap != null) && (!this.userBitmap.isRecycled()))
    {
      this.userBitmap.recycle();
      this.userBitmap = null;
      System.gc();
    }
  }
  
  /**
   * The flag is passed to ShapeCropMediaScanListener together with the scanned path.
   */
  private void scanFile(String path, boolean flag)
  {
    try
    {
      MediaScannerConnection.scanFile(getApplicationContext(), new String[] { path }, null, new ShapeCropMediaScanListener(this, flag));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void setupToolbar()
  {
    this.toolbar = ((Toolbar)findViewById(R.id.toolbar));
    if (this.toolbar != null)
    {
      this.toolbar.setTitle("Crop Pic in Shape");
      this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
      setSupportActionBar(this.toolbar);
      try
      {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
      }
      catch (Exception e) {}
    }
  }
  
  /**
   * 11 is the storage request from onCreate: granting it builds the views, refusing it ends the
   * activity. 12 only shows a toast when the camera permission is refused.
   */
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
    case 11: 
      if ((grantResults.length > 0) && (grantResults[0] == 0)) {
        initViews();
      } else {
        Toast.makeText(getApplicationContext(), "App requires Storage Read Permission...", 1).show();
        finish();
      }
      break;
    case 12: 
      if ((grantResults.length <= 0) || (grantResults[0] != 0)) {
        Toast.makeText(getApplicationContext(), "App requires Camera Permission for taking photo with Camera...", 1).show();
      }
      break;
    }
  }
  
  /**
   * Builds a custom, non-cancelable, untitled dialog (feature 1 is no title) with a transparent
   * window. The positive button passes action to ShapeCropActionClickListener, and the negative
   * button closes the dialog.
   */
  void showConfirmDialog(String message, final int action)
  {
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(1);
    dialog.setContentView(R.layout.alert_dialog_header_icon);
    dialog.setCancelable(false);
    
    TextView titleView = (TextView)dialog.findViewById(R.id.title);
    TextView messageView = (TextView)dialog.findViewById(R.id.message);
    Typeface typeface = FontUtils.getTypeface(this);
    titleView.setTextSize(20.0F);
    titleView.setTypeface(typeface, 1);
    titleView.setText(getResources().getString(R.string.alert));
    messageView.setTypeface(typeface);
    messageView.setText(message);
    
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.findViewById(R.id.positive_button).setOnClickListener(new ShapeCropActionClickListener(this, dialog, action));
    
    dialog.findViewById(R.id.negative_button).setOnClickListener(new ShapeCropDismissClickListener(this, dialog));
    
    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());
    
    int[] screenSize = new DeviceUtils().getScreenSize(this);
    // Width is four fifths of the screen width: 1080 gives 1080 - 216 = 864.
    layoutParams.width = (screenSize[0] - screenSize[0] / 5);
    // Actions 1 to 4 get half the screen height; any other action gets five sixths of the screen
    // width, e.g. 1080 - 180 = 900.
    if ((action == 1) || (action == 2) || (action == 3) || (action == 4)) {
      layoutParams.height = (screenSize[1] / 2);
    } else {
      layoutParams.height = (screenSize[0] - screenSize[0] / 6);
    }
    dialog.show();
    
    // Attributes are applied after show(), once the dialog's window is in use.
    dialog.getWindow().setAttributes(layoutParams);
  }
}
