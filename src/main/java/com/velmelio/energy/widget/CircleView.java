/*
 * Draws a filled circle in the stored color with the stored text centered in it. The setters write
 * volatile fields and call postInvalidate, so they can run off the UI thread, and onDraw picks up
 * the values on the next frame.
 */
package com.velmelio.energy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形数字角标。背景色只记下并重画，可在任何线程设置。
 */
public class CircleView extends View {

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private volatile int color = Color.RED;
	private volatile String text = "";

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setNotifiText(int count) {
		text = String.valueOf(count);
		postInvalidate();
	}

	public String getNotifiText() {
		return text;
	}

	@Override
	public void setBackgroundColor(int color) {
		this.color = color;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius fits the shorter side, and the text size equals the radius.
		float r = Math.min(getWidth(), getHeight()) / 2f;
		circlePaint.setColor(color);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, circlePaint);
		textPaint.setTextSize(r);
		// Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
		// the view's center.
		canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
