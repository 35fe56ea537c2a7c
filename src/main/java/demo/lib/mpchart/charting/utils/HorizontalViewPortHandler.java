/*
 * Adds no members, so it behaves exactly like ViewPortHandler.
 */
package demo.lib.mpchart.charting.utils;

public class HorizontalViewPortHandler extends ViewPortHandler {

}
