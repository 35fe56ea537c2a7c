/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/** Draws a calculated route on the map as a line. */
public class RouteOverLay {

	private final AMap map;
	private AMapNaviPath path;
	private Polyline line;

	public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
		this.map = map;
		this.path = path;
	}

	public void setRouteInfo(AMapNaviPath path) {
		this.path = path;
	}

	public void addToMap() {
		removeFromMap();
		if (path == null) {
			return;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		for (NaviLatLng p : path.getCoordList()) {
			points.add(new LatLng(p.getLatitude(), p.getLongitude()));
		}
		line = map.addPolyline(new PolylineOptions().addAll(points).width(20).color(0xFF2E7D32));
	}

	public void removeFromMap() {
		if (line != null) {
			line.remove();
			line = null;
		}
	}
}
