/*
 * Logs in and drives the vehicle list screens, each an XListView under R.id.car_list with a header
 * and a footer row. The tests load pages, tap the footer for the next page, search through
 * query_et and sure_tv, and tap a row's whole_lin to open its map or detail screen. Failures are
 * forced inside Harness.unreachable for https or after Api.expireAuthCodes. The helpers rows,
 * loaded, row and search hide the header offset, so index 0 means the first data row. groups
 * flattens a detail screen's expandable list into one string.
 */
package com.velmelio.energy.addnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.Harness;
import com.velmelio.energy.addnew.activity.AllCarActivity;
import com.velmelio.energy.addnew.activity.CQListActivity;
import com.velmelio.energy.addnew.activity.CarInfoActivity;
import com.velmelio.energy.addnew.activity.CarMapActivity;
import com.velmelio.energy.addnew.activity.CheX012Activity;
import com.velmelio.energy.addnew.activity.JXSInfoActivity;
import com.velmelio.energy.addnew.activity.ToCXActivity;
import com.velmelio.energy.addnew.activity.ToCZActivity;
import com.velmelio.energy.addnew.activity.ToCpnActivity;
import com.velmelio.energy.addnew.activity.ToYZActivity;
import com.velmelio.energy.widget.XListView;

import demon.classlibrary.dialog.MyProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Api;

