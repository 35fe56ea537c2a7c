/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A marker on the map; remove() takes it off. */
public class Marker {

	private final AMap map;
	private LatLng position;
	private final BitmapDescriptor icon;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.getPosition();
		this.icon = options.getIcon();
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public void remove() {
		map.removeOverlay(this);
	}
}
