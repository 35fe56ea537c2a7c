/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {

	/**
	 * The point of the line nearest to the given point (planar, in degrees), with the index of
	 * the segment's first point.
	 */
	public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> line, LatLng point) {
		if (line == null || line.isEmpty()) {
			return null;
		}
		Pair<Integer, LatLng> best = Pair.create(0, line.get(0));
		double bestDistance = Double.MAX_VALUE;
		for (int i = 0; i < Math.max(1, line.size() - 1); i++) {
			LatLng a = line.get(i);
			LatLng b = line.get(Math.min(i + 1, line.size() - 1));
			double dx = b.longitude - a.longitude;
			double dy = b.latitude - a.latitude;
			double len = dx * dx + dy * dy;
			double t = len == 0 ? 0
					: Math.max(0, Math.min(1, ((point.longitude - a.longitude) * dx + (point.latitude - a.latitude) * dy) / len));
			LatLng p = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
			double d = Math.hypot(p.latitude - point.latitude, p.longitude - point.longitude);
			if (d < bestDistance) {
				bestDistance = d;
				best = Pair.create(i, p);
			}
		}
		return best;
	}
}
