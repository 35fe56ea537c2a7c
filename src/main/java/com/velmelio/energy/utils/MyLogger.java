/*
 * Single shared logger that writes error-level messages under the tag tianjinxny.
 */
package com.velmelio.energy.utils;

import android.util.Log;

public class MyLogger {

	private static final String TAG = "tianjinxny";
	private static final MyLogger LOGGER = new MyLogger();

	public static MyLogger jLog() {
		return LOGGER;
	}

	public void e(String msg) {
		// String.valueOf turns a null message into "null" rather than passing null to Log.e.
		Log.e(TAG, String.valueOf(msg));
	}
}
