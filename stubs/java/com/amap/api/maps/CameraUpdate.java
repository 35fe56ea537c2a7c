/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** A change of the camera: a new target, a new zoom, or both (null or NaN keep the old one). */
public class CameraUpdate {

	private final LatLng target;
	private final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	CameraPosition apply(CameraPosition from) {
		return new CameraPosition(target != null ? target : from.target, Float.isNaN(zoom) ? from.zoom : zoom);
	}
}
