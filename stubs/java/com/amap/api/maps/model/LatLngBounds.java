/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps.model;

/** The area spanned by two corners, in either order. */
public class LatLngBounds {

	private final LatLng a;
	private final LatLng b;

	public LatLngBounds(LatLng a, LatLng b) {
		this.a = a;
		this.b = b;
	}

	public LatLng getCenter() {
		return new LatLng((a.latitude + b.latitude) / 2, (a.longitude + b.longitude) / 2);
	}
}
