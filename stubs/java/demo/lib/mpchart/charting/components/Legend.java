/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.components;

/** Where the chart lists its slice labels with their colours, and the spacing between them. */
public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART, BELOW_CHART_LEFT
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
	private float xEntrySpace = 6f;
	private float yEntrySpace = 0f;
	private float yOffset = 0f;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}

	public void setYOffset(float offset) {
		yOffset = offset;
	}

	public float getYOffset() {
		return yOffset;
	}
}
