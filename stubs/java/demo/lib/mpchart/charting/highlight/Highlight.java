/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.highlight;

/** A selected value: its index in the data set and the data set's index. */
public class Highlight {

	private float x;
	private int dataSetIndex;

	public Highlight(float x, int dataSetIndex) {
		this.x = x;
		this.dataSetIndex = dataSetIndex;
	}

	public float getX() {
		return x;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
