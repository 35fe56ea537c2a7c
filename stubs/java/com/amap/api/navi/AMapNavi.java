/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Route calculation between two points: the route is the straight line between them, cut into
 * steps, reported to the listener on the main thread. A walking route longer than 100 km is
 * refused, as walking navigation does.
 */
public class AMapNavi {

	private static final double MAX_WALK_KM = 100;
	private static final int STEPS = 10;

	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapNaviListener listener;
	private int emulatorSpeed;
	private AMapNaviPath path;

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		this.listener = listener;
	}

	public void setEmulatorNaviSpeed(int speed) {
		emulatorSpeed = speed;
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		if (kilometres(from, to) > MAX_WALK_KM) {
			return false;
		}
		return calculate(from, to);
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		return calculate(from.get(0), to.get(0));
	}

	private boolean calculate(NaviLatLng from, NaviLatLng to) {
		List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
		for (int i = 0; i <= STEPS; i++) {
			double t = i / (double) STEPS;
			coords.add(new NaviLatLng(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * t,
					from.getLongitude() + (to.getLongitude() - from.getLongitude()) * t));
		}
		path = new AMapNaviPath(coords);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}

	private static double kilometres(NaviLatLng a, NaviLatLng b) {
		double lat1 = Math.toRadians(a.getLatitude());
		double lat2 = Math.toRadians(b.getLatitude());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}
}
