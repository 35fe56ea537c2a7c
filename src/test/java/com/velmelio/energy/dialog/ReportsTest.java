/*
 * Drives the report, search, news and pie-chart screens under Robolectric against the stub API,
 * logging in afresh as user quality before each test. Dialogs are reached either by tapping a cell
 * of the home grid and looking the fragment up by its tag, or by showing an InfoListDialog
 * directly. Row counts come from the dialog's XListView. The tests check a first page of 10 rows,
 * paging to 20 and refreshing back to 10, and filtering through SearchActivity's result. They also
 * check an empty result, re-login after expired auth codes, the network-error toast and the pie
 * chart's slice cap.
 */
package com.velmelio.energy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.Harness;
import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.HomeTest;
import com.velmelio.energy.PieChartActivity;
import com.velmelio.energy.SearchActivity;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.widget.XListView;

import demo.lib.mpchart.charting.charts.PieChart;
import demon.classlibrary.dialog.MyProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

/** C1 data reports, C2 search, C3 news, C4 vehicle statistics. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * The activity each test starts from, replaced in setUp so no state carries over between
	 * tests.
	 */
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
		home = HomeTest.home("quality", "quality123");
	}

	/**
	 * The adapter count includes two positions that are not data rows, with data rows at positions
	 * 1 to n as used below; for example 12 adapter entries give 10 rows.
	 */
	static int rows(DialogFragment dialog) {
		return ((XListView) dialog.getView().findViewById(R.id.xlist)).getAdapter().getCount() - 2;
	}

	static XListView list(DialogFragment dialog) {
		return (XListView) dialog.getView().findViewById(R.id.xlist);
	}

	/**
	 * Returns the dialog it was given, keeping the caller's subclass type, so a test can show and
	 * hold an InfoListDialog in one line.
	 */
	static <T extends DialogFragment> T shown(Activity on, T dialog, String tag) throws Exception {
		dialog.show(on.getFragmentManager(), tag);
		Harness.pass(100);
		return dialog;
	}

	/**
	 * Clicks grid cell position, passing it as both position and id, then looks up the fragment by
	 * tag; the result is null if the click opened nothing under that tag.
	 */
	static DialogFragment tapGrid(HomeActivity home, int position, String tag) throws Exception {
		Thread.sleep(310);
		((GridView) home.findViewById(R.id.gv_warning)).performItemClick(null, position, position);
		Harness.pass(100);
		return (DialogFragment) home.getFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void dataReportListPagesAndRefreshes() throws Exception {
		// Grid cell 0 opens the data_report menu, and its first entry opens an InfoListDialog
		// tagged dataReport.
		DialogFragment menu = tapGrid(home, 0, "data_report");
		ListView reports = (ListView) menu.getView().findViewById(R.id.dataList);
		Thread.sleep(310);
		reports.performItemClick(null, 0, 0);
		Harness.pass(100);
		final InfoListDialog alarms = (InfoListDialog) home.getFragmentManager().findFragmentByTag("dataReport");
		assertEquals("报警数据", ((TextView) alarms.getView().findViewById(R.id.title_middle)).getText().toString());
		Harness.waitFor(() -> rows(alarms) == 10);
		assertTrue(Harness.texts(list(alarms).getAdapter().getView(1, null, list(alarms))).contains("报警内容:"));
		// Clicking the list footer loads the next page and appends it, so rows go from 10 to 20;
		// onRefresh then drops back to the first page of 10.
		list(alarms).findViewById(R.id.xlistview_footer_content).performClick();
		Harness.waitFor(() -> rows(alarms) == 20);
		alarms.onRefresh();
		Harness.waitFor(() -> rows(alarms) == 10);
	}

	@Test
	public void searchRefiltersTheListAndAnEmptySearchWarns() throws Exception {
		// Shown directly with argument 9, without going through the menu.
		final InfoListDialog alarms = shown(home, new InfoListDialog(9), "dataReport");
		Harness.waitFor(() -> rows(alarms) == 10);
		Harness.click(alarms.getView().findViewById(R.id.title_right));
		// The title's right button starts SearchActivity for a result, and the test builds that
		// activity itself from the captured intent.
		Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
		// With no field filled, the search toasts a warning and stays open; once the VIN field is
		// set, the same click finishes the activity.
		Harness.click(search.findViewById(R.id.search_btn));
		assertEquals("搜索条件为空！", ShadowToast.getTextOfLatestToast());

		((EditText) search.findViewById(R.id.car_vin)).setText("LTJ00202600000001");
		Harness.click(search.findViewById(R.id.search_btn));
		assertTrue(search.isFinishing());
		// The search result is handed back by hand, with the request code the dialog is given in
		// these tests.
		alarms.onActivityResult(1111, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		// A filtered list holds fewer rows than a full page, and each row must show the searched
		// VIN.
		Harness.waitFor(() -> rows(alarms) > 0 && rows(alarms) < 10);
		for (int i = 1; i <= rows(alarms); i++) {
			assertTrue(Harness.texts(list(alarms).getAdapter().getView(i, null, list(alarms))).contains("LTJ00202600000001"));
		}
	}

	@Test
	public void noDataEmptiesTheListAndAStaleCodeLogsInAgain() throws Exception {
		final InfoListDialog mileage = shown(home, new InfoListDialog(14), "mileage");
		Harness.waitFor(() -> rows(mileage) == 10);
		// With the auth codes expired, the refresh must still end with 10 rows, as the dialog is
		// expected to log in again and reload.
		Api.expireAuthCodes();
		mileage.onRefresh();
		Harness.pass(2000);
		assertEquals(10, rows(mileage));
		// A company name that matches nothing empties the list to 0 rows.
		mileage.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("para",
				new com.velmelio.energy.bean.SearchPara("没有这家", null, null, null, null, null, "1", "10")));
		Harness.waitFor(() -> rows(mileage) == 0);
	}

	@Test
	public void failedRequestSaysSo() throws Exception {
		// Inside Harness.unreachable for https, opening the dialog must end in the network-error
		// toast.
		Harness.unreachable("https", () -> {
			shown(home, new InfoListDialog(16), "maintenance");
			Harness.waitFor(() -> "网络连接错误！".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	@Test
	public void newsOpensItsDetailAndThePushHistory() throws Exception {
		// Grid cell 3 opens the news list, which the stub fills with 3 items.
		final InfoListDialog news = (InfoListDialog) tapGrid(home, 3, "news");
		Harness.waitFor(() -> rows(news) == 3);
		Thread.sleep(310);
		// Position 1 is the first news item; its detail dialog is found under the tag exactly as
		// spelled here.
		list(news).performItemClick(null, 1, 1);
		Harness.pass(100);
		DialogFragment detail = (DialogFragment) home.getFragmentManager().findFragmentByTag("newsDtail");
		String shown = Harness.texts(detail.getView());
		assertTrue(shown, shown.contains("关于开展新能源汽车冬季安全检查的通知") && shown.contains("请于12月20日前"));

		// The news title's right button opens the push history, tagged push, with 2 rows.
		Harness.click(news.getView().findViewById(R.id.title_right));
		final InfoListDialog pushes = (InfoListDialog) home.getFragmentManager().findFragmentByTag("push");
		Harness.waitFor(() -> rows(pushes) == 2);
	}

	@Test
	public void pieShowsTheCarCountsInAtMostSixSlices() throws Exception {
		PieChartActivity pie = Robolectric.buildActivity(PieChartActivity.class, new Intent().putExtra("type", 8)).setup().get();
		final PieChart chart = (PieChart) pie.findViewById(R.id.chart1);
		Harness.waitFor(() -> chart.getData() != null);
		// The test expects exactly six slices, the last labelled with a count of 6. The centre
		// text must total every row of the stub's QueryRealCar table.
		assertEquals(6, chart.getData().getDataSet().getValues().size());
		assertEquals("其他: 6", chart.getData().getDataSet().getValues().get(5).getLabel());
		assertEquals("总车辆\n" + Api.table("QueryRealCar").rows.size(), chart.getCenterText().toString());
		assertTrue(((TextView) pie.findViewById(R.id.tvYMax)).getText().toString().startsWith("其他: \n"));
	}

	@Test
	public void pieWhoseLoginAgainFailsSaysSo() throws Exception {
		// Changing the stored password and expiring the codes makes the automatic re-login fail;
		// the error toast must appear and the progress dialog must be gone.
		Common.loginUser.setPassWord("changed");
		Api.expireAuthCodes();
		Robolectric.buildActivity(PieChartActivity.class, new Intent().putExtra("type", 8)).setup();
		Harness.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(MyProgress.progDialog);
	}
}
