/*
 * Lets the user pick a photo, place it on a canvas, crop it or change its orientation, and lay
 * stickers from the assets over it. It then exports the whole canvas to a crop step whose result
 * becomes this activity's result. A picked image flows through readExifRotation, computeTargetSize
 * and loadSampledBitmap into currentBitmap, then into a TouchView added to canvasLayout; stickers
 * arrive by request 98 as StickerView children of the same layout. Which tool gallery is visible
 * acts as the editing mode: the done button commits that gallery's working result into
 * currentBitmap, and Back drops it. Exporting snapshots canvasLayout's drawing cache, writes it
 * with saveBitmap and opens CropActivity with request 45.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.rallarel.animation.FlipXAnimation;
import com.rallarel.animation.FlipYAnimation;
import com.rallarel.imageLib.Activities.ImageGridLayoutActivity;
import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.Main.ViewInvalidator;
import com.rallarel.singletouch.view.StickerView;
import com.rallarel.touch.TouchState;
import com.rallarel.touch.TouchView;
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

/**
 * Acts as its own click, seek-bar and animation listener. onClick dispatches on view ids, where
 * the numeric ids 2, 4 and 8 are the ones setupToolButtons gives its tool buttons and the rest are
 * layout ids.
 */
public class ImageEditor extends android.support.v7.app.AppCompatActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, Animation.AnimationListener {

	 /**
		 * set true to use this library in debug mode.
		 */
	 public static boolean debugMode = false;
	 
	 /**
	  * Static, so every instance shares it; the id-1 branch of onClick resets it to -1 each time
	  * effectGallery is opened.
	  */
	 public static int selectedEffect = -1;
	 
	 /**
	  * Both are static and so shared by every instance: addTouchImage points activeTouchView at
	  * the state of the TouchView it added last, and selectSticker keeps activeSticker on the
	  * sticker it last put into editing state.
	  */
	 public static TouchState activeTouchView;
	 public static StickerView activeSticker;
	 
	 Animation slideInAnim, showUpAnim, hideUpAnim, showDownAnim, hideAnim, slideUpAnim;
	 int screenWidth, screenHeight, maxWidth, sdkVersion, targetWidth, targetHeight;
	 String[] toolNames = null;
	 private int stickerPosition = 0;
	 String imageName = null, savedImagePath;
	 Button stickersButton;
	 /**
	  * currentBitmap is the committed picture; orientationBitmap is a mutable copy made when the
	  * orientation tool opens, copied back into currentBitmap by done and recycled by Back or
	  * onDestroy.
	  */
	 Bitmap orientationBitmap = null, currentBitmap = null;
	 /**
	  * Every tool branch and the export clear editing. canExit is false while a tool gallery is
	  * open and true again after done, Back or reset; only when it is true does Back with no
	  * gallery open ask to exit.
	  */
	 Boolean editing = false, canExit = true;
	 private LinearLayout shapeButtonLayout = null;
	 public RelativeLayout canvasLayout;
	 ArrayList <View> stickerViews;
	 
	 public int editCount = 0;
	 public ArrayList<TouchView> touchViews = null;
	 public TouchView currentTouchView = null;
	 private String cachedPath = null;
	 
	 public ViewInvalidator mainHelper = null;
	 private ImageView previewImage = null;
	 
	 /**
	  * Border thickness in pixels for applyBorder; onProgressChanged sets it to progress + 2, so
	  * the default 8 matches progress 6.
	  */
	 int borderWidth = 8;
	 int borderColor = Color.parseColor("#ffffff");
	 
	 LinearLayout buttonGallery, applyLayout, effectGallery, borderGallery, cropGallery, orientationGallery;
	 RelativeLayout galleryLayout, mainLayout;
	 Button shapeDoneButton, doneButton, galleryButton;
	 /**
	  * Latest applyBorder output, rebuilt from currentBitmap on each seek-bar release while
	  * borderGallery is visible; done copies it into currentBitmap.
	  */
	 Bitmap borderBitmap = null;
	 SeekBar seekBar;
	 TextView titleText;
	 Uri imageUri = null;
	 CropImageView cropImageView;
	 LinearLayout seekBarLayout;
	 /**
	  * EXIF rotation of the last picked file, handed to loadSampledBitmap.
	  */
	 Float rotationDegrees;
	 Integer stickerIndex = -1;

	 
	 /**
	  * Hides the crop view and the four tool galleries, testing each first. seekBarLayout,
	  * buttonGallery and the done and apply controls are left as they are, so callers set those
	  * themselves.
	  */
	 private void hideAllGalleries(){
		 
		 if(cropImageView.getVisibility() == View.VISIBLE){
			 cropImageView.setVisibility(View.GONE);
		 }
		 
		 if(orientationGallery.getVisibility() == View.VISIBLE){
			 orientationGallery.setVisibility(View.GONE);
		 }
		 
		 if(cropGallery.getVisibility() == View.VISIBLE){
			 cropGallery.setVisibility(View.GONE);
		 }

		 if(effectGallery.getVisibility() == View.VISIBLE){
			 effectGallery.setVisibility(View.GONE);
		 }

		 if(borderGallery.getVisibility() == View.VISIBLE){
			 borderGallery.setVisibility(View.GONE);
		 }
	 }
	 
		/**
		 * Starts a FlipYAnimation, built with the iv_imagemaker view for both arguments, on the
		 * first_image view; what follows when it ends is up to RotateTwoAnimationListener.
		 */
		final void animateHorizontalFlip() {
			final View rotateIcon = findViewById(R.id.first_image);
			final View cropIcon = findViewById(R.id.iv_imagemaker);

			Animation anim = new FlipYAnimation(cropIcon, cropIcon);
			rotateIcon.startAnimation(anim);
			anim.setAnimationListener(new RotateTwoAnimationListener(this));
		}
		

