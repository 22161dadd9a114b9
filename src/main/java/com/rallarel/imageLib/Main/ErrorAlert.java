/*
 * Shows a modal error dialog built from R.layout.dialog_error_alert, with a bold 20sp title from
 * R.string.alert_error and the given message, both in the app typeface. Clicks on the positive
 * button go to a ZoomAnimationClickListener that receives this dialog. After the dialog is shown,
 * its window is sized from the screen and given a semi-transparent white background.
 */
package com.rallarel.imageLib.Main;

import com.rallarel.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarel.imageLib.Activities.MainActivity;
import com.rallarel.utils.DeviceUtils;
import com.rallarel.utils.FontUtils;

public class ErrorAlert {

	public void showErrorAlert(Context mContext, String message) {
		try {
			final Dialog header = new Dialog(mContext);
			header.requestWindowFeature(Window.FEATURE_NO_TITLE);
			header.setContentView(R.layout.dialog_error_alert);
			TextView titleView = (TextView) header.findViewById(R.id.dialog_alert);
			TextView messageView = (TextView) header.findViewById(R.id.alert_message);
			Typeface tf = FontUtils.getTypeface(mContext);
			titleView.setTextSize(20);
			titleView.setTypeface(tf, Typeface.BOLD);
			String title = mContext.getResources().getString(R.string.alert_error);
			titleView.setText(title);
			messageView.setTypeface(tf);
			messageView.setText(message);
			
			LinearLayout yes = (LinearLayout) header
					.findViewById(R.id.alert_positive);

			ZoomAnimationClickListener zoomAnimationClickListener = new ZoomAnimationClickListener(this, mContext, header);
			yes.setOnClickListener(zoomAnimationClickListener);
			
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.copyFrom(header.getWindow().getAttributes());

			DeviceUtils deviceUtils = new DeviceUtils();
			
			// The context must be an Activity; any other context throws here, and the catch skips
			// showing the dialog.
			int screenDimentions[] = deviceUtils.getScreenSize((Activity) mContext);
			
			// Width is the first screen dimension minus a sixth of it, and height is a quarter of
			// the second; for 1080 and 1920 that gives 900 and 480.
			lp.width = screenDimentions[0] - (screenDimentions[0] / 6);
			lp.height = screenDimentions[1] / 4;
			
			header.show();
			
			header.getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white_semi_transparent_color)));
			header.getWindow().setAttributes(lp);
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		}
	}
}
