/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.navi.model;

import java.util.List;

/** A calculated route: its points from start to end. */
public class AMapNaviPath {

	private final List<NaviLatLng> coords;

	public AMapNaviPath(List<NaviLatLng> coords) {
		this.coords = coords;
	}

	public List<NaviLatLng> getCoordList() {
		return coords;
	}
}
