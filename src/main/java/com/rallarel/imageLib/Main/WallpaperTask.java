/*
 * Sets the contents of the relativeLayoutTop layout as the device wallpaper in three AsyncTask
 * steps that share the layout and bitmap fields. onPreExecute runs on the UI thread: it shows a
 * progress dialog, hides the controls of each CustomTextView child and captures the layout as a
 * bitmap. doInBackground writes that bitmap to the private file temp.png and hands it to
 * WallpaperManager. onPostExecute releases the capture, dismisses the dialog and shows the result
 * in a toast.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.imageLib.customTextView.CustomTextView;
import com.rallarel.utils.BitmapUtils;

import java.io.FileOutputStream;

@SuppressLint("NewApi")
public class WallpaperTask extends AsyncTask<String, String, Boolean>{

	private RelativeLayout layout;
	private Activity activity;
	private ProgressDialog progressDialog;
	private Bitmap bitmap;

	public WallpaperTask(Activity act) {
		activity = act;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		try {
			layout.setDrawingCacheEnabled(false);
			layout = null;
			// The bitmap is recycled only here, after the wallpaper has been set from it.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			Toast.makeText(activity, result ? "Current background is set as Wallpaper" : "Wallpaper could not be set", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		try {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("Setting current background as wallpaper... Please Wait");
			progressDialog.show();
			layout = (RelativeLayout) activity.findViewById(R.id.relativeLayoutTop);
			View child = null;
			for (int i = 0; i < layout.getChildCount(); ++i) {
				try {
					child = layout.getChildAt(i);
					if (child != null && (child instanceof CustomTextView)) {
						((CustomTextView) child).setControlsHidden(true);
					}
				} catch (Exception e) {
					// A failing child stops the loop, and later CustomTextViews keep their
					// controls shown.
					break;
				}
			}
			// Turning the cache off and on discards any stale cache, so getDrawingCache renders
			// the layout with its controls hidden; a null result falls back to
			// BitmapUtils.getBitmapFromView.
			layout.setDrawingCacheEnabled(false);
			layout.setDrawingCacheEnabled(true);
			bitmap = layout.getDrawingCache();
			if (bitmap != null) {
				// do nothing
			} else {
				bitmap = BitmapUtils.getBitmapFromView(layout);
			}
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		try {
			// PNG is lossless, so the quality argument 100 has no effect. A null bitmap from the
			// capture step throws here, and the task reports false.
			FileOutputStream out = activity.openFileOutput("temp.png", Context.MODE_PRIVATE);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
			
			DisplayMetrics displaymetrics = new DisplayMetrics();
	        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        int height = displaymetrics.heightPixels;
	        // The suggested width is twice the screen width, for example 2160 on a 1080-pixel-wide
	        // screen; the height stays at the manager's desired minimum.
	        int width = displaymetrics.widthPixels * 2;
			WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
			myWallpaperManager.setWallpaperOffsetSteps(1, 1);
			myWallpaperManager.setBitmap(bitmap);
			myWallpaperManager.suggestDesiredDimensions(width, myWallpaperManager.getDesiredMinimumHeight());
			return true;
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
		return false;
	}
}