		/**
		 * Same as animateHorizontalFlip, but with FlipXAnimation and RotateOneAnimationListener.
		 */
		final void animateVerticalFlip() {
	        final View rotateIcon = findViewById(R.id.first_image);
	        final View cropIcon = findViewById(R.id.iv_imagemaker);

			Animation anim = new FlipXAnimation(cropIcon,
					cropIcon);
			rotateIcon.startAnimation(anim);
			anim.setAnimationListener(new RotateOneAnimationListener(this));
		}

		
	 private void setupOrientationPanel() {

		 // Clears the gallery first, so a repeated call replaces the panel instead of stacking a
		 // second copy.
		 orientationGallery.removeAllViews();

		 View view = getLayoutInflater().inflate(R.layout.pic_orientation_layout, null);

		 // get the button view
		 ImageButton flipXButton = (ImageButton) view.findViewById(R.id.flip_x);
		 ImageButton flipYButton = (ImageButton) view.findViewById(R.id.flip_y);
		 ImageButton rotateLeftButton = (ImageButton) view.findViewById(R.id.rotate_left);
		 ImageButton rotateRightButton = (ImageButton) view.findViewById(R.id.rotate_right);

		 // Each of the four buttons gets its own listener object holding this activity, so the
		 // rotate and flip work itself is done in those listeners and not here.
		 orientationGallery.addView(view);

		 rotateLeftButton.setOnClickListener(new RotateLeftClickListener(this));

		 rotateRightButton.setOnClickListener(new RotateRightClickListener(this));

		 flipXButton.setOnClickListener(new ImageEditorActionClickListener(this));

		 flipYButton.setOnClickListener(new ImageEditorSecondActionClickListener(this));

	 }

	 private void setupCropPanel() {

		 // Index i of this array becomes the button's id: id 0 is "custom", id 2 is "2:1" and id
		 // 12 is "16:9".
		 String[] items = {"custom", "1:1" , "2:1" , "1:2" , "3:2" , "2:3" , "4:3", "4:6", "4:5", "5:6", "5:7", "9:16", "16:9"};

		 for (int i=0; i<items.length; i++) {

			 View view = getLayoutInflater().inflate(R.layout.pic_crop_layout, null);

			 // get the button view
			 Button cropButton = (Button) view.findViewById(R.id.crop_btn);
			 cropButton.setId(i);
			 cropButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					 LinearLayout.LayoutParams.WRAP_CONTENT));

			 cropButton.setText(items[i]);
			 cropGallery.addView(view);

