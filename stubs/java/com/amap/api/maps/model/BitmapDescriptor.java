/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker's picture: a bitmap, or a drawable resource of the app. */
public class BitmapDescriptor {

	private final Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getResId() {
		return resId;
	}
}
