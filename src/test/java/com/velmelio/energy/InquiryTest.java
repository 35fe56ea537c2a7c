/*
 * Opens the inquiry dialog from the home grid and checks which screen each of its tiles starts,
 * through the intent home records. Company and government accounts get different tile sets; the
 * first three company tiles share one activity and differ only by its static modecode.
 */
package com.velmelio.energy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.activity.AllCarActivity;
import com.velmelio.energy.addnew.activity.CQListActivity;
import com.velmelio.energy.addnew.activity.CarInfoActivity;
import com.velmelio.energy.addnew.activity.CheX012Activity;
import com.velmelio.energy.addnew.activity.JXSInfoActivity;
import com.velmelio.energy.dialog.InfoInquireDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E1 the inquiry grid opens each screen through home's receiver. */
@RunWith(RobolectricTestRunner.class)
public class InquiryTest {

	@Before
	public void setUp() throws Exception {
		Harness.setUp();
	}

	/**
	 * The second home tile opens the inquiry dialog fragment tagged "info_inquire". Passing 100 ms
	 * lets the fragment commit and create its view before the grid is looked up.
	 */
	private GridView openInquiry(HomeActivity home) throws Exception {
		GridView grid = (GridView) home.findViewById(R.id.gv_warning);
		Thread.sleep(310);
		grid.performItemClick(null, 1, 1);
		Harness.pass(100);
		InfoInquireDialog dialog = (InfoInquireDialog) home.getFragmentManager().findFragmentByTag("info_inquire");
		return (GridView) dialog.getView().findViewById(R.id.gv_info_inquire);
	}

	/**
	 * Clicks a tile, after the 310 ms gap that keeps a repeated click from being dropped, and
	 * returns the class name of the activity home was asked to start.
	 */
	private String tap(HomeActivity home, GridView tiles, int position) throws Exception {
		Thread.sleep(310);
		tiles.performItemClick(null, position, position);
		Harness.pass(100);
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		HomeActivity home = HomeTest.home("company", "company123");
		GridView tiles = openInquiry(home);
		// A company account sees seven tiles.
		assertEquals(7, tiles.getAdapter().getCount());
		Class<?>[] screens = { CheX012Activity.class, CheX012Activity.class, CheX012Activity.class, CarInfoActivity.class,
				AllCarActivity.class, CQListActivity.class, JXSInfoActivity.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), tap(home, tiles, i));
			if (i < 3) {
				// For the first three tiles the mode equals the tile's position: 0, 1 and 2.
				assertEquals(i, CheX012Activity.modecode);
			}
		}
	}

	@Test
	public void governmentUsersSecondTileOpensTheDisposalMeasuresItShows() throws Exception {
		HomeActivity home = HomeTest.home("gov", "gov123");
		GridView tiles = openInquiry(home);
		// A government account sees only two tiles.
		assertEquals(2, tiles.getAdapter().getCount());
		assertEquals("处置措施", Harness.texts(tiles.getAdapter().getView(1, null, tiles)).trim());
		assertEquals(CheX012Activity.class.getName(), tap(home, tiles, 1));
		// The government's second tile uses mode 2, the same as the company's third tile.
		assertEquals(2, CheX012Activity.modecode);
	}
}
