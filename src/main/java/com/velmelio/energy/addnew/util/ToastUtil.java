/*
 * Forwards to the class library's ToastUtil: the short variant calls showShort, and the long one
 * calls show.
 */
package com.velmelio.energy.addnew.util;

import android.content.Context;

public class ToastUtil {

	public static void getShortToastByString(Context context, String msg) {
		demon.classlibrary.prompt.ToastUtil.showShort(context, msg);
	}

	public static void getLongToastByString(Context context, String msg) {
		demon.classlibrary.prompt.ToastUtil.show(context, msg);
	}
}
