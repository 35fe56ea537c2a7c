package com.velmelio.energy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	/**
	 * 按最短边（-1不限）与最大像素数缩小采样后解码图片
	 */
	public static Bitmap createImageThumbnail(String filePath, int minSideLength, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		opts.inSampleSize = computeSampleSize(opts, minSideLength, maxNumOfPixels);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, opts);
	}

	private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lower = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upper = minSideLength == -1 ? lower
				: (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		int size = Math.max(1, Math.max(lower, upper));
		int sample = 1;
		while (sample < size) {
			sample <<= 1;
		}
		return sample;
	}
}
