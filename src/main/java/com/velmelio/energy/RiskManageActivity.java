/*
 * Shows a two-tab screen for risk reports, swapping the RiskReportStart and RiskReportEnd
 * fragments inside realtabcontent. onCreate injects the views, then initView sets up the tab host,
 * which must happen before initTab adds tabs. initTab fills arrays indexed by tab position and
 * builds each indicator. updateTab restyles the indicators whenever the current tab changes. The
 * title-right button opens SearchActivity with type 5, and the title-left button closes the
 * screen.
 */
package com.velmelio.energy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.tab.RiskReportEnd;
import com.velmelio.energy.tab.RiskReportStart;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_risk_main)
public class RiskManageActivity extends FragmentActivity {
	@ViewInject(R.id.title_left)
	private TextView titleL;
	@ViewInject(R.id.title_middle)
	private TextView titleM;
	@ViewInject(R.id.title_right)
	private TextView titleR;

	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost mTabHost;

	/**
	 * Parallel arrays indexed by tab position. The icon, label and tag arrays must hold at least
	 * as many entries as fragments, because every loop runs over fragments.length.
	 */
	private Class<?>[] fragments;
	private int[] checkedIcons;
	private int[] uncheckedIcons;
	private String[] labs;
	private String[] tags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(RiskManageActivity.this);

		initView();
		initTab();
	}

	private void initTab() {
		fragments = new Class<?>[] { RiskReportStart.class,
				RiskReportEnd.class };

		checkedIcons = new int[] { R.drawable.risk_start_checked,
				R.drawable.risk_end_checked };
		uncheckedIcons = new int[] { R.drawable.risk_start_unchecked,
				R.drawable.risk_end_unchecked };

		// Tags identify the tabs; onTabChanged receives one of these strings as tabId.
		tags = new String[] { "risk0", "risk1" };
		labs = new String[] { getString(R.string.reported_new),
				getString(R.string.reported_result) };
		for (int i = 0; i < fragments.length; i++) {
			TabHost.TabSpec ts = mTabHost.newTabSpec(tags[i]).setIndicator(getTabItemView(i));
			mTabHost.addTab(ts, fragments[i],
					null);
		}

		// The listener is attached only after tab 0 is selected, so the first styling comes from
		// the explicit updateTab call.
		mTabHost.setCurrentTab(0);
		updateTab();
		mTabHost.setOnTabChangedListener(tabChangeClick);
	}


	TabHost.OnTabChangeListener tabChangeClick = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			mTabHost.setCurrentTabByTag(tabId);
			updateTab();
		}
	};

	/**
	 * Treats child i of the tab widget as the indicator added for tab i. The current tab gets the
	 * checked icon with a blue label and underline; the other tab gets the unchecked icon in
	 * black.
	 */
	private void updateTab() {

		for (int i = 0; i < fragments.length; i++) {
			View view = mTabHost.getTabWidget().getChildAt(i);
			TextView labal = (TextView) view.findViewById(R.id.tab_lab);
			TextView slide = (TextView) view.findViewById(R.id.tab_Slide);
			if (i == mTabHost.getCurrentTab()) {
				labal.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(checkedIcons[i]), null, null, null);
				labal.setText(labs[i]);
				labal.setTextColor(getResources().getColor(R.color.text_blue));
				slide.setBackgroundColor(getResources()
						.getColor(R.color.text_blue));
			} else {
				labal.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(uncheckedIcons[i]), null, null, null);
				labal.setText(labs[i]);
				labal.setTextColor(getResources().getColor(R.color.text_black));
				slide.setBackgroundColor(getResources()
						.getColor(R.color.text_black));
			}
		}
	}
	
	@SuppressLint("InflateParams")
	private View getTabItemView(int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
		TextView labal = (TextView) view.findViewById(R.id.tab_lab);
		labal.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(uncheckedIcons[index]), null, null, null);
		labal.setText(labs[index]);
		labal.setTextColor(getResources().getColor(R.color.text_black));
		return view;
	}

	private void initView() {
		Drawable right = getResources().getDrawable(R.drawable.search);

		titleR.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
		titleM.setText(getString(R.string.risk_manage));
		titleR.setText("");

		// FragmentTabHost needs setup with a fragment manager and container before addTab is
		// called, so initView runs before initTab.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
	}

	@Event(value = R.id.title_right, type = View.OnClickListener.class)
	private void searchClick(View v) {
		Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
		intent.putExtra("type", 5);
		startActivity(intent);
	}

	@Event(value = R.id.title_left, type = View.OnClickListener.class)
	private void backClick(View v) {
		finish();
	}

}