			 // Clicks go to AspectRatioClickListener, which receives the button and so its index
			 // id; this line does not route them to onClick.
			 cropButton.setOnClickListener(new AspectRatioClickListener(this, cropButton));

		 }
	 }

	 /**
	  * Create clickable views/buttons from toolNames
	  */
	 private void setupToolButtons() {
		 // Requires toolNames to be set; onActivityResult assigns it just before calling here. A
		 // name other than CROP, ORIENTATION or RESET still adds a button, with no label and the
		 // layout's own ids.
		 for (String toolname : toolNames) {

			 // get the button view
			 View view = getLayoutInflater().inflate(R.layout.pic_btn_layout, null);
			 ImageButton btn = (ImageButton) view.findViewById(R.id.btn_image);
			 TextView txt = (TextView) view.findViewById(R.id.btn_txt);
			 btn.setOnClickListener(this);
			 txt.setOnClickListener(this);

			 if ("CROP".equalsIgnoreCase(toolname)) {
				 txt.setText(getString(R.string.edt_crop));
				 btn.setImageResource(R.drawable.pic_crop);
				 // The image and the text share id 2, so a tap on either lands in the same onClick
				 // branch; orientation uses 8 and reset uses 4 the same way. Making the crop
				 // button also fills cropGallery.
				 btn.setId(2);
				 txt.setId(2);
				 setupCropPanel();
			 }

			 if ("ORIENTATION".equalsIgnoreCase(toolname)) {
				 txt.setText(getString(R.string.edt_orientation));
				 btn.setImageResource(R.drawable.pic_rotate);
				 btn.setId(8);
				 txt.setId(8);
				 setupOrientationPanel();
			 }
			 
			 if ("RESET".equalsIgnoreCase(toolname)) {
				 txt.setText(getString(R.string.edt_reset));
				 btn.setImageResource(R.drawable.pic_reset);
				 btn.setId(4);
				 txt.setId(4);
			 }

			 buttonGallery.addView(view);
		 }
	 }

	 
	 /**
	  * Takes every StickerView child of canvasLayout out of editing state, then redraws. Any
	  * exception is swallowed, so a partial pass can leave some stickers in editing state.
	  * activeSticker itself is not cleared.
	  */
	 public void deselectAllStickers(){
			try {
				
				for(int count = 0; count < canvasLayout.getChildCount(); count++){
					
					View thisView = canvasLayout.getChildAt(count);
					
					if(thisView != null && thisView instanceof StickerView){
						
						StickerView sticker = (StickerView)thisView;
						sticker.setEditing(false);
					}
				}
				
				canvasLayout.invalidate();
				
			} catch (Exception e) {
			}
		}
	 
	 /**
	  * Runs at the end of most onClick calls. Until an image has been placed (currentTouchView
	  * null), the tool strip stays hidden and empty, so tool buttons exist only after
	  * onActivityResult builds them.
	  */
	 public void hideGalleryIfIdle(){
			if(currentTouchView == null){
				
				galleryLayout.setVisibility(View.GONE);
				buttonGallery.removeAllViews();
				buttonGallery.invalidate();
				buttonGallery.requestLayout();
			}
		}
	 
	 
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);

		
		 // Request 1 is the gallery pick started by the gallery button.
		 if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
			 // Get the Image from data

			 Uri selectedImage = data.getData();
			 
			 // A type lookup that throws aborts with a toast; a null URI or a type of 0 skips
			 // loading without any message.
			 int type = 0;
			 try{
				 if(selectedImage != null)
					 type = BitmapUtils.getMediaType(getApplicationContext(), selectedImage);
			 } catch(Exception e){
				 // Unsupported media type
				 Toast.makeText(this, "unsupported media file", Toast.LENGTH_SHORT).show();
				 return;
			 }
			 if(selectedImage != null && type != 0){ //  type = type of the mediafile

				 String[] filePathColumn = { MediaStore.Images.Media.DATA };
				 // Get the cursor
				 Cursor cursor = getContentResolver().query(selectedImage,
						 filePathColumn, null, null, null);
				 // Move to first row; with no cursor, row or path column the path stays null
				 String imgDecodableString = null;
				 // The file path comes from the media store DATA column. The decoders below need a
				 // path, so a URI without one leaves the current picture untouched.
				 if(cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(filePathColumn[0]) >= 0){
					 // column index of the image path
					 imgDecodableString = cursor.getString(cursor
							 .getColumnIndex(filePathColumn[0]));
				 }
				 
				 if(cursor != null && !cursor.isClosed())
					 cursor.close();

				 if(imgDecodableString != null){

					 // Order matters: the EXIF rotation and targetWidth must be ready before
					 // loadSampledBitmap, which reads both. computeTargetSize measures the
					 // unrotated file.
					 rotationDegrees = readExifRotation(imgDecodableString);
					 computeTargetSize(imgDecodableString, maxWidth);
					 Bitmap picked = loadSampledBitmap(imgDecodableString, rotationDegrees);
					 if(picked == null){
					 	// An unreadable file keeps the current picture.
					 	Toast.makeText(this, "unsupported media file", Toast.LENGTH_SHORT).show();
					 	return;
					 }
					 currentBitmap = picked;

					 // Tool buttons are built only for the first picked image; later picks reuse
					 // them.
					 if(currentTouchView == null){

						 toolNames = new String[] {"CROP", "ORIENTATION"};
						 this.setupToolButtons();
					 }

					 try{
						 // The old main TouchView is removed before the new one is added, so the
						 // canvas keeps a single main image; any exception in this pair is
						 // swallowed.
						 canvasLayout.removeView(currentTouchView);
						 addTouchImage(currentBitmap, true);
					 } catch(Exception err){

					 }

					 // Shows the tool strip that hideGalleryIfIdle kept hidden while no image was
					 // placed.
					 galleryLayout.setVisibility(View.VISIBLE);
					 return;
				 }
			 }
		 }

		 else if(requestCode == 98 && resultCode == RESULT_OK && null != data){
			 // Load the selected sticker

			 Bundle extras = data.getExtras();
			 // Request 98 returns from ImageGridLayoutActivity with an "id" extra, used as an
			 // index into the listing of the stickers asset folder; a negative id adds nothing.
			 int resID = extras.getInt("id");
			 if(resID >= 0){
				 try {
					// When loading fails, loadSticker returns null; calling get() on it throws,
					// the catch swallows that, and nothing is added.
					Bitmap sticker = loadSticker(resID).get();

					addStickerImage(sticker,false, true);
				} catch (Exception err) {
				}  
			 }

		 }
		 else if (requestCode == 45 && resultCode == RESULT_OK && null != data) {
			 // Get the Image from data
			 Uri selectedImage = data.getData();

			 // Request 45 is CropActivity's answer: its URI becomes this activity's result and the
			 // editor closes.
			 Intent intent1 = new Intent();
			 intent1.setData(selectedImage);
			 setResult(RESULT_OK, intent1);
			 finish();
		 }

	 }


	 /**
	  * The branches mix else-if and separate ifs. The gallery and main-layout cases return early,
	  * while every later branch falls through to the shared invalidateAll and hideGalleryIfIdle at
	  * the end.
	  */
	 @Override
	 public void onClick(View v) {
		 if(v.getId() == R.id.gallery){

			 try{

				 // Request code 1 ties this pick to the first branch of onActivityResult.
				 Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				 startActivityForResult(i, 1);
			 } catch (Exception err){

				 if (debugMode) err.printStackTrace();
			 }
			 return;
			 
		 }else if(v.getId() == R.id.mainlayout) {

			 try{
				 // activeTouchView is null until an image has been added, so this throws into the
				 // catch before then.
				 mainHelper.invalidateAll();
				 activeTouchView.contentView.invalidate();
			 } catch (Exception err){

				 if (debugMode) err.printStackTrace();
			 }
			 return;
		 }else if(v.getId() == R.id.shape_done_btn) {
			 
			 //Do this when "done" button is clicked from shape layout
			 
			 try {
				 
				 // Stickers leave editing state before the canvas is rendered into its drawing
				 // cache, so the snapshot has none in editing state.
				 mainHelper.invalidateAll();
				 
				 deselectAllStickers();
				 
				 canvasLayout.setDrawingCacheEnabled(true);
				 Bitmap originalBitmap = canvasLayout.getDrawingCache();
				 
					 // The copy must be made before the drawing cache is disabled below, because
					 // disabling discards the cached bitmap; the copy is what gets saved.
					 WeakReference<Bitmap> bmRef = new WeakReference<Bitmap>(originalBitmap.copy(Bitmap.Config.ARGB_8888, false));
					
					 Bitmap workingBitmap = bmRef.get();
				 
				 canvasLayout.invalidate();
				 canvasLayout.setDrawingCacheEnabled(false);
				 
				 editing = false;
				 
				int quality = 100;
				UUID uuid = UUID.randomUUID();
				// saveBitmap writes to external storage under a random UUID name and sets
				// savedImagePath, which the existence check below reads.
				saveBitmap(uuid.toString(), quality, workingBitmap);
				
				//crop image
						File file = new File(savedImagePath);
				// CropActivity receives the saved file; its answer comes back as request 45 and is
				// passed on as this activity's result.
				if(file.exists()){
					Uri mainuri = Uri.fromFile(file);
					Intent intent = new Intent(this,CropActivity.class);
					intent.setData(mainuri);
					startActivityForResult(intent, 45);
				}
			} catch (Exception err) {
				
				// Any exception along the export chain ends in this toast.
				Toast.makeText(this, "Please select pic first...", Toast.LENGTH_LONG).show();
			}
		 }if(v.getId() == R.id.choose_stickers_btn){
			 
			 try {
				 
				 Intent intent = new Intent(getApplicationContext(), ImageGridLayoutActivity.class);
				 intent.putExtra("code", 97);
				 // Code 97 goes to ImageGridLayoutActivity as an extra; the reply arrives as
				 // request 98.
				 startActivityForResult(intent, 98);
			 } catch (Exception err) {
				
				 if (debugMode) err.printStackTrace();
			 }
		 }
		 // The other galleries close, the done and apply controls replace the shape buttons, and
		 // cropImageView shows currentBitmap. Nothing is committed until the done button.
		 if(v.getId() == 2){// Cropping Gallery

			 if (effectGallery.getVisibility()==View.VISIBLE)
				 effectGallery.setVisibility(View.GONE);

			 if (borderGallery.getVisibility()==View.VISIBLE)
				 borderGallery.setVisibility(View.GONE);

			 if(orientationGallery.getVisibility() == View.VISIBLE)
				 orientationGallery.setVisibility(View.GONE);
			 
			 shapeButtonLayout.setVisibility(View.GONE);
			 applyLayout.setVisibility(View.VISIBLE);
			 doneButton.setVisibility(View.VISIBLE);

			 editing=false;
			 canExit = false;
			 cropImageView.setImageBitmap(currentBitmap);
			 cropImageView.setVisibility(View.VISIBLE);

			 // buttonGallery animates out, and SwapViewAnimationListener puts cropGallery in its
			 // place.
			 this.animateHideTo(buttonGallery, cropGallery);
		 }

		 if(v.getId() == 8) { // orientation gallery
		 	shapeButtonLayout.setVisibility(View.GONE);
			applyLayout.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.VISIBLE);
			editing=false;
			hideAllGalleries();
			// The orientation tool edits a mutable copy, so Back can drop it without touching
			// currentBitmap; done copies it back.
			orientationBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
			canExit = false;
			this.animateHideTo(buttonGallery, orientationGallery);
		}

		 if(v.getId() == 1){ // filter gallery

			 editing = false;
			 hideAllGalleries();
			 selectedEffect = -1;

			 canExit = false;
			 this.animateHideTo(buttonGallery, effectGallery);
			 this.animateShowPanel(applyLayout, doneButton, 1);

			 seekBar.setMax(100);
		 }

		 if(v.getId() == 4) {//reset gallery
			 editing = false;
			 hideAllGalleries();
			 
			 // The dialog's yes and no actions live in RestoreOriginalClickListener and
			 // ImageEditorDismissClickListener.
			 showResetDialog("Do you want to reset all edit?");

			 canExit = true;
		 }

		 // Done commits whichever tool gallery is visible: the crop result, the bordered bitmap or
		 // the orientation copy replaces currentBitmap. For the effect gallery only the panels are
		 // hidden.
		 if(v.getId() == R.id.pic_done_layout){
		 
			 shapeButtonLayout.setVisibility(View.VISIBLE);
			 doneButton.setVisibility(View.GONE);
			 applyLayout.setVisibility(View.GONE);
			
			 if(cropGallery.getVisibility() == View.VISIBLE){
				 // The cropped image is copied into a mutable ARGB_8888 bitmap, and the main
				 // TouchView is rebuilt from that copy. The bitmap from getCroppedImage is
				 // recycled afterwards; the copy is what stays in use.
				 Bitmap cropedBitmap = cropImageView.getCroppedImage();
				 currentBitmap = cropedBitmap.copy(Bitmap.Config.ARGB_8888, true);
				 cropGallery.setVisibility(View.GONE);
				 cropImageView.setVisibility(View.GONE);
				 cropImageView.setImageResource(0);
				 
				 canvasLayout.removeView(currentTouchView);
				 try{
					addTouchImage(currentBitmap, true);
				 }catch(Exception err){ }
				 
				 if(cropedBitmap != null){
					 if(!cropedBitmap.isRecycled()){
						 cropedBitmap.recycle();
						 System.gc();
					 }
				 }
			 }		

			 if(effectGallery.getVisibility() == View.VISIBLE){
				 // Uses INVISIBLE where the other branches use GONE, so these views keep their
				 // layout space.
				 effectGallery.setVisibility(View.INVISIBLE);
				 seekBarLayout.setVisibility(View.INVISIBLE);
			 }
			 if(borderGallery.getVisibility() == View.VISIBLE){
				 borderGallery.setVisibility(View.GONE);
				 seekBarLayout.setVisibility(View.GONE);
				 currentBitmap = borderBitmap.copy(Bitmap.Config.ARGB_8888, true);
			 }
			 if(orientationGallery.getVisibility() == View.VISIBLE){
				orientationGallery.setVisibility(View.GONE);
				// The copy keeps orientationBitmap's own config.
				currentBitmap = orientationBitmap.copy(orientationBitmap.getConfig(), true);
			}

			 // The tool strip comes back with hideUpAnim.
			 buttonGallery.startAnimation(this.hideUpAnim);
			 buttonGallery.setVisibility(View.VISIBLE);

			 canExit = true;

		 }
		
		 // Reached by every click except the gallery and main-layout ones.
		 mainHelper.invalidateAll();
		 hideGalleryIfIdle();
	 }
	 
	 
	 public void onImageChanged(){}
	 public void onEditChanged(){}
	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.image_editor);

		 // the editor needs OpenGL ES 2.0
		 final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		 final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		 // reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means 2.0.
		 // finish() does not end onCreate, so the setup below still runs before the activity
		 // closes.
		 final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
		 
		 if(!supportsEs2){
			 Toast.makeText(getApplicationContext(), "Editor is not supported in this device.", Toast.LENGTH_SHORT).show();
			 finish();
		 }

		 DisplayMetrics metrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 screenHeight = metrics.heightPixels;
		 screenWidth = metrics.widthPixels;

		 // The screen width in pixels is the size computeTargetSize fits picked images to.
		 maxWidth = screenWidth;

		 buttonGallery = (LinearLayout) findViewById(R.id.btn_gallery);
		 buttonGallery.setVisibility(View.VISIBLE);
		 doneButton = (Button) findViewById(R.id.pic_done_layout);
		 applyLayout = (LinearLayout) findViewById(R.id.pic_apply_layout);
		 galleryLayout = (RelativeLayout) findViewById(R.id.gallery_layout);
		 // The tool strip starts hidden and appears once an image is picked.
		 galleryLayout.setVisibility(View.GONE);
		 doneButton.setVisibility(View.INVISIBLE);
		 applyLayout.setVisibility(View.GONE);
		 effectGallery = (LinearLayout) findViewById(R.id.effect_gallery);

		 mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);

		 cropGallery = (LinearLayout) findViewById(R.id.crop_gallery);
		 borderGallery = (LinearLayout) findViewById(R.id.border_gallery);
		 cropImageView = (CropImageView) findViewById(R.id.pic_CropImageView);

		 orientationGallery = (LinearLayout) findViewById(R.id.orientation_gallery);
		 orientationGallery.setVisibility(View.GONE);
		 
		 cropImageView.setGuidelines(1);
		 cropImageView.setImageResource(0);
		 cropImageView.setVisibility(View.GONE);
		 effectGallery.setVisibility(View.GONE);
		 borderGallery.setVisibility(View.GONE);
		 cropGallery.setVisibility(View.GONE);
		 seekBar = (SeekBar) findViewById(R.id.pic_seekbar);
		 seekBar.setOnSeekBarChangeListener(this);
		 titleText = (TextView) findViewById(R.id.pic_txt_editor);
		 seekBarLayout = (LinearLayout) findViewById(R.id.seekbarlayout);
		 seekBarLayout.setVisibility(View.GONE);

		 doneButton.setOnClickListener(this);
		 applyLayout.setOnClickListener(this);
		 shapeDoneButton = (Button) findViewById(R.id.shape_done_btn);
		 shapeDoneButton.setOnClickListener(this);
		 galleryButton = (Button) findViewById(R.id.gallery);
		 galleryButton.setOnClickListener(this);
		 stickersButton = (Button)findViewById(R.id.choose_stickers_btn);
		 stickersButton.setOnClickListener(this);
		 canvasLayout = (RelativeLayout) findViewById(R.id.canvasPic);
		 canvasLayout.setOnClickListener(this);
		 mainLayout.setOnClickListener(this);
		 shapeButtonLayout = (LinearLayout) findViewById(R.id.shape_button_layout);
		 mainLayout.setOnClickListener(this);
		 sdkVersion = Build.VERSION.SDK_INT;
		 mainHelper = new ViewInvalidator(this);

		 // Loaded once and shared; animateHideTo and animateShowPanel replace the listener on
		 // hideAnim and showUpAnim each time they run.
		 hideAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims);
		 slideInAnim = AnimationUtils.loadAnimation(this, R.anim.rightleft_gallery_anims);
		 showUpAnim = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_up);
		 slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_up);
		 showDownAnim = AnimationUtils.loadAnimation(this, R.anim.show_button_anims_down);
		 hideUpAnim = AnimationUtils.loadAnimation(this, R.anim.hide_button_anims_up);

	 }

	 @Override
	 public void onDestroy() {
		 // Recycles the three bitmaps this activity holds. Each is first checked for null and for
		 // an earlier recycle, since Back may already have released orientationBitmap or
		 // borderBitmap.
		 super.onDestroy();

		 editing = false;
		 
		 if(currentBitmap != null){
			 if(!currentBitmap.isRecycled()){
				 currentBitmap.recycle();
				 currentBitmap = null;
				 System.gc();
			 }
		 }
		 if(orientationBitmap != null){
			 if(!orientationBitmap.isRecycled()){
				 orientationBitmap.recycle();
				 orientationBitmap = null;
				 System.gc();
			 }
		 }
		 if(borderBitmap != null){
			 if(!borderBitmap.isRecycled()){
				 borderBitmap.recycle();
				 borderBitmap = null;
				 System.gc();
			 }
		 }
	 }
	 
	/**
	 * Handles Back Button Press
	 */
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back with a tool open cancels that tool, recycles its working bitmap and returns
			// false. With no tool open and canExit set, it shows the exit confirmation and
			// consumes the key.
			// Back stays out of the base handler, which would finish the activity on the key's release.
			if (keyCode != KeyEvent.KEYCODE_BACK) super.onKeyDown(keyCode, event);
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (cropGallery.getVisibility() == View.VISIBLE || effectGallery.getVisibility() == View.VISIBLE 
						|| borderGallery.getVisibility() == View.VISIBLE || orientationGallery.getVisibility() == View.VISIBLE) {
					canExit = true;
					buttonGallery.setVisibility(View.VISIBLE);
					buttonGallery.startAnimation(hideUpAnim);
					// The arguments are in the opposite order to the filter branch of onClick:
					// here doneButton is the view to hide and applyLayout the view to show.
					this.animateShowPanel(doneButton, applyLayout, 9);
					// Cropping has no working bitmap of its own to recycle, so clearing
					// cropImageView's image is enough.
					if (cropGallery.getVisibility() == View.VISIBLE) {
						cropImageView.setVisibility(View.GONE);
						cropGallery.setVisibility(View.GONE);
						cropImageView.setImageResource(0);
					}
					if (effectGallery.getVisibility() == View.VISIBLE) {
						effectGallery.setVisibility(View.GONE);
						seekBarLayout.setVisibility(View.GONE);
					}
					
					if(orientationGallery.getVisibility() == View.VISIBLE){

						orientationGallery.setVisibility(View.GONE);

						if(orientationBitmap != null){
							if(!orientationBitmap.isRecycled()){
								orientationBitmap.recycle();
								orientationBitmap = null;
								System.gc();
							}
						}
					}

					if (borderGallery.getVisibility() == View.VISIBLE) {
						seekBarLayout.setVisibility(View.GONE);
						borderGallery.setVisibility(View.GONE);
						if(borderBitmap != null){
							if(!borderBitmap.isRecycled()){
								borderBitmap.recycle();
								borderBitmap = null;
								System.gc();
							}
						}
					}
				} else {
					if (canExit) {
						// exit confirmation dialog
						 showAlertDialog(getString(R.string.pic_exit_txt), 2);
						 return true;
					}
				}
			}
			// Keys other than Back also return false here, after the base handler has seen them.
			return false;
		}


	 @Override
	 public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		 if (borderGallery.getVisibility() == View.VISIBLE) {
			 // Only the border tool uses the bar live. Progress 0 gives a 2-pixel border, and
			 // progress 6 gives the default 8.
			 borderWidth = progress + 2;
		 }
	 }

	 @Override
	 public void onStartTrackingTouch(SeekBar seekBar) {
	 
	 }

	 @Override
	 public void onStopTrackingTouch(SeekBar seekBar) {
		 // The border is rebuilt once per release, not on every progress step. It is always drawn
		 // from currentBitmap, so a new release replaces the border instead of adding another on
		 // top.
		 if (borderGallery.getVisibility() == View.VISIBLE) {
			 Bitmap old_bitmap = borderBitmap;
			 borderBitmap = applyBorder(currentBitmap, borderWidth, borderColor);
			 // The previous result is recycled only after the new one exists.
			 if(old_bitmap != null){
				 if(!old_bitmap.isRecycled()){
					 old_bitmap.recycle();
					 old_bitmap = null;
					 System.gc();
				 }
			 }
		 } else if(effectGallery.getVisibility() == View.VISIBLE){
			 
			 try {
				 
				 if(stickerIndex >= 0){
				 }
				  
			} catch (OutOfMemoryError | Exception w) { 
			}
		 }
	 }
	 
	 @Override
	 public void onAnimationEnd(Animation animation) {

	 }
	 @Override
	 public void onAnimationRepeat(Animation animation) {

	 }
	 @Override
	 public void onAnimationStart(Animation animation) {

	 }
	 
	 
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus){
		 super.onWindowFocusChanged(hasFocus);
		 
		 // Refreshes the canvas and main layout whenever window focus changes, for example when a
		 // dialog or child activity closes; errors are ignored.
		 try {
			 
			 canvasLayout.invalidate();
			 
			 mainLayout.invalidate();
			 mainLayout.requestLayout();
			 
		} catch (Exception err) {
		}
	 }


	/**
	 * Computes targetWidth and targetHeight so that the image at the given path fits the given maxWidth
	 * @param path
	 * @param maxWidth
	 */
	final void computeTargetSize(final String path, float maxWidth) {
		
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		
		// If the bounds decode fails, BitmapFactory reports -1 for both sides, which gives ratio 1
		// and a square target of maxWidth.
		float ratio  = (float) o.outWidth / (float) o.outHeight;
		
		// Only images more than twice as wide as tall are fitted by width. With maxWidth 1080, a
		// 3000x1000 image gives ratio 3 and a 1080x360 target. A 4000x3000 image gives ratio 1.33
		// and 1440x1080, since at ratio 2 or less maxWidth is applied to the height.
		if(ratio > 2){
			
			targetWidth = (int) maxWidth;
			targetHeight = (int) (maxWidth / ratio);
		}else {
			
			targetWidth = (int) (ratio * maxWidth);
			targetHeight = (int) maxWidth;
		}
	}
	 
	
	/**
	 * Loads the sticker at the given index from the assets
	 * @param index 
	 * @return Bitmap weak reference
	 */
	
	private WeakReference<Bitmap> loadSticker(int index){
		try {
			// load stickers from the assets folder
			AssetManager assman;
			assman = getAssets();
			// The index is a position in the stickers asset folder listing, in the order
			// AssetManager.list returns it. An index out of range throws into the catch, and the
			// method returns null.
			String[] stickerFiles = assman.list("stickers");
			int len = stickerFiles.length;
			
			String folder_main = "stickers" + File.separator;
			
			InputStream ims = getAssets().open(folder_main+stickerFiles[index]);
			
			Bitmap sticker = BitmapFactory.decodeStream(ims);
			ims.close();
			
			return new WeakReference<Bitmap>(sticker);
			
		} catch (Exception err) {
			
			if(debugMode){
				err.printStackTrace();
			}
		}
		
		return null;
	}

	/**
	 * Decodes the image at the given path, downsampled by powers of two until its width fits targetWidth.
	 */
	public Bitmap loadSampledBitmap(String imagePathInDevice, float rotationDegrees) {
		 
		System.gc();
		
		BitmapFactory.Options o1;
		int scale;
		int width;
		int height;
		
		try {
			o1 = new BitmapFactory.Options();
			o1.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(imagePathInDevice);
			BitmapFactory.decodeStream(boundsStream, null, o1);
			boundsStream.close();

			scale = 1;

			width = o1.outWidth;
			height = o1.outHeight;
		} catch (IOException e) {
			// A missing or unreadable file returns null, which onActivityResult turns into a
			// toast.
			return null;
		}

		// targetWidth must come from computeTargetSize first. The width is halved before each
		// test, so scale stops at the largest power of two whose decoded width still exceeds
		// targetWidth. Example, 4000 wide with targetWidth 1440: 2000 is above it, so scale
		// becomes 2; 1000 is not, so decoding uses inSampleSize 2 and gives about 2000 pixels. A
		// file narrower than twice targetWidth decodes at full size.
		while (true) {
			if((width/=2)<=targetWidth) {

				o1.inJustDecodeBounds = false;
				o1.inDither = false;
				o1.inSampleSize = scale;
				o1.inScaled = false;
				o1.inPreferredConfig = Bitmap.Config.ARGB_8888;
				
				try {
					FileInputStream stream = new FileInputStream(imagePathInDevice);
					Bitmap prescaledImage = BitmapFactory.decodeStream(stream, null, o1);
					stream.close();
					if (prescaledImage == null) {
						return null;
					}
					
					Matrix matrix = new Matrix();
					// Applies the EXIF rotation to the decoded pixels without filtering; for 90 or
					// 270 degrees the result has width and height swapped.
					matrix.postRotate(rotationDegrees);
					
					return Bitmap.createBitmap(prescaledImage, 0, 0, prescaledImage.getWidth(), prescaledImage.getHeight(),
							matrix, false);
					
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			height /= 2;
			scale *= 2;
		}
	 }
	 
	/**
	 * helper method to check if the image was rotated when taken
	 * @param imagePath
	 * @return rotation in degrees
	 */
	float readExifRotation(String imagePath){
		
	    ExifInterface exif;
	    int exifOrientation = 0;
	    float rotation_in_degrees = 0;
		try {
			exif = new ExifInterface(imagePath);
			exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
		            ExifInterface.ORIENTATION_NORMAL);

			// Only the three plain rotations are mapped. Mirrored orientations, a missing tag and
			// a read error all give 0.
			switch (exifOrientation) {
			      case ExifInterface.ORIENTATION_ROTATE_90:
			        rotation_in_degrees = 90;
			        break;
			     case ExifInterface.ORIENTATION_ROTATE_180:
			        rotation_in_degrees = 180;
			        break;
			     case ExifInterface.ORIENTATION_ROTATE_270:
			     rotation_in_degrees = 270;
			            break;
			    default:
			       break;
			  }
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation_in_degrees;
	}
	 
	
	/**
	 * provide the bitmap source and border width. 
	 * 
	 * @param source - source bitmap to set the border
	 * @param borderWidth - width of the border (set 0 for no border) 
	 * @param color - border color
	 */
	 protected Bitmap applyBorder(Bitmap source, int borderWidth, int color) {

		 // The result has the source's size. The whole canvas is filled with the color, then the
		 // source's inner rectangle is copied onto the same rectangle, so the border covers the
		 // outer borderWidth pixels instead of enlarging the picture. Example: 1000x800 with width
		 // 8 keeps source pixels (8,8) to (992,792).
		 Bitmap bmOverlay = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		 Canvas canvas = new Canvas(bmOverlay);

			Paint paint = new Paint();

			Rect destRect = new Rect(
					borderWidth, borderWidth, source.getWidth() - borderWidth,
					source.getHeight() - borderWidth);
			RectF rect = new RectF(destRect);

			paint.setAntiAlias(true);

			canvas.drawColor(color);

			canvas.drawBitmap(source, destRect, destRect, paint);
		return bmOverlay;
	 }

	 public Bitmap rotateBitmap(Bitmap b, float degrees){
		
		Matrix matrix = new Matrix();
		 matrix.postRotate(degrees);
		 // Filtered rotation; for 90 or 270 degrees the new bitmap has width and height swapped.
		 return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
	 }
	 
	 public Bitmap flipBitmap(Bitmap b, int type){
			 Matrix matrix = new Matrix();
			 // Type 1 negates y, mirroring top to bottom; type 2 negates x, mirroring left to
			 // right. Any other type returns null, so callers must pass 1 or 2.
			 if(type == 1){
				 matrix.preScale(1.0f, -1.0f);
			 } else if(type == 2){
				 matrix.preScale(-1.0f, 1.0f);
			 } else {
				 return null;
			 }

			 // recreate the new Bitmap
			 return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

	 }
	 
	 public void animateHideTo(View toHide, View toShow) {
		 
		 toHide.startAnimation(hideAnim);
		 
		 // hideAnim is a single shared instance, so this replaces any listener a previous call
		 // attached; SwapViewAnimationListener performs the swap to toShow.
		 hideAnim.setAnimationListener(new SwapViewAnimationListener(this, toHide, toShow));
	 }
	 
	 public void animateShowPanel(View toHide, View toShow, int type){
		 
		 // showUpAnim runs on both toShow and titleText at once; its listener receives toShow,
		 // toHide and type.
		 toShow.startAnimation(showUpAnim);
		 titleText.startAnimation(showUpAnim);
		 
		 showUpAnim.setAnimationListener(new TextAnimationListener(this, toShow, toHide, type));
	 }
	 
	 public void showResetDialog(String msg){
		 
		 Dialog dialog = new Dialog(this);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        dialog.setContentView(R.layout.pic_reset_dialog);
	        
	        TextView questionText = (TextView)dialog.findViewById(R.id.pic_reset_txt);
	        questionText.setText(msg);

			TextView resetText = (TextView) dialog.findViewById(R.id.pic_dialog_yes);
	        TextView continueText = (TextView) dialog.findViewById(R.id.pic_dialog_no);
	        resetText.setText(getString(R.string.reset_edt));
	        continueText.setText(getString(R.string.continue_edt));
	        
	        // Each listener gets the dialog so it can close it.
	        resetText.setOnClickListener(new RestoreOriginalClickListener(this, dialog));
	        
	        continueText.setOnClickListener(new ImageEditorDismissClickListener(this, dialog));
	        
			dialog.show();
	 }
	 
	 @SuppressLint("InlinedApi")
	public void addTouchImage(Bitmap bm, boolean addingFor){
		 
		 try{
			TouchView tv = new TouchView(this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			tv.setImage(bm);
			canvasLayout.addView(tv, lp);
			activeTouchView = tv.state;
			tv.state.contentView.bringToFront();
				
			// true marks the main picture, which becomes currentTouchView; onActivityResult and
			// crop-done remove it before adding a replacement. false adds an extra image, kept in
			// touchViews and marked selected. Either way activeTouchView points at the newest one.
			if(addingFor){ // addingFor = true, currentTouchView = tv
				currentTouchView = tv;
				onEditChanged();
			}else {
				
				if(touchViews == null)
					touchViews = new ArrayList<TouchView>(0);
				touchViews.add(tv);
				tv.state.selected = true;
				tv.state.contentView.bringToFront();
			}
			
			canvasLayout.invalidate();
			canvasLayout.requestLayout();
		 } catch (Exception err){

			 if (debugMode) err.printStackTrace();
		 }
	 }
	
	 public void addStickerImage(Bitmap bm, boolean addingFor, boolean testActiveFeature){
		 
		 try {
			 
			if(stickerViews == null)
				stickerViews = new ArrayList<View>();
			
			final StickerView stickerView = new StickerView(this);
			// Each sticker goes through MainActivity.disableHardwareRendering before its bitmap is
			// set.
			MainActivity.disableHardwareRendering(stickerView);
			stickerView.setBitmap(bm);
			stickerView.testActiveFeature = testActiveFeature;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			canvasLayout.addView(stickerView, params);
			// The sticker is kept both in stickerViews and in canvasLayout, and selectSticker
			// makes it the one in editing state.
			stickerViews.add(stickerView);
			selectSticker(stickerView);
			stickerView.setOperationListener(new ImageEditorStickerListener(this,stickerView));
			if(addingFor){ 
				onEditChanged();
			} else {
				
				if(testActiveFeature){
					stickerView.testActiveFeature = true;
				} else {
					
					stickerView.testActiveFeature = false;
				}
				
				onEditChanged();
			}
			onEditChanged();
			canvasLayout.invalidate();
			canvasLayout.requestLayout();
		} catch (Exception err) {
			
			if (debugMode) err.printStackTrace();
		}
	 }
	 
	 /**
	  * Switches the previous activeSticker out of editing state before putting the given one in,
	  * so selection moves from sticker to sticker. The argument must not be null.
	  */
	 private void selectSticker(StickerView sticker){
			if (activeSticker != null) {
				activeSticker.setEditing(false);
			}
			activeSticker = sticker;
			activeSticker.setEditing(true);
		}

	public boolean saveBitmap(String fileName, int quality, Bitmap bitmap){
		
		// Writes into the root of external storage. savedImagePath is set before any I/O, so it
		// holds the new path even when writing fails, and the method returns true in every case.
		File sdCard = Environment.getExternalStorageDirectory();
		
		String dirPath = sdCard.toString() + File.separator;
		File dir = new File(dirPath);
		dir.mkdirs();
		
		FileOutputStream output;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 5;
		
		savedImagePath = dirPath + File.separator + fileName + ".jpg";
	
		File file = new File(savedImagePath);
		
		try {
		    
			boolean fileExists = file.exists();
			
			// An existing file with the same name is deleted and recreated, so it is overwritten.
			if(fileExists){
				
				file.delete();
				file.createNewFile();
			} else {
				
				file.createNewFile();
			}
			
			output = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(output);
		    
			// The bitmap is stored as PNG, for which the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
		    
			bos.flush();
		    bos.close();
		    
			try {
				// The media scan registers the new file with the media store; a failure to start
				// it is ignored.
				MediaScannerConnection.scanFile(this,
						new String[]{file.toString()}, null,
						new ImageEditorMediaScanListener(this));
			} catch(Exception err){
									
			}
			
		} catch (NullPointerException e){
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	 
	 void showAlertDialog(String message,int type){
			// The dialog cannot be cancelled, so it closes only through its two buttons; the
			// positive button's listener also receives type.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert_dialog_header_icon);
			dialog.setCancelable(false);
			TextView title = (TextView) dialog.findViewById(R.id.title);
			TextView msg = (TextView) dialog.findViewById(R.id.message);

			Typeface typeFace = FontUtils.getTypeface(this);

			title.setTextSize(20);
			title.setTypeface(typeFace, Typeface.BOLD);
			title.setText(getResources().getString(R.string.alert));
			msg.setTypeface(typeFace);
			msg.setText(message);

			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.findViewById(R.id.positive_button).setOnClickListener(new ImageEditorExitClickListener(this, dialog, type));
			dialog.findViewById(R.id.negative_button).setOnClickListener(new ImageEditorCancelClickListener(this, dialog));
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(dialog.getWindow().getAttributes());
			DeviceUtils deviceutils = new DeviceUtils();
			int d[] = deviceutils.getScreenSize(this);
			// The width is four fifths of d[0]. Types 1 to 4 get half of d[1] as height, and
			// others get d[0] less a sixth. Example with d = {1080, 1920}: 864 wide, and 960 tall
			// for type 2 or 900 tall otherwise.
			int width = d[0] - d[0] / 5;
			int height;
			if(type==1||type==2||type==3||type==4) {
				height = d[1] / 2;
			}else{
				height=d[0] - d[0] / 6;
			}
			lp.width = width;
			lp.height = height;
			dialog.show();
			dialog.getWindow().setAttributes(lp);
		}

	}
