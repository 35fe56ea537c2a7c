/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.location;

/** How the client locates: once or every interval, and whether it looks up the address. */
public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	long interval = 2000;
	boolean onceLocation;
	boolean onceLocationLatest;
	boolean needAddress = true;
	boolean wifiActiveScan = true;
	boolean mockEnable;
	boolean locationCacheEnable = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean once) {
		onceLocation = once;
		return this;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
		onceLocationLatest = latest;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean need) {
		needAddress = need;
		return this;
	}

	public AMapLocationClientOption setWifiActiveScan(boolean scan) {
		wifiActiveScan = scan;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean enable) {
		mockEnable = enable;
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
		locationCacheEnable = enable;
		return this;
	}
}
