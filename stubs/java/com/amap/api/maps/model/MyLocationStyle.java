/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.maps.model;

/** How my location is shown and how often it is updated. */
public class MyLocationStyle {

	public static final int LOCATION_TYPE_LOCATE = 1;

	private int strokeColor;
	private int radiusFillColor;
	private int type = LOCATION_TYPE_LOCATE;
	private long interval = 2000;
	private BitmapDescriptor icon;

	public MyLocationStyle strokeColor(int color) {
		strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		radiusFillColor = color;
		return this;
	}

	public MyLocationStyle myLocationType(int type) {
		this.type = type;
		return this;
	}

	public MyLocationStyle interval(long interval) {
		this.interval = interval;
		return this;
	}

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
