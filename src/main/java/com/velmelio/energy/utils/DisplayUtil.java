/*
 * Converts dip to pixels by delegating to the class library's DensityUtil.
 */
package com.velmelio.energy.utils;

import android.content.Context;

import demon.classlibrary.util.DensityUtil;

public class DisplayUtil {

	public static int dip2px(Context context, float dipValue) {
		return DensityUtil.dip2px(context, dipValue);
	}
}
