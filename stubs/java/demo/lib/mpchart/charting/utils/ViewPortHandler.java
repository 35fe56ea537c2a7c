/* Small working replacement for the chart library vendored under demo.lib.mpchart: not the library itself. */
package demo.lib.mpchart.charting.utils;

/** The chart's drawing area, as the vendored renderers name it. */
public class ViewPortHandler {
}
