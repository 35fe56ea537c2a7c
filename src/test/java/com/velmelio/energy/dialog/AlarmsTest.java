/*
 * Tests the alarm dialogs shown over HomeActivity and the risk management screen. It covers
 * pending reports started with a disposal, the alarm and accident lists, the car model list and
 * its detail dialogs, and dialogs kept across a rotation. Dialog fragments are opened by tapping
 * home views or through ReportsTest.shown, then found again by tag. Row counts from
 * ReportsTest.rows are checked against HomeTest.alarms counts. Risk management runs under two
 * empty shadows so the framework's TabHost code builds the tab widget.
 */
package com.velmelio.energy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.Harness;
import com.velmelio.energy.HomeActivity;
import com.velmelio.energy.HomeTest;
import com.velmelio.energy.RiskManageActivity;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.dialog.image.GalleryListDialog;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.JsonUtils;
import com.velmelio.energy.widget.XListView;

import demon.classlibrary.dialog.MyProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

/** C5 pending alarm reports, C6 alarm lists, C7 risk management, C8 detail dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
	}

	/**
	 * Taps a home view, lets 100 ms pass, and returns the dialog fragment under tag, or null if
	 * none was added.
	 */
	private static DialogFragment tap(HomeActivity home, int id, String tag) throws Exception {
		Harness.click(home.findViewById(id));
		Harness.pass(100);
		return (DialogFragment) home.getFragmentManager().findFragmentByTag(tag);
	}

	/**
	 * Chooses a disposal, lets 100 ms pass, taps the title's right button and waits for the toast.
	 * A refused submit keeps the same dialog open for the next try.
	 */
	private static void submit(ReportStartDialog report, int disposal, String expectedToast) throws Exception {
		((Spinner) report.getView().findViewById(R.id.emerg_sp_disp)).setSelection(disposal);
		Harness.pass(100);
		Harness.click(report.getView().findViewById(R.id.title_right));
		Harness.waitFor(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pendingAlarmStartedWithAChosenDisposalLeavesTheList() throws Exception {
		HomeActivity home = HomeTest.home("company", "company123");
		Harness.plainHttpDown();
		final int pending = HomeTest.alarms("company", null, "0");
		final InfoListDialog list = (InfoListDialog) tap(home, R.id.await_count_layout, "await");
		Harness.waitFor(() -> ReportsTest.rows(list) == pending);
		Thread.sleep(310);
		// Position 1 is the first data row, past the header.
		ReportsTest.list(list).performItemClick(null, 1, 1);
		Harness.pass(100);
		ReportStartDialog report = (ReportStartDialog) home.getFragmentManager().findFragmentByTag("reportStart");
		// Disposal 0 is no choice and 3 needs a written note, so both are refused; 1 starts the
		// disposal.
		submit(report, 0, "请选择此报警的处置方式！");
		submit(report, 3, "请输入其他处置说明！");
		submit(report, 1, "已开始处置");
		// The started alarm leaves both the shown list and the server's pending count.
		assertEquals(pending - 1, ReportsTest.rows(list));
		assertEquals(pending - 1, HomeTest.alarms("company", null, "0"));
	}

	@Test
	public void threeLevelAlarmAndAccidentListsShowTheUndisposedOnes() throws Exception {
		HomeActivity home = HomeTest.home("quality", "quality123");
		final DialogFragment three = tap(home, R.id.await_count_layout, "three_risk");
		// The first page holds at most 10 rows, so the expected count is the smaller of 10 and the
		// alarms count for "3" and "0,1".
		Harness.waitFor(() -> ReportsTest.rows(three) == Math.min(10, HomeTest.alarms("quality", "3", "0,1")));
		XListView rows = ReportsTest.list(three);
		// Adapter positions 1 to rows are the data rows, and each shows the third-level label.
		for (int i = 1; i <= ReportsTest.rows(three); i++) {
			String row = Harness.texts(rows.getAdapter().getView(i, null, rows));
			assertTrue(row, row.contains("报警等级:\n三级报警"));
		}
		final DialogFragment accidents = tap(home, R.id.emergency_layout, "accident");
		Harness.waitFor(() -> ReportsTest.rows(accidents) == Math.min(10, HomeTest.alarms("quality", "0", "0,1")));

		// Closed before its request fails.
		Harness.unreachable("https", () -> {
			// The dialog is dismissed at once, and the network-error toast must still show when
			// its request fails.
			ReportsTest.shown(home, new RiskMessageKistDialog(100), "closed").dismiss();
			Harness.waitFor(() -> "网络连接错误！".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	/** Pulls the list down past its header, as a user refreshes it. */
	private static void pull(ListView list) {
		// All three events share one time. The touch moves from y 10 to y 400, a 390 pixel drag,
		// which the list takes as a pull past its header.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Refreshes the shown list and checks that its rows show the adapter's new data. */
	private static void refreshed(RiskManageActivity risk) throws Exception {
		ListView list = (ListView) risk.findViewById(R.id.list_risk);
		pull(list);
		Harness.pass(100);
		// 5 data rows plus header and footer make 7.
		assertEquals(7, list.getAdapter().getCount());
		// Child 0 and the last child are header and footer. Every child between must show the same
		// texts as a fresh adapter view, so the rows on screen were redrawn from the new data.
		for (int i = 1; i < list.getChildCount() - 1; i++) {
			assertEquals(Harness.texts(list.getAdapter().getView(i, null, list)), Harness.texts(list.getChildAt(i)));
		}
	}

	/**
	 * Robolectric's own TabHost and TabSpec shadows keep tabs in a list and never add their
	 * indicator views to the TabWidget; these empty shadows let the framework's code run as on a
	 * device.
	 */
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	@Test
	@Config(shadows = { FrameworkTabHost.class, FrameworkTabSpec.class })
	public void riskManagementOpensWithItsTwoTabs() throws Exception {
		RiskManageActivity risk = Robolectric.buildActivity(RiskManageActivity.class).setup().get();
		TabHost tabs = (TabHost) risk.findViewById(android.R.id.tabhost);
		// Built by the framework code, the widget holds both tab indicators.
		assertEquals(2, tabs.getTabWidget().getTabCount());
		Harness.pass(100);
		assertEquals(5, ((ListView) risk.findViewById(R.id.list_risk)).getAdapter().getCount() - 2);
		refreshed(risk);
		// The second tab is tagged risk1, and its list must refresh the same way.
		tabs.setCurrentTab(1);
		Harness.pass(100);
		assertEquals("risk1", tabs.getCurrentTabTag());
		refreshed(risk);
	}

	@Test
	public void carModelRowShowsItsDetailGroupsAndBatteryData() throws Exception {
		HomeActivity home = HomeTest.home("quality", "quality123");
		final InfoListDialog models = ReportsTest.shown(home, new InfoListDialog(0), "carModels");
		Harness.waitFor(() -> ReportsTest.rows(models) == 10);
		// Each adapter item is one row as a list of ParaJsonCol cells; position 1 is the first
		// data row.
		@SuppressWarnings("unchecked")
		List<ParaJsonCol> row = (List<ParaJsonCol>) ReportsTest.list(models).getAdapter().getItem(1);
		assertEquals("生产企业\n注册商标\n车型型号\n", Harness.texts(models.getView().findViewById(R.id.tab_three_layout)));
		XListView rows = ReportsTest.list(models);
		assertTrue(Harness.texts(rows.getAdapter().getView(1, null, rows)).contains(row.get(0).colData));

		DialogFragment info = ReportsTest.shown(home, new InfoDetailDialog(row, 0), "info");
		assertTrue(Harness.texts(info.getView()).contains("车型型号"));
		// A detail with no cells is refused: a data-error toast shows and no fragment is added
		// under its tag.
		ReportsTest.shown(home, new InfoDetailDialog(new ArrayList<ParaJsonCol>(), 0), "empty");
		assertEquals("数据错误！", ShadowToast.getTextOfLatestToast());
		assertNull(home.getFragmentManager().findFragmentByTag("empty"));

		Thread.sleep(310);
		ReportsTest.list(models).performItemClick(null, 1, 1);
		Harness.pass(100);
		DialogFragment detail = (DialogFragment) home.getFragmentManager().findFragmentByTag("carModel");
		ExpandableListView groups = (ExpandableListView) detail.getView().findViewById(R.id.disp_expand);
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		// The car model detail has five groups. The first child of group 3 shows battery data, and
		// the first child of group 2 is used as dynamo below.
		assertEquals(5, adapter.getGroupCount());
		View battery = adapter.getChildView(3, 0, false, null, groups);
		assertTrue(Harness.texts(battery).contains("动力蓄电池包个数"));
		// Its look-more link opens BatteryDynamoMessageDialog with at least three data rows.
		battery.findViewById(R.id.tv_look_more).performClick();
		Harness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BatteryDynamoMessageDialog);
		Dialog data = ShadowDialog.getLatestDialog();
		assertTrue(((ListView) data.findViewById(R.id.lv_data)).getAdapter().getCount() >= 3);
		// getData gives null when the data has no row, even though a column matches the prefix.
		assertNull(JsonUtils.getData("{\"parameters\":{\"parameter\":{\"col\":[{\"name\":\"DLXDC_GS\",\"desc\":\"个数\"}]}},"
				+ "\"data\":{\"row\":[]}}", "DLXDC_"));

		View dynamo = adapter.getChildView(2, 0, false, null, groups);
		// A failed request shows the retry toast and leaves MyProgress.progDialog null.
		Harness.unreachable("https", () -> {
			Harness.click(dynamo.findViewById(R.id.tv_look_more));
			Harness.waitFor(() -> "请求失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertNull(MyProgress.progDialog);
		// With a changed password and expired codes, logging in again fails with the
		// wrong-credentials toast, again leaving no progress dialog.
		Common.loginUser.setPassWord("changed");
		Api.expireAuthCodes();
		Harness.click(dynamo.findViewById(R.id.tv_look_more));
		Harness.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(MyProgress.progDialog);
	}

	/**
	 * Shows InfoListDialog of type under the tag "list" + type, waits for data, and returns its
	 * first data row.
	 */
	private static List<ParaJsonCol> firstRow(HomeActivity home, int type) throws Exception {
		final InfoListDialog list = ReportsTest.shown(home, new InfoListDialog(type), "list" + type);
		Harness.waitFor(() -> ReportsTest.rows(list) > 0);
		@SuppressWarnings("unchecked")
		List<ParaJsonCol> row = (List<ParaJsonCol>) ReportsTest.list(list).getAdapter().getItem(1);
		return row;
	}

	private static String texts(HomeActivity home, String tag) {
		return Harness.texts(((DialogFragment) home.getFragmentManager().findFragmentByTag(tag)).getView());
	}

	@Test
	public void dialogsOverHomeOutliveARotation() throws Exception {
		// A controller is used so the activity can be recreated as on a rotation.
		ActivityController<HomeActivity> controller = HomeTest.homeController("quality", "quality123");
		HomeActivity home = controller.get();
		List<ParaJsonCol> pending = firstRow(home, 4);
		ReportsTest.shown(home, new ReportStartDialog(pending), "reportStart");
		ReportsTest.shown(home, new DisposalDetailDialog(firstRow(home, 0), 0), "carModel");
		List<ParaJsonCol> news = firstRow(home, 7);
		ReportsTest.shown(home, new NewsDetailDialog(news, 7), "newsDtail");
		ReportsTest.shown(home, new GalleryListDialog(new ArrayList<String>(Arrays.asList("/a.png", "/b.png"))), "galleryList");

		// After recreate each dialog is found again by tag on the new activity and must rebuild
		// from the data it was given. The list keeps type 7 and the report and news dialogs show
		// their row's second cell. The disposal detail has five groups, and the gallery list
		// counts its two paths as 2 of 9.
		controller.recreate();
		Harness.pass(500);
		home = controller.get();
		assertEquals(7, ((InfoListDialog) home.getFragmentManager().findFragmentByTag("list7")).type);
		assertTrue(texts(home, "reportStart").contains(pending.get(1).colData));
		ExpandableListView groups = (ExpandableListView) home.getFragmentManager().findFragmentByTag("carModel").getView().findViewById(R.id.disp_expand);
		assertEquals(5, groups.getExpandableListAdapter().getGroupCount());
		assertTrue(texts(home, "newsDtail").contains(news.get(1).colData));
		assertTrue(texts(home, "galleryList").contains("提交(2/9)"));
	}
}
