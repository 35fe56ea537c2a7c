/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import demo.lib.mpchart.charting.animation.Easing;
import demo.lib.mpchart.charting.components.Legend;
import demo.lib.mpchart.charting.data.PieData;
import demo.lib.mpchart.charting.data.PieDataSet;
import demo.lib.mpchart.charting.data.PieEntry;
import demo.lib.mpchart.charting.highlight.Highlight;
import demo.lib.mpchart.charting.listener.OnChartValueSelectedListener;

/**
 * A pie: one slice a value in its data set's colours, with the value text on the slice, a hole
 * with a translucent ring and the centre text, and a legend of the slice labels. A tap on a slice
 * selects it (it is pushed out) and tells the listener.
 */
public class PieChart extends View {

	private PieData data;
	private final Legend legend = new Legend();
	private OnChartValueSelectedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Never read: each slice's value text is always the raw entry value, whereas in the real chart
	 * library turning this on makes each value shown as a percent of the total.
	 */
	private boolean usePercentValues;
	private String description = "";
	private float offsetLeft, offsetTop, offsetRight, offsetBottom;
	/**
	 * Never read: this stub has no fling, unlike the real chart, where this coefficient slows the
	 * pie's spin after a drag.
	 */
	private float dragDecelerationFrictionCoef = 0.9f;
	private CharSequence centerText = "";
	private Typeface centerTextTypeface;
	private boolean drawHole = true;
	private boolean drawCenterText = true;
	private int holeColor = Color.WHITE;
	private int transparentCircleColor = Color.WHITE;
	private int transparentCircleAlpha = 100;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private float rotationAngle = 270f;
	/**
	 * Never read: touches here only select slices and never turn the pie, unlike the real chart,
	 * where this flag lets the user rotate the pie by dragging it.
	 */
	private boolean rotationEnabled = true;
	private boolean highlightPerTap = true;
	private int entryLabelColor = Color.WHITE;
	private Typeface entryLabelTypeface;
	private float entryLabelTextSize = 13f;
	private int selected = -1;
	private float phase = 1f;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
		selected = -1;
		invalidate();
	}

	public PieData getData() {
		return data;
	}

	public Legend getLegend() {
		return legend;
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		offsetLeft = left;
		offsetTop = top;
		offsetRight = right;
		offsetBottom = bottom;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		dragDecelerationFrictionCoef = coef;
	}

	public void setCenterText(CharSequence text) {
		centerText = text;
		invalidate();
	}

	public CharSequence getCenterText() {
		return centerText;
	}

	public void setCenterTextTypeface(Typeface typeface) {
		centerTextTypeface = typeface;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setHoleColor(int color) {
		holeColor = color;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		transparentCircleAlpha = alpha;
	}

	/** Percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		highlightPerTap = enabled;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	public void setEntryLabelColor(int color) {
		entryLabelColor = color;
	}

	public void setEntryLabelTypeface(Typeface typeface) {
		entryLabelTypeface = typeface;
	}

	public void setEntryLabelTextSize(float size) {
		entryLabelTextSize = size;
	}

	/** Grows the slices in over the given milliseconds. */
	public void animateY(int durationMillis, final Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phase = easing.ease((Float) animation.getAnimatedValue());
				invalidate();
			}
		});
		animator.start();
	}

	/** Selects the given values (only the first is used); null clears the selection. */
	public void highlightValues(Highlight[] highlights) {
		selected = highlights == null || highlights.length == 0 ? -1 : (int) highlights[0].getX();
		invalidate();
	}

	private float total() {
		float sum = 0;
		for (PieEntry e : data.getDataSet().getValues()) {
			sum += e.getY();
		}
		return sum;
	}

	private RectF pieBounds() {
		float legendWidth = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART ? getWidth() / 3f : 0;
		float w = getWidth() - offsetLeft - offsetRight - legendWidth;
		float h = getHeight() - offsetTop - offsetBottom;
		float r = Math.max(0, Math.min(w, h) / 2f - 10);
		float cx = offsetLeft + w / 2f;
		float cy = offsetTop + h / 2f;
		return new RectF(cx - r, cy - r, cx + r, cy + r);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null || data.getDataSet().getValues().isEmpty()) {
			return;
		}
		PieDataSet set = data.getDataSet();
		RectF oval = pieBounds();
		float radius = oval.width() / 2f;
		float total = total();
		float angle = rotationAngle;
		textPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < set.getValues().size(); i++) {
			PieEntry e = set.getValues().get(i);
			float sweep = total == 0 ? 0 : e.getY() / total * 360f * phase;
			float mid = (float) Math.toRadians(angle + sweep / 2f);
			float shift = i == selected ? set.getSelectionShift() : 0;
			RectF slice = new RectF(oval);
			slice.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
			paint.setColor(set.getColor(i));
			canvas.drawArc(slice, angle + set.getSliceSpace() / 2f, Math.max(0, sweep - set.getSliceSpace()), true, paint);
			float tr = radius * (drawHole ? (1 + holeRadius / 100f) / 2f : 0.6f);
			float tx = oval.centerX() + (float) Math.cos(mid) * tr;
			float ty = oval.centerY() + (float) Math.sin(mid) * tr;
			textPaint.setColor(data.getValueTextColor());
			textPaint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
			textPaint.setTypeface(data.getValueTypeface());
			canvas.drawText(data.format(e.getY()), tx, ty, textPaint);
			textPaint.setColor(entryLabelColor);
			textPaint.setTextSize(entryLabelTextSize * getResources().getDisplayMetrics().density);
			textPaint.setTypeface(entryLabelTypeface);
			canvas.drawText(e.getLabel(), tx, ty + textPaint.getTextSize(), textPaint);
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(transparentCircleColor);
			paint.setAlpha(transparentCircleAlpha);
			canvas.drawCircle(oval.centerX(), oval.centerY(), radius * transparentCircleRadius / 100f, paint);
			paint.setColor(holeColor);
			canvas.drawCircle(oval.centerX(), oval.centerY(), radius * holeRadius / 100f, paint);
		}
		if (drawCenterText && centerText.length() > 0) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTypeface(centerTextTypeface);
			textPaint.setTextSize(14 * getResources().getDisplayMetrics().density);
			int width = (int) Math.max(1, radius * holeRadius / 100f * 1.4f);
			StaticLayout layout = new StaticLayout(centerText, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
			canvas.save();
			canvas.translate(oval.centerX(), oval.centerY() - layout.getHeight() / 2f);
			layout.draw(canvas);
			canvas.restore();
		}
		drawLegend(canvas, set, oval);
	}

	private void drawLegend(Canvas canvas, PieDataSet set, RectF oval) {
		float size = 12 * getResources().getDisplayMetrics().density;
		textPaint.setTextSize(size);
		textPaint.setColor(Color.BLACK);
		textPaint.setTypeface(null);
		textPaint.setTextAlign(Paint.Align.LEFT);
		boolean right = legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
		float x = right ? oval.right + legend.getXEntrySpace() * 2 : offsetLeft;
		float y = (right ? oval.top : oval.bottom + size) + legend.getYOffset();
		for (int i = 0; i < set.getValues().size(); i++) {
			paint.setColor(set.getColor(i));
			canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
			canvas.drawText(set.getValues().get(i).getLabel(), x + size + legend.getXEntrySpace(), y, textPaint);
			y += size * 1.4f + legend.getYEntrySpace();
		}
		if (description.length() > 0) {
			canvas.drawText(description, offsetLeft, getHeight() - offsetBottom, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || !highlightPerTap || data == null) {
			return true;
		}
		RectF oval = pieBounds();
		float dx = event.getX() - oval.centerX();
		float dy = event.getY() - oval.centerY();
		double distance = Math.sqrt(dx * dx + dy * dy);
		int index = -1;
		if (distance <= oval.width() / 2f && (!drawHole || distance >= oval.width() / 2f * holeRadius / 100f)) {
			float a = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle + 720) % 360);
			float total = total();
			float start = 0;
			for (int i = 0; i < data.getDataSet().getValues().size(); i++) {
				start += data.getDataSet().getValues().get(i).getY() / total * 360f;
				if (a < start) {
					index = i;
					break;
				}
			}
		}
		if (index < 0 || index == selected) {
			highlightValues(null);
			if (listener != null) {
				listener.onNothingSelected();
			}
		} else {
			Highlight h = new Highlight(index, 0);
			highlightValues(new Highlight[] { h });
			if (listener != null) {
				listener.onValueSelected(data.getDataSet().getValues().get(index), h);
			}
		}
		return true;
	}
}
