/*
 * Opens CarMapActivity for one fixed terminal and VIN after logging in. It checks the car data
 * grid in the latest dialog, and the car marker and camera against the RealTimeData table. It also
 * checks the history track flow and the route, map type and own-location buttons. historyRange and
 * pick drive the range dialog by tapping its start and end fields and filling the date and time
 * pickers. Static fields on AllCarActivity and CarMapActivity carry the chosen car and range into
 * the activity, so setUp sets them before each build.
 */
package com.velmelio.energy.addnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.Harness;
import com.velmelio.energy.addnew.activity.AllCarActivity;
import com.velmelio.energy.addnew.activity.CarMapActivity;
import com.velmelio.energy.addnew.util.CoordinateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

/** F1 to F3: the car map of a vehicle row. */
@RunWith(RobolectricTestRunner.class)
public class CarMapTest {

	private CarMapActivity map;
	/**
	 * Map of the car_map view; marker counts, polylines, camera target and map type are all read
	 * from it.
	 */
	private AMap aMap;

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
		Harness.plainHttpDown();
		Harness.login("quality", "quality123");
		// These are static and are read when the activity is built; firTime and secTime are
		// emptied so a range picked earlier cannot carry over.
		AllCarActivity.TerminalCode = "T10001";
		AllCarActivity.VIN = "LTJ00202600000001";
		CarMapActivity.firTime = "";
		CarMapActivity.secTime = "";
		map = Robolectric.buildActivity(CarMapActivity.class).setup().get();
		aMap = ((MapView) map.findViewById(R.id.car_map)).getMap();
		// Setup ends only once the car's single marker is on screen, so tests that count markers
		// start from one.
		Harness.waitFor(() -> aMap.getMapScreenMarkers().size() == 1);
	}

	/**
	 * Reads one value of terminal T10001 from the RealTimeData table: the row whose NAME equals
	 * name, with its VALUE parsed as a double. A name with no row makes findFirst().get() throw.
	 */
	private double value(String name) {
		return Double.parseDouble(Api.table("RealTimeData").select(java.util.Collections.singletonMap("TerminalCode", "T10001"), null)
				.stream().filter(r -> r.get("NAME").equals(name)).findFirst().get().get("VALUE"));
	}

	@Test
	public void carDataAndMarkerAtItsMapPosition() throws Exception {
		// The car's data grid shows in the latest dialog. Of its seven cells, index 5 is the
		// charge state, which may hold either of two values, and index 6 is the vehicle state.
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.ditu_grid);
		assertEquals(7, grid.getAdapter().getCount());
		String charge = Harness.texts(grid.getAdapter().getView(5, null, grid));
		assertTrue(charge, charge.startsWith("充电状态 :") && (charge.contains("未充电") || charge.contains("充电中")));
		assertEquals("车辆状态 :\n熄火\n", Harness.texts(grid.getAdapter().getView(6, null, grid)));
		// The table holds WGS84 coordinates, and the marker and camera are expected at their
		// GCJ-02 shift, so a raw table position would fail both checks.
		LatLng expected = CoordinateUtil.transformFromWGSToGCJ(new LatLng(value("LATITUDE"), value("LONGITUDE")));
		assertEquals(expected, aMap.getMapScreenMarkers().get(0).getPosition());
		assertEquals(expected, aMap.getCameraPosition().target);
	}

	@Test
	public void coordinatesShiftFromWgs84ToGcj02InsideChinaOnly() {
		// Inside China a point moves: 39.915, 116.404 becomes about 39.9164, 116.4102, checked to
		// 1e-9. The Paris point lies outside and comes back equal.
		LatLng beijing = CoordinateUtil.transformFromWGSToGCJ(new LatLng(39.915, 116.404));
		assertEquals(39.91640428150164, beijing.latitude, 1e-9);
		assertEquals(116.41024449916938, beijing.longitude, 1e-9);
		LatLng paris = new LatLng(48.8566, 2.3522);
		assertEquals(paris, CoordinateUtil.transformFromWGSToGCJ(paris));
	}

	/**
	 * Opens the picker for field, sets day, hour and minute, and confirms with the positive
	 * button. DatePicker months count from zero, so month 11 is the twelfth month, which firTime
	 * then shows as 12.
	 */
	private void pick(TextView field, int day, int hour, int minute) throws Exception {
		Harness.click(field);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2026, 11, day);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentHour(hour);
		((TimePicker) picker.findViewById(R.id.timepicker)).setCurrentMinute(minute);
		Harness.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * Opens the range dialog from lsgj_lin, picks a start and an end unless their day is 0, then
	 * taps sure_tv. A 0 day leaves that field unset. The dialog is returned so a refused range can
	 * be dismissed before the next call.
	 */
	private Dialog historyRange(int startDay, int startHour, int endDay, int endHour) throws Exception {
		Harness.click(map.findViewById(R.id.lsgj_lin));
		Dialog range = ShadowDialog.getLatestDialog();
		if (startDay > 0) {
			pick(CarMapActivity.startTv, startDay, startHour, 0);
		}
		if (endDay > 0) {
			pick(CarMapActivity.endTv, endDay, endHour, 0);
		}
		Harness.click(range.findViewById(R.id.sure_tv));
		return range;
	}

	@Test
	public void historyTrackIsDrawnAndPlayedBack() throws Exception {
		// Day 1 from 08:00 to 10:00, a two-hour range.
		historyRange(1, 8, 1, 10);
		assertEquals("2026-12-01 08:00", CarMapActivity.firTime);
		Harness.waitFor(() -> map.findViewById(R.id.ll_guiji_bofang).getVisibility() == View.VISIBLE);
		// The drawn track is one polyline of 24 points, and four markers are on screen in place of
		// the car's one.
		assertEquals(24, aMap.getPolylines().get(0).getPoints().size());
		assertEquals(4, aMap.getMapScreenMarkers().size());

		Harness.click(map.findViewById(R.id.ll_start_bofang));
		// Index 4 is a fifth marker added when playback starts; after 30000 ms it must have left
		// its start position.
		Marker car = aMap.getMapScreenMarkers().get(4);
		LatLng start = car.getPosition();
		Harness.pass(30000);
		assertNotEquals(start, car.getPosition());
		// Leaving playback takes that marker away again. Clicking the marker at index 3 then
		// clears the track, leaving one marker, no polyline and the playback bar hidden.
		Harness.click(map.findViewById(R.id.ll_bofang_tuichu));
		assertEquals(4, aMap.getMapScreenMarkers().size());
		aMap.clickMarker(aMap.getMapScreenMarkers().get(3));
		assertEquals(1, aMap.getMapScreenMarkers().size());
		assertEquals(0, aMap.getPolylines().size());
		assertEquals(View.GONE, map.findViewById(R.id.ll_guiji_bofang).getVisibility());
	}

	@Test
	public void trackHeadingSouthIsFramedAndPlayedBack() throws Exception {
		// Day 2's track runs north to south, and the camera target is the midpoint of the two
		// latitudes named below: (39.092 + 39.0872) / 2 = 39.0896.
		historyRange(2, 8, 2, 10);
		Harness.waitFor(() -> map.findViewById(R.id.ll_guiji_bofang).getVisibility() == View.VISIBLE);
		Harness.click(map.findViewById(R.id.ll_start_bofang));
		// Framed between its first point (39.092) and its last but one (39.0872).
		assertEquals(39.0896, aMap.getCameraPosition().target.latitude, 1e-9);
	}

	@Test
	public void historyRangeIsChecked() throws Exception {
		// Each refused dialog is dismissed so the next historyRange finds a fresh one through
		// getLatestDialog. Here no start is picked.
		historyRange(0, 0, 0, 0).dismiss();
		assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
		// A start on day 2 after an end on day 1 is refused.
		historyRange(2, 8, 1, 8).dismiss();
		assertEquals("开始时间大于结束时间！", ShadowToast.getTextOfLatestToast());
		// Day 1 to day 3 spans more than a day and is refused.
		historyRange(1, 8, 3, 8).dismiss();
		assertEquals("时间间隔大于一天！", ShadowToast.getTextOfLatestToast());
		// A valid range on day 5 has no track, and that toast only comes after the request, so it
		// is waited for.
		historyRange(5, 8, 5, 10);
		Harness.waitFor(() -> "该时间段未获取到轨迹！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void routeMapTypeAndMyLocation() throws Exception {
		// With no known own location, xcdh_lin only toasts.
		Harness.click(map.findViewById(R.id.xcdh_lin));
		assertEquals("自己位置丢失！", ShadowToast.getTextOfLatestToast());
		Harness.click(map.findViewById(R.id.xcdh_lin));
		// A GPS last known location is set, and 1000 ms pass before the route is asked for.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.06);
		here.setLongitude(117.15);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Harness.pass(1000);

		// With a location known, xcdh_lin draws one route polyline, and a second tap removes it.
		Harness.click(map.findViewById(R.id.xcdh_lin));
		Harness.pass(100);
		assertEquals(1, aMap.getPolylines().size());
		Harness.click(map.findViewById(R.id.xcdh_lin));
		assertEquals(0, aMap.getPolylines().size());

		// dttype_lin switches to the satellite map and relabels ditu_tv.
		Harness.click(map.findViewById(R.id.dttype_lin));
		assertEquals(AMap.MAP_TYPE_SATELLITE, aMap.getMapType());
		assertEquals("交通地图", ((TextView) map.findViewById(R.id.ditu_tv)).getText().toString());

		// self_lin moves the camera to the last known location exactly as set, without the GCJ-02
		// shift the car marker gets.
		Harness.click(map.findViewById(R.id.self_lin));
		assertEquals(new LatLng(39.06, 117.15), aMap.getCameraPosition().target);
	}
}
