/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie with their colours (used in turn) and spacing. */
public class PieDataSet {

	private List<PieEntry> values;
	private String label;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace;
	private float selectionShift;

	public PieDataSet(List<PieEntry> values, String label) {
		this.values = values;
		this.label = label;
		colors.add(0xFF8CEAFF);
	}

	public List<PieEntry> getValues() {
		return values;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	public void setSelectionShift(float shift) {
		selectionShift = shift;
	}

	public float getSelectionShift() {
		return selectionShift;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors.get(index % colors.size());
	}
}
