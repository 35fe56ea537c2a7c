/* Stand-in for the map, location and navigation SDK (com.amap): not the real SDK; state is kept in memory. */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Reports the device's position from Android's LocationManager (GPS, else network), with its
 * address from Android's Geocoder, on the main thread: once, or every interval until stopped.
 */
public class AMapLocationClient {

	private static Geocoder geocoder;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			AMapLocation location = locate();
			if (listener != null) {
				listener.onLocationChanged(location);
			}
			if (!option.onceLocation) {
				handler.postDelayed(this, option.interval);
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	public void stopLocation() {
		handler.removeCallbacks(locate);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** The device's geocoder, one for the process. */
	public static synchronized Geocoder geocoder(Context context) {
		if (geocoder == null) {
			geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
		}
		return geocoder;
	}

	private AMapLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		try {
			last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			last = null;
		}
		if (last == null) {
			return new AMapLocation(new Location("none"), AMapLocation.ERROR_CODE_FAILURE_LOCATION);
		}
		AMapLocation location = new AMapLocation(last, AMapLocation.LOCATION_SUCCESS);
		if (option.needAddress) {
			try {
				List<Address> found = geocoder(context).getFromLocation(last.getLatitude(),
						last.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					StringBuilder address = new StringBuilder();
					for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
						address.append(found.get(0).getAddressLine(i));
					}
					location.setAddress(address.toString());
				}
			} catch (IOException e) {
				// no address service: the position is reported without an address
			}
		}
		return location;
	}
}
