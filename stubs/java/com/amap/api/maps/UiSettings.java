/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps;

/** The map's on-screen controls. */
public class UiSettings {

	private int zoomPosition;
	private boolean zoomControlsEnabled = true;

	public void setZoomPosition(int position) {
		zoomPosition = position;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControlsEnabled;
	}
}
