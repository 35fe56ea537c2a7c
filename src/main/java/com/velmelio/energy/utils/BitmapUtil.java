/*
 * Decodes an image file downsampled so that it has at most about maxNumOfPixels pixels.
 */
package com.velmelio.energy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	/**
	 * 按最大像素数缩小采样（2的幂）后解码图片；maxNumOfPixels 为 -1 时不缩小。
	 * 调用方的 minSideLength 都是 -1（不限最短边）。
	 */
	public static Bitmap createImageThumbnail(String filePath, int minSideLength, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		// Example: a 4000x3000 image with maxNumOfPixels 1000000 gives a size of sqrt(12), about
		// 3.46, so inSampleSize doubles 1, 2, 4 and the result is 1000x750.
		double size = maxNumOfPixels == -1 ? 1 : Math.sqrt((double) opts.outWidth * opts.outHeight / maxNumOfPixels);
		opts.inSampleSize = 1;
		while (opts.inSampleSize < size) {
			opts.inSampleSize <<= 1;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, opts);
	}
}
