/*
 * Full-screen activity that shows a card image from the app's assets so a colour can be picked
 * from it by touch. The intent supplies the orientation, result folder, card index, starting
 * colour and card folder. Touch picking, apply and back are handled by separate listener classes.
 * They and the back key end in returnResult, which sends the colour, folder and index back with
 * RESULT_OK and finishes.
 */
package com.rallarel.textDecorator;

import com.rallarel.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.FontUtils;
import com.rallarel.utils.PreferenceKeys;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class PickColorFromImageActivity extends Activity {

	int selectedColor = Color.WHITE;
	String resultFolder;
	int cardIndex = 0;
	ImageView imageHolder;
	private String cardFolder;
	Bitmap cachedBitmap;
	float lastX;
	float lastY;

	@Override
	public void onBackPressed(){
		// Back sends colour code 0 with the original folder and index, still under RESULT_OK.
		returnResult(0,resultFolder,cardIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		try {
			// Any orientation other than landscape, including a missing extra, locks the screen to
			// portrait.
			int orientation = getIntent().getIntExtra("ORIENTATION", Configuration.ORIENTATION_PORTRAIT);
			if(orientation == Configuration.ORIENTATION_LANDSCAPE)
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			else
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Sets the Potrait mode of the Activity
		} catch (Exception ex) {}

		setContentView(R.layout.activity_color_picker);

		resultFolder = getIntent().getStringExtra(PreferenceKeys.RESULT_FOLDER);
		cardIndex = getIntent().getIntExtra(PreferenceKeys.CARD_INDEX,0);
		// With no colour in the intent this becomes transparent, replacing the field's white
		// default.
		selectedColor = getIntent().getIntExtra(PreferenceKeys.SELECTED_COLOR,Color.TRANSPARENT);
		cardFolder = getIntent().getStringExtra(PreferenceKeys.CARD_FOLDER);

		imageHolder = findViewById(R.id.image_holder_iv);
		TextView colorName = findViewById(R.id.color_tv);
		colorName.setTypeface(FontUtils.getTypeface(this));

		try {

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			WeakReference<Bitmap> bitmapRef = loadCardBitmap(cardIndex, cardFolder, displaymetrics.widthPixels, displaymetrics.heightPixels);

			if (bitmapRef != null) {
				Bitmap bitmap = bitmapRef.get();
				if (bitmap != null) {
					imageHolder.setImageBitmap(Bitmap.createBitmap(bitmap));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		ImageView selectedColorIV = findViewById(R.id.selected_color_iv);
		selectedColorIV.setBackgroundColor(selectedColor);


		ImageView applyIV = findViewById(R.id.done_iv);
		ImageView backIV = findViewById(R.id.go_back);

		imageHolder.setOnTouchListener(new PickColorTouchListener(this,selectedColorIV));
		applyIV.setOnClickListener(new ApplyColorClickListener(this));
		backIV.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Recycles the bitmap only if one is set and not already recycled, then drops the
		// reference.
		if(cachedBitmap !=null && ! cachedBitmap.isRecycled()){
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	/**
	 * Lists cards/<cardFolder> in assets, opens the file at cardIndex and decodes it. Any
	 * exception, including an index past the end, yields null. The stream is closed in finally
	 * whether or not decoding succeeds.
	 */
	private WeakReference<Bitmap> loadCardBitmap(int cardIndex, String cardFolder, int width, int height) throws IOException {

		String[] cards = null;
		InputStream stream = null;
		try {
			// With an empty folder name the listing is skipped, cards stays null, and the next
			// line throws into the catch, so the method returns null.
			if (cardFolder == null || !cardFolder.equalsIgnoreCase("")) {
				try {
					cards = getAssets().list("cards" + File.separator + cardFolder);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			stream = getAssets().open("cards" + File.separator + cardFolder + File.separator + cards[cardIndex]);
			return new WeakReference<Bitmap>(BitmapFactory.decodeStream(stream));
		} catch (Exception e) {
			if (MainActivity.debugMode)
				e.printStackTrace();
			return null;
		} finally {
			if (stream != null)
				stream.close();
		}
	}

	/**
	 * The result code is always RESULT_OK, so the caller can tell apply from back only by the
	 * colour code.
	 */
	final void returnResult(int selectedColorCode, String folderName, int fileIndex) {

		Bundle results = new Bundle();
		results.putInt(PreferenceKeys.SELECTED_COLOR, selectedColorCode);
		results.putString(PreferenceKeys.RESULT_FOLDER, folderName);
		results.putInt(PreferenceKeys.CARD_INDEX, fileIndex);

		Intent intent = new Intent();
		intent.putExtras(results);

		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
