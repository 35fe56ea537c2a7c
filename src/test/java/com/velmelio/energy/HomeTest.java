/*
 * Tests the home screen under Robolectric against the stub server: banners, the tile grid and what
 * each tile opens, the alarm badges, and the auth-code refresh stopping after the screen is
 * destroyed. The static helpers log in through Harness and build HomeActivity, so other test
 * classes reuse them to reach home. Badge counts are checked against rows counted in the server's
 * own tables, not against fixed numbers.
 */
package com.velmelio.energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.widget.CircleView;
import com.velmelio.energy.widget.PinChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Api;

/** B1 dashboard, B2 badges and polling. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
	}

	/** The stand-in's count of GetRiskData rows for these fields, seen by this account. */
	public static int alarms(String account, String grade, String states) {
		// Only the grade and state fields are passed; the account's user row is passed separately
		// to select as the viewer.
		Map<String, String> q = new HashMap<String, String>();
		q.put("RiskGrade", grade);
		q.put("CZState", states);
		return Api.table("GetRiskData").select(q, Api.table("users").find("ACCOUNT", account)).size();
	}

	/** Home, as a logged-in user of that account sees it. */
	public static HomeActivity home(String account, String password) {
		// Activity already created, started and resumed, for tests that do not need the
		// controller.
		return homeController(account, password).get();
	}

	/** Home with its controller, which can recreate it as a rotation does. */
	public static ActivityController<HomeActivity> homeController(String account, String password) {
		// The user must be stored before home is built, because home reads the logged-in user as
		// it starts.
		Harness.login(account, password);
		return Robolectric.buildActivity(HomeActivity.class).setup();
	}

	@Test
	public void dashboardShowsBannersGridAndOpensItsScreens() throws Exception {
		HomeActivity home = home("quality", "quality123");
		// Two banner pages, each with its own indicator dot in the check layout.
		assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpage_ads)).getAdapter().getCount());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.ads_check_layout)).getChildCount());
		GridView grid = (GridView) home.findViewById(R.id.gv_warning);
		assertEquals(4, grid.getAdapter().getCount());
		// The tile's text is read by inflating its view from the adapter, so the label's position
		// in the grid is checked.
		assertEquals("车辆统计", Harness.texts(grid.getAdapter().getView(2, null, grid)).trim());

		// Waits out the 300 ms window in which a click after the previous one is dropped, as
		// Harness.click does.
		Thread.sleep(310);
		grid.performItemClick(null, 2, 2);
		// The third tile starts an activity with type 8 rather than opening a dialog.
		assertEquals(8, shadowOf(home).getNextStartedActivity().getIntExtra("type", 0));
		Thread.sleep(310);
		grid.performItemClick(null, 0, 0);
		// Lets the main looper run so the fragment transaction commits before the lookup by tag.
		Harness.pass(100);
		assertNotNull(home.getFragmentManager().findFragmentByTag("data_report"));

		Harness.click(home.findViewById(R.id.title_right));
		assertEquals(AboutAppActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void badgesShowTheServersCountsAndAStaleCodeLogsInAgain() throws Exception {
		// Expiring codes before login and again after means the first badge request meets a stale
		// code; the badges then appearing shows the app logged in again and retried.
		Api.expireAuthCodes();
		HomeActivity home = home("quality", "quality123");
		Api.expireAuthCodes();
		final CircleView blue = (CircleView) home.findViewById(R.id.circle_blue);
		final CircleView red = (CircleView) home.findViewById(R.id.circle_red);
		Harness.waitFor(() -> blue.getVisibility() == View.VISIBLE && red.getVisibility() == View.VISIBLE);
		// Blue counts grade-0 alarms in states 0 or 1, red counts grade-3 alarms in the same
		// states.
		assertEquals(String.valueOf(alarms("quality", "0", "0,1")), blue.getNotifiText());
		assertEquals(String.valueOf(alarms("quality", "3", "0,1")), red.getNotifiText());
		assertEquals("三级报警", ((TextView) home.findViewById(R.id.reported_new)).getText().toString());
	}

	@Test
	public void companyUsersPollTheirPendingAlarms() throws Exception {
		HomeActivity home = home("company", "company123");
		final CircleView red = (CircleView) home.findViewById(R.id.circle_red);
		Harness.waitFor(() -> red.getVisibility() == View.VISIBLE);
		// Company users get only the red badge, counting their state-0 alarms of any grade, and
		// the label reads "待上报".
		assertEquals(String.valueOf(alarms("company", null, "0")), red.getNotifiText());
		assertEquals(View.GONE, home.findViewById(R.id.circle_blue).getVisibility());
		assertEquals("待上报", ((TextView) home.findViewById(R.id.reported_new)).getText().toString());
	}

	@Test
	public void closedHomeStopsRefreshingTheAuthCode() throws Exception {
		ActivityController<HomeActivity> home = homeController("quality", "quality123");
		// Destroys home before any refresh can run.
		home.pause().stop().destroy();
		Common.loginUser.setAuthCode("kept");
		// About 4.6 s of looper time and real sleep, enough for a scheduled refresh to fire; the
		// marker staying "kept" shows nothing rewrote the auth code.
		Harness.pass(4000);
		Thread.sleep(500);
		Harness.pass(100);
		assertEquals("kept", Common.loginUser.getAuthCode());
	}

	@Test
	public void statisticsChartDrawsBeforeItsDataAndWithMoreSlicesThanColours() throws Exception {
		HomeActivity home = home("quality", "quality123");
		PinChart chart = (PinChart) LayoutInflater.from(home).inflate(R.layout.dialog_statistical, null).findViewById(R.id.pinChart);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
		// Drawing before setPara must not throw.
		chart.draw(canvas);
		List<Integer> counts = new ArrayList<Integer>();
		List<String> labels = new ArrayList<String>();
		// Twelve labelled slices, plus a thirteenth count of 78 with no label of its own.
		for (int i = 1; i <= 12; i++) {
			counts.add(i);
			labels.add("企业" + i);
		}
		counts.add(78);
		chart.setPara(home, counts, labels);
		// The test passes if this draw completes without an exception.
		chart.draw(canvas);
	}
}
