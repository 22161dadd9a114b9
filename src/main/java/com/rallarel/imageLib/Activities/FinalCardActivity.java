/*
 * Shows a finished card image from a file path passed in the launching intent, and lets the user
 * share it or close the screen. onCreate locks the orientation from an extra, displays the image
 * and builds the URI that shareButtonClickListener later sends. doneButtonClickListener returns
 * RESULT_OK to the caller and finishes with a fade-and-zoom transition. Both button methods take a
 * View, so they can be bound as click handlers from the layout.
 */
package com.rallarel.imageLib.Activities;

import com.rallarel.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;


import java.io.File;

public class FinalCardActivity extends AppCompatActivity {

	private ImageView imageView;
	/**
	 * Stays null until onCreate resolves imagePath, and is sent as the share stream extra.
	 */
	private Uri imageUri = null;
	private String imagePath;

	public void doneButtonClickListener(View v) {
		try {
			Intent resultIntent = new Intent();
			// The result intent is empty, so the caller learns of success only through RESULT_OK.
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
			overridePendingTransition(R.anim.fadein,
					R.anim.zoomout_activity);
		} catch (Exception ex) {
			if (MainActivity.debugMode) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Intent mIntent = getIntent();

			// A missing ORIENTATION extra defaults to portrait, and any value other than landscape
			// also locks portrait.
			int orientation = mIntent.getIntExtra("ORIENTATION",
					Configuration.ORIENTATION_PORTRAIT);
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (Exception ex) {

		}
		try {

			setContentView(R.layout.final_card);
			imageView = (ImageView) findViewById(R.id.imageViewFinalCard);
			// Clears any earlier drawable, so nothing old stays on screen when the path is
			// missing.
			imageView.setImageDrawable(null);

			imagePath = getIntent().getExtras().getString("imagePath");
			if (imagePath != null) {
				// From API 24 a FileProvider content URI is built, with the package name plus
				// ".fileprovider" as the authority; older versions use a plain file URI.
				if (Build.VERSION.SDK_INT >= 24) {
					try {
						File file = new File(imagePath);

						imageUri = FileProvider.getUriForFile(this,
								this.getPackageName() + ".fileprovider", file);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					File file = new File(imagePath);

					imageUri = Uri.fromFile(file);
				}
				// The view shows the raw path parsed as a URI, separately from the imageUri kept
				// for sharing.
				imageView.setImageURI(Uri.parse(imagePath));
			}
			imageView.invalidate();
		} catch (Exception ex) {
			if (MainActivity.debugMode) {
				ex.printStackTrace();
			}
		}
	}

	public void shareButtonClickListener(View v) {
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			shareIntent.setType("image/*");
			// Gives the receiving app read access to the content URI built in onCreate.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,
					"Share picture"));
		} catch (Exception ex) {
			if (MainActivity.debugMode) {
				ex.printStackTrace();
			}
		}
	}
}
