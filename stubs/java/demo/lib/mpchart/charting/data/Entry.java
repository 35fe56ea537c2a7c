/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.data;

/** One value of a data set. */
public class Entry {

	private float y;

	public Entry(float y) {
		this.y = y;
	}

	public float getY() {
		return y;
	}
}
