/*
 * Reports connectivity through ConnectivityManager by network type: 0 means Wi-Fi or mobile, 1
 * Wi-Fi only and 2 mobile only; any other value returns false. The fields hold the manager and the
 * NetworkInfo objects only during a call and are cleared in the finally block.
 */
package com.rallarel.imageLib.Main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rallarel.imageLib.Activities.MainActivity;

public class NetworkChecker {
	
	private ConnectivityManager connectivityManager = null;
	private NetworkInfo wifiInfo = null;
	private NetworkInfo mobileInfo = null;


	public boolean isNetworkAvailable(Context context, int networkType) {
		try {
			if(networkType == 0){
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// On a device without one of these network types, getNetworkInfo returns null,
				// which throws and ends in the catch with false even if the other network is
				// connected.
				if ((wifiInfo.isConnected()) || (mobileInfo.isConnected())) {
					return true;
				}
			}else if(networkType == 1){
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo.isConnected()) {
					return true;
				}
			}else if(networkType == 2){
				connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileInfo.isConnected()) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			if(MainActivity.debugMode){
				e.printStackTrace();
			}
		} finally {
			connectivityManager = null;
			wifiInfo = null;
			mobileInfo = null;
		}
		return false;
	}
}
