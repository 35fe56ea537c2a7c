/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.interfaces.datasets;

/** A scatter chart's data set, as the vendored shape renderer names it. */
public interface IScatterDataSet {
}
