/*
 * Reports whether the device has an active network connection over mobile data or Wi-Fi.
 */
package com.velmelio.energy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * 判断是否有网络
	 */
	public static boolean hasNetWork(Context context) {
		boolean netState = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Returns true only for an active mobile or Wi-Fi network; no active network, or any other
		// network type, gives false.
		if (info != null) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				netState = true;
			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netState = true;
			}
		}
		return netState;
	}

}
