/*
 * Lets the user crop an image passed in the launching intent's data URI and returns the crop as a
 * PNG file URI. On creation a loading task turns the URI into a file path, reads the EXIF
 * rotation, sizes the decode to the screen width and shows the rotated, downsampled bitmap in the
 * crop view. The done menu action starts a save task. It takes the crop and shrinks it when either
 * side reaches the display size, writes it under a random name in external storage, then finishes
 * with RESULT_OK and the file URI. Back, up and the home item open a confirmation dialog instead
 * of leaving directly.
 */
package com.rallarel.imageLib.editor;

import com.rallarel.R;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.rallarel.utils.BitmapUtils;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CropActivity extends AppCompatActivity {
	CropImageView cropImageView;
	ImageView	croppedImageView;
	String 		imagePath;
	Uri			imageUri;
	/**
	 * loadedBitmap is the rotated, downsampled source shown for cropping. croppedBitmap is written
	 * by both the crop preview action and the save task, so the saved image is always taken fresh
	 * from the crop view, not from the preview.
	 */
	Bitmap		loadedBitmap,croppedBitmap;
	ProgressDialog progressDialog;
	/**
	 * maxWidth and maxHeight are written by computeTargetSize and read by decodeSampledBitmap, so
	 * the first must run before the second for each image. screenWidth is the display width in
	 * pixels, captured in onCreate.
	 */
	int			maxWidth,maxHeight,screenWidth;
	/**
	 * saveBitmapToPng sets this before it tries to write, so readers check that the file exists
	 * rather than trusting the path.
	 */
	String savedFilePath;
	/**
	 * The defaults match the 10:10 ratio set on the crop view in onCreate. These fields are only
	 * carried across instance-state save and restore.
	 */
	private  int aspectRatioX = 10;  
	private  int aspectRatioY = 10;	
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	private Toolbar toolbar;
	
	/**
	 * Function to compute targeted size
	 */
	private void computeTargetSize(String path, float screenWidth) { 

		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(path, options); 

		// Width over height: 4000x3000 gives about 1.33 and 6000x2000 gives 3.
		float ratio = ((float)options.outWidth) / ((float)options.outHeight); 

		// Only images more than twice as wide as tall are bounded by width; all others use the
		// screen width as their height bound. With screenWidth 1080, the 4000x3000 image gets
		// maxHeight 1080 and maxWidth 1440, and the 6000x2000 one gets maxWidth 1080 and maxHeight
		// 360.
		if (ratio > 2) { 
			maxWidth = (int)(screenWidth); 
			maxHeight = (int)(screenWidth / ratio); 
		} else { 
			maxHeight = (int)(screenWidth); 
			maxWidth = (int)(screenWidth * ratio); 
		}
	}
	
	/**
	 * Function to read image uri from intent
	 */
	private void readImageUriFromIntent() {
		// Called from LoadImageTask.onPreExecute, which runs on the main thread before
		// doInBackground reads imageUri.
		imageUri = getIntent().getData();
	}
	
	/**
     * Set up Tool bar
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {

            toolbar.setTitle("Crop Pic");
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            setSupportActionBar(toolbar);
            try {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Function for handling navigation actions
     */
    @Override
    public boolean onSupportNavigateUp() {
        // The dialog decides whether to leave; returning false reports that the activity was not
        // finished here.
        showAlertDialog(getString(R.string.pic_exit_txt),2);
        return false;
    }
    
    @Override
    public void onBackPressed() {
       // super is not called, so back never closes the screen without going through the
       // confirmation dialog.
       showAlertDialog(getString(R.string.pic_exit_txt),2);
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        preferences = getSharedPreferences("preference", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        cropImageView.setAspectRatio(10, 10);
        croppedImageView = (ImageView) findViewById(R.id.croppedImageView);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // execute() runs onPreExecute synchronously, so the loading dialog is shown and imageUri
        // is read before the toolbar setup below.
        LoadImageTask loadImageTask = new LoadImageTask();
        loadImageTask.execute();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crop_done_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // This compares against the app's own home id. All three exit paths pass 2 as the dialog
        // kind.
        if (id == R.id.home) {
            showAlertDialog(getString(R.string.pic_exit_txt),2);
        }
        else if(id == R.id.action_done){
           // Running on the thread pool means it does not queue behind LoadImageTask on the
           // default serial executor.
           new SaveImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if (id == R.id.action_home) {
            overridePendingTransition(R.anim.fadein, R.anim.zoomout_activity);
        }
        else if (id == R.id.action_crop) {
            // Preview only: the crop is shown in croppedImageView, and nothing is saved until the
            // done action.
            croppedBitmap = cropImageView.getCroppedImage();
            croppedImageView.setImageBitmap(croppedBitmap);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys must match the ones written in onSaveInstanceState.
        aspectRatioX    =   savedInstanceState.getInt("ASPECT_RATIO_X");
        aspectRatioY    =   savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ASPECT_RATIO_X", aspectRatioX);
        outState.putInt("ASPECT_RATIO_Y", aspectRatioY);
    }
    
    /**
     * Function to get exif rotation of image
     */
    private float getExifRotation(String imagePath){
    	try{
	    	ExifInterface exif = new ExifInterface(imagePath);
	        // A missing tag reads as ORIENTATION_NORMAL. Mirrored and transverse orientations fall
	        // through to 0 like normal ones, and so does an unreadable file.
	        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	        if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
	        {
	            return 90;
	        }

	        else if(orientation == ExifInterface.ORIENTATION_ROTATE_180)
	        {
	            return 180;
	        }

	        else if(orientation == ExifInterface.ORIENTATION_ROTATE_270)
	        {
	            return 270;
	        }
	        
    	} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
    	return 0;
    }
 
    /**
     * Function to decode sampled bitmap for cropping
     */
	public Bitmap decodeSampledBitmap(String path, float orientation){

		System.gc();
		BitmapFactory.Options options;
		int scale;
		int width;
		int height;
		try{
            options = new BitmapFactory.Options();
            scale = 1;
            options.inJustDecodeBounds = true;
            // Bounds-only pass that reads the dimensions without allocating pixels; null is
            // returned when the file cannot be read here.
            FileInputStream boundsStream = new FileInputStream(path);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            width = options.outWidth;
            height = options.outHeight;
          }catch (IOException e) {
                return null;
            }
		// Double the sample size until half the width fits into maxWidth, then decode
		while (true) {
            // Example with maxWidth 1440 and a file 4000 px wide: 2000 is still over, so scale
            // becomes 2; then 1000 fits, and the file is decoded with inSampleSize 2 to about 2000
            // px wide. The decoded width therefore stays at most twice maxWidth, and a file no
            // wider than that decodes at scale 1.
            width /= 2;
            if (width <= maxWidth) {
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inSampleSize = scale;
                options.inScaled = false;
                // Full 32-bit colour with no dithering or density scaling, so the decoded size
                // depends only on inSampleSize.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                try {
                    FileInputStream stream = new FileInputStream(path);
                    Bitmap tmp = BitmapFactory.decodeStream(stream, null, options);
                    stream.close();
                    if (tmp == null) {
                        return null;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    // Rotates by the EXIF angle; for 90 or 270 the returned bitmap has its width
                    // and height swapped compared with the decoded one.
                    return Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), matrix, false);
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
	 * To get real path from  uri
	 */
	private String getRealPathFromUri(Uri contentUri) {
        // With no cursor the URI's own path is returned. Otherwise the result is the media DATA
        // column of the first row, or null when there is no row or no such column.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.moveToFirst() && index >= 0 ? cursor.getString(index) : null;
            cursor.close();
            return path;
        }
    }
	
	/**
     * Function to save bitmap to png
     */
    public boolean saveBitmapToPng(String fileName, int quality, Bitmap image){
		// Files go to the root of external storage.
		String path=Environment.getExternalStorageDirectory().toString()+File.separator;
		new File(path).mkdirs();
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inSampleSize=5; 
		savedFilePath = path + File.separator + fileName + ".png";
		File file = new File(savedFilePath);
		try {
			// A file with the same name is replaced; this class only passes random UUID names.
			if (file.exists()){
				file.delete();
				file.createNewFile();
			}
			else {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			try {
				// PNG is lossless, so compress ignores the quality hint. A false result becomes an
				// IOException so that the partial file is deleted below.
				if (!image.compress(Bitmap.CompressFormat.PNG, quality, bos)) {
					throw new IOException("PNG not written");
				}
				bos.flush();
			} finally {
				bos.close();
			}
			String[] paths = new String[1];
			paths[0] = file.toString();            
		} catch (NullPointerException e) {
			file.delete();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return false;
		}
		try{
			// Failures from the notification are ignored; the file stays and true is still
			// returned.
			DeviceUtils.notifyFileSaved(this, file);
		} catch (Exception e) {}
		return true;
	}
    
    /**
	 * Function to show alert dialog
	 */
	void showAlertDialog(String msg, final int WHICH) {
        // The dialog is not cancelable, so only its two buttons close it. The OK button receives
        // WHICH through CropExitClickListener.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_header_icon);
        dialog.setCancelable(false);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        Typeface typeface = FontUtils.getTypeface(CropActivity.this);
        title.setTextSize(20.0f);
        title.setTypeface(typeface,Typeface.BOLD);
        title.setText(getResources().getString(R.string.alert));
        message.setTypeface(typeface);
        message.setText(msg);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View okButton = dialog.findViewById(R.id.positive_button);
        View cancelButton = dialog.findViewById(R.id.negative_button);

        okButton.setOnClickListener(new CropExitClickListener(this,
                dialog, WHICH));
        cancelButton.setOnClickListener(new CropDismissClickListener(
                this, dialog));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        DeviceUtils deviceUtils = new DeviceUtils();
        int[] deviceDimen = deviceUtils.getScreenSize(this);
        int dialogWidth = deviceDimen[0];
        // The width is the screen width less a fifth, so 1080 becomes 864.
        dialogWidth = dialogWidth - (dialogWidth / 5);
        lp.width = dialogWidth;
        // Kinds 1 to 4 use half the screen height. Any other value takes the screen width less a
        // sixth as the height, so 1080 gives 900.
        switch (WHICH){
            case 1:
            case 2:
            case 3:
            case 4:
                lp.height = deviceDimen[1] / 2;
                break;
            default:
                lp.height = deviceDimen[0] - (deviceDimen[0] / 6);
                break;
        }
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }
    
	/**
	 *Class for save cropped image
	 */
	class SaveImageTask extends AsyncTask<Void, Void, Void>{
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
				progressDialog.dismiss();
			}catch(Exception e){}
			// The boolean result is ignored; success is judged by whether the file exists. Because
			// a failed write deletes its file, the activity then stays open.
			saveBitmapToPng(UUID.randomUUID().toString(),100,croppedBitmap);
            File file = new File(savedFilePath);
            if(file.exists()){
                Uri savedImageUri = Uri.fromFile(file);
                Intent intent = new Intent();
                intent.setData(savedImageUri);
                setResult(RESULT_OK,intent);
                finish();
            }

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the activity field so that onPostExecute can dismiss it on the main thread.
			progressDialog = ProgressDialog.show(CropActivity.this, "", "Please wait...");
			progressDialog.setCancelable(false);
		}
		@Override
		protected Void doInBackground(Void... params) {
			DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        int deviceHeight = metrics.heightPixels;
	        int deviceWidth = metrics.widthPixels;
			croppedBitmap = cropImageView.getCroppedImage();
            // Example on a 1080x1920 display: a 1200x800 crop meets the width test and is passed
            // to resizeBitmap with the display size, while a 1000x1900 crop is kept as it is.
            if(croppedBitmap.getWidth() >= deviceWidth || croppedBitmap.getHeight() >= deviceHeight){
                croppedBitmap = BitmapUtils.resizeBitmap(croppedBitmap, deviceWidth, deviceHeight).get();
            }
			return null;
		}
		
	}
	
	/**
	 * AsyncTask for loading image
	 */
	public class LoadImageTask extends AsyncTask<Void, Void, Void>{

		ProgressDialog loadingDialog;
		Float rotation;
		/**
		 * Starts true and is only ever set to true again.
		 */
		Boolean isSupported = true;

		@Override
		protected Void doInBackground(Void... params) {
			// This runs on a worker thread; imageUri was already set in onPreExecute.
			imagePath = getRealPathFromUri(imageUri);
            // Only paths ending in one of the four lowercase extensions are decoded. Any other
            // path, or a null one, leaves loadedBitmap null.
            if (imagePath != null
                    && (imagePath.endsWith(".png")
                        || imagePath.endsWith(".jpg")
                        || imagePath.endsWith(".jpeg")
                        || imagePath.endsWith(".bmp"))){
                rotation = getExifRotation(imagePath);
                computeTargetSize(imagePath, screenWidth);
                loadedBitmap=decodeSampledBitmap(imagePath, rotation);
                isSupported = true;
            }
			return null;
		}

		@Override
		protected void onPreExecute() {
			loadingDialog = ProgressDialog.show(CropActivity.this, "", "Loading...");
			loadingDialog.setCancelable(false);
			readImageUriFromIntent();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			if(isSupported){
				// A null bitmap, from an unmatched extension or a failed decode, shows a toast and
				// closes the activity.
				if(null != loadedBitmap){
					cropImageView.setImageBitmap(loadedBitmap);
				} else {
					Toast.makeText(getApplicationContext(), "Image Format not supported .", Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				Toast.makeText(getApplicationContext(), "Unsupported media file.", Toast.LENGTH_SHORT).show();
				finish();
			}
			// The loading dialog is dismissed on every path, including after finish() has been
			// called.
			loadingDialog.dismiss();
			super.onPostExecute(result);
		}
		
	}
}
