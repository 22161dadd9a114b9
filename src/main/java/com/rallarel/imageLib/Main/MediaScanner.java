/*
 * Asks the media scanner to index one saved file and then opens it. startScan builds the path from
 * the external storage root, the app label and the last entry of files, then connects.
 * onMediaScannerConnected scans that path, and onScanCompleted launches an ACTION_VIEW intent for
 * the returned URI, then disconnects and nulls every field. The three steps run in the order
 * connect, scan, complete, and they pass state to each other through the fields.
 */
package com.rallarel.imageLib.Main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.rallarel.imageLib.Activities.MainActivity;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

	private Activity activity;
	private MediaScannerConnection scanner;
	private String scanPath = Environment.getExternalStorageDirectory().toString() + File.separator;
	private String mimeType = null;

	public void startScan(Activity activity, String[] files) {
		try {
			this.activity = activity;
			String appName = getAppName();
			scanPath = scanPath + appName;
			if(MainActivity.debugMode){
				Log.d("Connected","success " + scanner);
			}
			// Only the last name in files is used, and an empty array throws so no scan starts.
			// Example: app label L and files {"a.png"} give <root>/L/a.png.
			scanPath = scanPath + File.separator + files[files.length - 1];
			// A connection left from an earlier scan is disconnected before a new one replaces it.
			if (this.scanner != null) {
				this.scanner.disconnect();
			}
			this.scanner = new MediaScannerConnection(this.activity, this);
			this.scanner.connect();
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onMediaScannerConnected() {
		try {
			scanner.scanFile(scanPath, mimeType);
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		try {
			// A null URI means the file was not indexed, and nothing is opened.
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(uri);
				activity.startActivity(intent);
			}
		} catch (ActivityNotFoundException ex) {
			if(MainActivity.debugMode){
				ex.printStackTrace();
			}
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		} finally {
			scanner.disconnect();
			scanner = null;
			scanPath = null;
			mimeType = null;
			activity = null;
		}
	}

	@SuppressLint("NewApi")
	private String getAppName() {
		try {
			int labelRes = activity.getApplicationInfo().labelRes;
			return activity.getString(labelRes);
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
		return null;
	}
}
