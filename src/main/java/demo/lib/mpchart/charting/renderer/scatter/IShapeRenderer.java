package demo.lib.mpchart.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import demo.lib.mpchart.charting.interfaces.datasets.IScatterDataSet;
import demo.lib.mpchart.charting.utils.ViewPortHandler;

/**
 * Interface for providing custom IScatterDataSet shapes.
 *
 */
public interface  IShapeRenderer {

	/**
	 * Renders the provided ScatterDataSet with a certain shape.
	 *
	 * @param c
	 *            Canvas object for drawing the shape
	 * @param dataSet
	 *            The DataSet to be drawn
	 * @param viewPortHandler
	 * @param posX
	 *            Position to draw the shape at (x-axis)
	 * @param posY
	 *            Position to draw the shape at (y-axis)
	 * @param renderPaint
	 *            The paint used for rendering
	 */
	public void renderShape(Canvas c, IScatterDataSet dataSet, ViewPortHandler viewPortHandler,
			float posX, float posY, Paint renderPaint);
}
