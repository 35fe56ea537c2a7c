/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.data;

/** One slice: its value and label. */
public class PieEntry extends Entry {

	private String label;

	public PieEntry(float value, String label) {
		super(value);
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
