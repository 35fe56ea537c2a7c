package com.velmelio.energy.utils;

import android.content.Context;
import android.content.SharedPreferences;


/**
 * Stores and reads string values in a private SharedPreferences file that is opened lazily and
 * cached in static fields. The Context passed to a call matters only on the first call, when the
 * file is opened.
 */
public class GlobalData {
	private static SharedPreferences sp;
	private static SharedPreferences.Editor ed;

	public static void cacheData(Context context, String key, String value) {

		// Opened only once; later calls reuse this instance whatever context they pass.
		if (null == sp) {
			sp = context.getSharedPreferences("shandongtejian",
					Context.MODE_PRIVATE);
		}
		if (null == ed) {
			ed = sp.edit();
		}
		ed.putString(key, value);
		// commit writes synchronously, so a later getData sees the value.
		ed.commit();
	}

	public static String getData(Context context, String key, String defvalue) {
		if (null == sp) {
			sp = context.getSharedPreferences("shandongtejian",
					Context.MODE_PRIVATE);
		}
		return sp.getString(key, defvalue);
	}

}
