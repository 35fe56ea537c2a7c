/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps;

import android.location.Location;

/** A source of my-location updates for the map. */
public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
