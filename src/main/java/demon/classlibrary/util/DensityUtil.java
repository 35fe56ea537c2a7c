/*
 * Scales a height to keep the aspect ratio at a new width, and converts dp to pixels rounded to
 * the nearest whole pixel.
 */
package demon.classlibrary.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * 按目标宽度等比缩放后的高度
	 */
	public static int getScaleHeight(int srcHeight, int srcWidth, int dstWidth) {
		// Multiplies before dividing, so the integer result loses less; e.g. 600 × 360 / 800 =
		// 270. A srcWidth of 0 throws ArithmeticException.
		return srcHeight * dstWidth / srcWidth;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
