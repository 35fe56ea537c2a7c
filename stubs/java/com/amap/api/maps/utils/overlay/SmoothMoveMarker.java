/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** A marker that moves along points at an even speed over the given seconds. */
public class SmoothMoveMarker {

	private static final long STEP_MILLIS = 100;

	private final AMap map;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BitmapDescriptor descriptor;
	private List<LatLng> points = new ArrayList<LatLng>();
	private int totalSeconds = 10;
	private Marker marker;
	private long startedAt;
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (totalSeconds * 1000f));
			marker.setPosition(positionAt(fraction));
			if (fraction < 1f) {
				handler.postDelayed(this, STEP_MILLIS);
			}
		}
	};

	public SmoothMoveMarker(AMap map) {
		this.map = map;
	}

	public void setDescriptor(BitmapDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public void setPoints(List<LatLng> points) {
		this.points = new ArrayList<LatLng>(points);
		if (marker == null && !points.isEmpty()) {
			marker = map.addMarker(new MarkerOptions().position(points.get(0)).icon(descriptor).anchor(0.5f, 0.5f));
		}
	}

	/** Seconds. */
	public void setTotalDuration(int seconds) {
		totalSeconds = Math.max(1, seconds);
	}

	public Marker getMarker() {
		return marker;
	}

	public void startSmoothMove() {
		if (marker == null) {
			return;
		}
		startedAt = SystemClock.uptimeMillis();
		handler.removeCallbacks(step);
		handler.post(step);
	}

	public void stopMove() {
		handler.removeCallbacks(step);
	}

	public void destroy() {
		stopMove();
		if (marker != null) {
			marker.remove();
			marker = null;
		}
	}

	private LatLng positionAt(float fraction) {
		double total = 0;
		for (int i = 1; i < points.size(); i++) {
			total += distance(points.get(i - 1), points.get(i));
		}
		double wanted = total * fraction;
		for (int i = 1; i < points.size(); i++) {
			double d = distance(points.get(i - 1), points.get(i));
			if (wanted <= d && d > 0) {
				double t = wanted / d;
				LatLng a = points.get(i - 1);
				LatLng b = points.get(i);
				return new LatLng(a.latitude + (b.latitude - a.latitude) * t, a.longitude + (b.longitude - a.longitude) * t);
			}
			wanted -= d;
		}
		return points.get(points.size() - 1);
	}

	private static double distance(LatLng a, LatLng b) {
		return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
	}
}
