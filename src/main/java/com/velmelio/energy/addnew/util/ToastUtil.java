package com.velmelio.energy.addnew.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void getShortToastByString(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void getLongToastByString(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
