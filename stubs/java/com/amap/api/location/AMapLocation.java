/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.location;

import android.location.Location;

/** A located position with its address; error code 0 when located. */
public class AMapLocation extends Location {

	public static final int LOCATION_SUCCESS = 0;
	/** No position could be had from the device. */
	public static final int ERROR_CODE_FAILURE_LOCATION = 12;

	private int errorCode;
	private String address = "";

	public AMapLocation(Location location, int errorCode) {
		super(location);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getAddress() {
		return address;
	}

	void setAddress(String address) {
		this.address = address;
	}
}