/** E2 to E6: the vehicle information screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VehicleInfoTest {

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
		Harness.plainHttpDown();
		Harness.login("quality", "quality123");
	}

	/** Rows shown by the list (the header and footer rows aside). */
	static int rows(XListView list) {
		// For example, a first page of 10 data rows gives an adapter count of 12.
		return list.getAdapter().getCount() - 2;
	}

	/**
	 * Waits until at least atLeast data rows are shown, then returns the list.
	 */
	static XListView loaded(Activity screen, int atLeast) throws Exception {
		final XListView list = (XListView) screen.findViewById(R.id.car_list);
		Harness.waitFor(() -> rows(list) >= atLeast);
		return list;
	}

	static View row(XListView list, int i) {
		// Position 0 is the header, so data row i is at adapter position i + 1; each call builds a
		// fresh view, not the one on screen.
		return list.getAdapter().getView(i + 1, null, list);
	}

	static void search(Activity screen, String text) throws Exception {
		((TextView) screen.findViewById(R.id.query_et)).setText(text);
		// Clicks directly, then lets 1100 ms pass for the query.
		screen.findViewById(R.id.sure_tv).performClick();
		Harness.pass(1100);
	}

	@Test
	public void monitoringListPagesSearchesAndOpensTheCarMap() throws Exception {
		AllCarActivity screen = Robolectric.buildActivity(AllCarActivity.class).setup().get();
		final XListView list = loaded(screen, 10);
		assertEquals(10, rows(list));
		// A footer tap loads the next page: 20 rows, or the whole QueryRealCar table if it holds
		// fewer.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		int total = Api.table("QueryRealCar").rows.size();
		Harness.waitFor(() -> rows(list) == Math.min(20, total));
		assertTrue(Harness.texts(row(list, 0)).contains("VIN码：LTJ"));

		search(screen, "津B");
		// Every row left after the search has a plate containing the query.
		Harness.waitFor(() -> rows(list) < 10);
		for (int i = 0; i < rows(list); i++) {
			assertTrue(Harness.texts(row(list, i)).contains("车牌：津B"));
		}
		// Tapping a row starts CarMapActivity and stores the row's terminal code in the static
		// AllCarActivity.TerminalCode.
		row(list, 0).findViewById(R.id.whole_lin).performClick();
		assertEquals(CarMapActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AllCarActivity.TerminalCode.startsWith("T"));
	}

	@Test
	public void vehicleInfoRowsListEveryColumn() throws Exception {
		CarInfoActivity screen = Robolectric.buildActivity(CarInfoActivity.class).setup().get();
		String first = Harness.texts(row(loaded(screen, 10), 0));
		assertTrue(first, first.contains("VIN码：") && first.contains("车型：") && first.contains("销售日期："));
	}

	@Test
	public void thePageAfterTheLastSaysNoMoreAndNoMatchClearsTheList() throws Exception {
		JXSInfoActivity screen = Robolectric.buildActivity(JXSInfoActivity.class).setup().get();
		final XListView list = loaded(screen, 10);
		String first = Harness.texts(row(list, 0));
		// Dealer rows show the name label but no NOTE text.
		assertTrue(first, first.contains("经销商名称：") && !first.contains("NOTE"));
		// Asking for one more page here brings the no-more-data toast.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Harness.waitFor(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));

		search(screen, "没有这家");
		// A search with no match empties the list rather than keeping the old rows.
		Harness.waitFor(() -> rows(list) == 0);
	}

	@Test
	public void networkFailureSaysSo() throws Exception {
		Harness.unreachable("https", () -> {
			Robolectric.buildActivity(JXSInfoActivity.class).setup();
			Harness.waitFor(() -> "网络连接错误！".equals(ShadowToast.getTextOfLatestToast()));
		});
	}

	/**
	 * Resets toasts so the wait cannot match an earlier error. It then taps the footer while https
	 * is unreachable until the network-error toast shows, and taps it again with the network back.
	 */
	private static void moreFailingOnce(XListView list) throws Exception {
		ShadowToast.reset();
		Harness.unreachable("https", () -> {
			list.findViewById(R.id.xlistview_footer_content).performClick();
			Harness.waitFor(() -> "网络连接错误！".equals(ShadowToast.getTextOfLatestToast()));
		});
		list.findViewById(R.id.xlistview_footer_content).performClick();
	}

	@Test
	public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
		final XListView cars = loaded(Robolectric.buildActivity(AllCarActivity.class).setup().get(), 10);
		moreFailingOnce(cars);
		// The failed page is asked for again, not skipped: data row 10, the eleventh, holds the
		// eleventh VIN of the table.
		Harness.waitFor(() -> rows(cars) == 20);
		assertTrue(Harness.texts(row(cars, 10)).contains(Api.table("QueryRealCar").rows.get(10).get("VIN")));

		final XListView makers = loaded(Robolectric.buildActivity(CQListActivity.class).setup().get(), 10);
		moreFailingOnce(makers);
		// For CQListActivity the list ends with every row of QueryCarMaker.
		Harness.waitFor(() -> rows(makers) == Api.table("QueryCarMaker").rows.size());
	}

	@Test
	public void aQueryTappedTwiceThatFailsLeavesNeitherOldRowsNorASpinner() throws Exception {
		// modecode is static and chooses the list kind; 0 gives rows that open ToCXActivity, as
		// modeRow shows.
		CheX012Activity.modecode = 0;
		CheX012Activity screen = Robolectric.buildActivity(CheX012Activity.class).setup().get();
		final XListView list = loaded(screen, 10);
		// With auth codes expired the query is tapped twice, and the first tap's progress dialog
		// is kept so its closing can be checked.
		Api.expireAuthCodes();
		((TextView) screen.findViewById(R.id.query_et)).setText("TJ");
		screen.findViewById(R.id.sure_tv).performClick();
		Dialog first = MyProgress.progDialog;
		screen.findViewById(R.id.sure_tv).performClick();
		// Both taps must end with an empty list and no dialog left in MyProgress.progDialog.
		Harness.waitFor(() -> rows(list) == 0 && MyProgress.progDialog == null);
		assertFalse(first.isShowing());
	}

	/**
	 * Flattens expand_list into group, child count and ';' for each group; a group A with 2
	 * children gives "A2;".
	 */
	private static String groups(Activity detail) {
		ExpandableListView groups = (ExpandableListView) detail.findViewById(R.id.expand_list);
		StringBuilder b = new StringBuilder();
		for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
			b.append(groups.getExpandableListAdapter().getGroup(g)).append(groups.getExpandableListAdapter().getChildrenCount(g)).append(';');
		}
		return b.toString();
	}

	@Test
	public void companyRowOpensItsContactGroups() throws Exception {
		CQListActivity screen = Robolectric.buildActivity(CQListActivity.class).setup().get();
		row(loaded(screen, 8), 0).findViewById(R.id.whole_lin).performClick();
		ToCpnActivity detail = Harness.next(screen);
		// CQList rows open ToCpnActivity, whose four contact groups each hold two children.
		assertEquals("生产企业联系人2;生产企业在津联系人2;企业平台联系人2;突发事故联系人2;", groups(detail));
	}

	/**
	 * Sets the static modecode, opens the CheX012 list and taps its first row. Callers cast the
	 * result: 0 gives ToCXActivity, 1 gives ToYZActivity and 2 gives ToCZActivity.
	 */
	private Activity modeRow(int mode) throws Exception {
		CheX012Activity.modecode = mode;
		CheX012Activity screen = Robolectric.buildActivity(CheX012Activity.class).setup().get();
		row(loaded(screen, 10), 0).findViewById(R.id.whole_lin).performClick();
		return Harness.next(screen);
	}

	@Test
	public void thresholdAndDisposalRowsOpenTheirGroups() throws Exception {
		ToYZActivity threshold = (ToYZActivity) modeRow(1);
		assertEquals("三级报警阈值2;二级报警阈值2;一级报警阈值2;", groups(threshold));
		// The first child of the first group ends with the voltage limit label and the SJ_DTDY
		// value of QueryThreshold's first row.
		String limit = (String) ((ExpandableListView) threshold.findViewById(R.id.expand_list)).getExpandableListAdapter().getChild(0, 0);
		assertTrue(limit, limit.endsWith("单体电压上限(V)：" + Api.table("QueryThreshold").rows.get(0).get("SJ_DTDY")));
		assertEquals("突发事故处置措施1;三级报警处置措施1;二级报警处置措施1;一级报警处置措施1;备注1;", groups((ToCZActivity) modeRow(2)));
	}

	@Test
	public void carModelDetailQueriesTheSubTableOfItsCarType() throws Exception {
		ToCXActivity detail = (ToCXActivity) modeRow(0);
		assertEquals("客车信息查询：", ((TextView) detail.findViewById(R.id.type_tv)).getText().toString());
		// l05_lin opens a sheet dialog with its own car_list, which loads one row.
		detail.findViewById(R.id.l05_lin).performClick();
		final Dialog sheet = ShadowDialog.getLatestDialog();
		final XListView list = (XListView) sheet.findViewById(R.id.car_list);
		Harness.waitFor(() -> rows(list) == 1);
		assertTrue(Harness.texts(row(list, 0)).contains("车长(mm)："));
	}
}
