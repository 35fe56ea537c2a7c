/*
 * Lets the user pinch to enlarge the image between one and four times its size by scaling the
 * whole view. Touches go to the gesture detector first and then to normal view handling.
 */
package com.velmelio.energy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可双指缩放的大图
 */
public class ZoomImageView extends ImageView {

	/**
	 * Running zoom factor, kept between gestures, so each pinch continues from the previous size.
	 */
	private float scale = 1f;
	private final ScaleGestureDetector detector;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				// Multiplies the current zoom by this step's factor and clamps the result to 1..4;
				// e.g. 3 × 1.5 = 4.5 becomes 4, and 0.9 × 1 = 0.9 becomes 1.
				scale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
				setScaleX(scale);
				setScaleY(scale);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector only watches the event; the result still comes from the normal handler, so
		// clicks and long presses keep working.
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
