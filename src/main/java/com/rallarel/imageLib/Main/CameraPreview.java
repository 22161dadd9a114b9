/*
 * A SurfaceView that holds one android.hardware.Camera at a time and shows its preview.
 * openFrontCamera or openBackCamera releases any camera already held, opens the first working
 * camera facing that way and attaches it to this view's holder. The constructor registers the view
 * as the holder's callback, so surface events drive the rest: surfaceCreated attaches the display,
 * surfaceChanged picks sizes through chooseSize and starts the preview, and surfaceDestroyed stops
 * and releases the camera. The public camera field is the state every method reads and clears.
 * Stack traces are printed only when MainActivity.debugMode is set.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rallarel.imageLib.Activities.MainActivity;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Null whenever no camera is held; every path that releases the camera also sets this back to
	 * null.
	 */
	public Camera camera;

	private SurfaceHolder holder;
	private Context context;

	/**
	 * Set only by getTypeOfCamerasAvailable, which never sets them back to false.
	 */
	public boolean hasFrontCamera, hasBackCamera;

	/**
	 * Picks the size whose width/height ratio is within 0.05 of the layout's and whose height is
	 * nearest the layout height; if no size is within tolerance, the nearest height wins
	 * regardless of ratio. Returns null for a null list or on any exception. Example: layout
	 * 1920x1080 (ratio 1.778) with sizes 1920x1080, 1280x720 and 640x480 skips 640x480 (1.333) and
	 * picks 1920x1080 (height difference 0).
	 */
	private Size chooseSize(List<Size> sizes, int layoutWidth, int layoutHeight) {
		
		double ASPECT_TOLERANCE = 0.05;
		
		double targetRatio = (double) layoutWidth / layoutHeight;
		
		if (sizes == null)
			return null;
		
		Size optimalSize = null;
		
		double minDiff = Double.MAX_VALUE;
		
		int targetHeight = layoutHeight;
		
		try {
			for (Size size : sizes) {
				
				double ratio = (double) size.width / size.height;
				
				if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
					continue;
				
				if (Math.abs(size.height - targetHeight) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - targetHeight);
				}
			}
			
			// no size matches the aspect ratio: take the closest height
			if (optimalSize == null) {
				// Example: a portrait layout 1080x1920 has ratio 0.5625, which typical landscape
				// sizes all miss, so the size whose height is closest to 1920 is taken.
				minDiff = Double.MAX_VALUE;
				for (Size size : sizes) {
					if (Math.abs(size.height - targetHeight) < minDiff) {
						optimalSize = size;
						minDiff = Math.abs(size.height - targetHeight);
					}
				}
			}
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
			optimalSize = null;
		}
		return optimalSize;
	}

	public void openFrontCamera() {
		try {
			
			// Any camera already held is released so the one opened below replaces it.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			
			Camera.CameraInfo info = new Camera.CameraInfo();
			
			int count = Camera.getNumberOfCameras();

			for (int i = 0; i < count; i++) {
				
				Camera.getCameraInfo(i, info);
				
				// The first front camera that opens wins. A RuntimeException from one camera is
				// logged, a camera it left open is released, and the loop tries the next. If none
				// opens, camera stays null and no alert is shown.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					try {
						camera = Camera.open(i);
						camera.setPreviewDisplay(holder);
						return;
					} catch (RuntimeException ex) {
						if(MainActivity.debugMode){
							Log.e("","Camera failed to open: " + ex.getLocalizedMessage());
						}
						releaseCamera();
					}
				}
			}
		} catch (RuntimeException e) {
			// Reached when enumerating cameras throws; the user then sees the alert.
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
			ErrorAlert errorAlert = new ErrorAlert();
			errorAlert.showErrorAlert(context, "Camera is not available. Please restart.");
		} catch (Exception exp) {
			// An I/O failure attaching the display: the camera is released and the user told.
			if(MainActivity.debugMode){
				exp.printStackTrace();
			}
			releaseCamera();
			ErrorAlert errorAlert = new ErrorAlert();
			errorAlert.showErrorAlert(context, "Camera is not available. Please restart.");
		}
	}

	/**
	 * If release itself throws, the exception is ignored and camera is not set to null.
	 */
	public void releaseCamera() {
		try {
			if (camera != null) {
				camera.release();
				camera = null;
			}
		} catch (Exception exp) {
			
		}
	}

	/**
	 * Sets the flags from each camera's facing; a camera with any other facing sets neither.
	 */
	public void getTypeOfCamerasAvailable() {
		try {
			Camera.CameraInfo info = new Camera.CameraInfo();
			int count = Camera.getNumberOfCameras();

			for (int i = 0; i < count; i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					hasFrontCamera = true;
				} else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					hasBackCamera = true;
				}
			}
		} catch (Exception exp) {
			if(MainActivity.debugMode){
				exp.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		try {
			if (camera != null) {
			
				if(MainActivity.debugMode){
					Log.e("","surfaceChanged() is called");
				}
				// Rotates the preview by 90 degrees only in portrait; in landscape the display
				// orientation is left as it was.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					camera.setDisplayOrientation(90);
				}
				
				Parameters parameters = camera.getParameters();
				List<Size> pre_sizes = parameters.getSupportedPreviewSizes();
				// Preview and picture sizes are both chosen against the surface's new w and h. A
				// null result makes the dereference below throw, and the catch then ends the
				// method before startPreview.
				Size cameraSize = chooseSize(pre_sizes, w, h);
				pre_sizes.clear();

				if(MainActivity.debugMode){
					Log.i("","Camera width and height are " + cameraSize.width + " , " + cameraSize.height);
				}
				parameters.setPreviewSize(cameraSize.width, cameraSize.height);
				camera.setParameters(parameters);
				camera.startPreview();
				Parameters imgparameters = camera.getParameters();
				
				List<Size> img_sizes = imgparameters.getSupportedPictureSizes();
				Size cameraImgSize = chooseSize(img_sizes, w, h);
				img_sizes.clear();

				imgparameters.setPictureSize(cameraImgSize.width, cameraImgSize.height);
				camera.setParameters(imgparameters);
			}
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if(MainActivity.debugMode){
				Log.e("","surfaceCreated() is called");
			}
			// The display is attached only if a camera was opened before the surface existed; on
			// failure that camera is released.
			if (camera != null)
				camera.setPreviewDisplay(holder);
		} catch (Exception exp) {
			if(MainActivity.debugMode){
				exp.printStackTrace();
			}
			
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			if(MainActivity.debugMode){
				Log.e("","surfaceDestroyed() is called");
			}
			if (camera != null) {
				camera.stopPreview();
				camera.setPreviewCallback(null);
				// After this, later surface events are no longer delivered to this view.
				getHolder().removeCallback(this);
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}

	public void openBackCamera() {
		try {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			
			Camera.CameraInfo info = new Camera.CameraInfo();
			
			int count = Camera.getNumberOfCameras();

			for (int i = 0; i < count; i++) {
				
				Camera.getCameraInfo(i, info);
				
				// Same flow as openFrontCamera, matching back-facing cameras instead; if none
				// opens, camera stays null and no alert is shown.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					try {
						camera = Camera.open(i);
						camera.setPreviewDisplay(holder);
						return;
					} catch (RuntimeException ex) {
						if(MainActivity.debugMode){
							Log.e("", "Camera failed to open: " + ex.getLocalizedMessage());
						}
						releaseCamera();
					}
				}
			}
		} catch (RuntimeException e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
			ErrorAlert errorAlert = new ErrorAlert();
			errorAlert.showErrorAlert(context, "Camera is not available. Please restart.");
		} catch (Exception exp) {
			// An I/O failure attaching the display: the camera is released and the user told.
			if(MainActivity.debugMode){
				exp.printStackTrace();
			}
			releaseCamera();
			ErrorAlert errorAlert = new ErrorAlert();
			errorAlert.showErrorAlert(context, "Camera is not available. Please restart.");
		}
	}

	/**
	 * Registers this view as the holder's callback; holder is kept for the setPreviewDisplay calls
	 * in the open methods.
	 */
	public CameraPreview(Context context, android.util.AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
	}

}
