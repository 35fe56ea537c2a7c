/*
 * Holds the ViewPortHandler passed to the constructor in a protected field that subclasses read.
 */
package demo.lib.mpchart.charting.renderer;

import demo.lib.mpchart.charting.utils.ViewPortHandler;

public abstract class Renderer {

	protected ViewPortHandler mViewPortHandler;

	public Renderer(ViewPortHandler viewPortHandler) {
		this.mViewPortHandler = viewPortHandler;
	}
}
