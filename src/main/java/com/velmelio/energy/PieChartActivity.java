/*
 * Shows a donut chart of vehicle counts per category, fetched from the server page selected by the
 * "type" extra. onCreate and the title-right tap both show a progress dialog and call
 * refreshStatis, which fetches on a background task. refreshResult then redraws, logs in again on
 * code 304 and refetches, or posts a toast. rePin fills the shared labels, counts, total and warn
 * fields, then posts to the UI thread, where setData turns those fields into percentage slices.
 */
package com.velmelio.energy;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.bean.SearchPara;
import com.velmelio.energy.manager.MainManager3;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.DisplayUtil;
import com.velmelio.energy.utils.LoginUtil;

import demo.lib.mpchart.charting.animation.Easing;
import demo.lib.mpchart.charting.charts.PieChart;
import demo.lib.mpchart.charting.components.Legend;
import demo.lib.mpchart.charting.data.Entry;
import demo.lib.mpchart.charting.data.PieData;
import demo.lib.mpchart.charting.data.PieDataSet;
import demo.lib.mpchart.charting.data.PieEntry;
import demo.lib.mpchart.charting.formatter.PercentFormatter;
import demo.lib.mpchart.charting.highlight.Highlight;
import demo.lib.mpchart.charting.listener.OnChartValueSelectedListener;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.prompt.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.common.util.DensityUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_piechart)
public class PieChartActivity extends MainActivity implements
		OnChartValueSelectedListener {
	@ViewInject(R.id.chart1)
	private PieChart mChart;
	@ViewInject(R.id.tvYMax)
	private TextView tvY;

	private int[] chartColors; // 扇形图的颜色集
	private Typeface mTfRegular;
	private Typeface mTfLight;

	/**
	 * Parallel lists: labels.get(i) is the display text for counts.get(i). rePin keeps both in
	 * descending count order, and setData reads them by index.
	 */
	private List<String> labels;
	private List<Integer> counts;
	/**
	 * Sum of every fetched count, taken before the small entries are merged, so it is both the
	 * percentage denominator and the number shown in the center.
	 */
	private int total = 0;
	/**
	 * Index into Common.PAGE_ADDRESSES that picks the server page; init reads it from the intent
	 * and uses 8 when the extra is absent.
	 */
	private int type;
	/**
	 * Lists the entries merged into the 其他 slice, or null when there are six or fewer entries,
	 * which leaves tvY empty.
	 */
	private String warn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(PieChartActivity.this);
		// init must run before refreshStatis, because it sets type, which the fetch uses as the
		// page index.
		init();

		MyProgress.showProgressDialog(this, "正在获取车辆概况...");
		refreshStatis();
	}

	@Event(value = R.id.title_right)
	private void refrshClick(View v) {
		MyProgress.showProgressDialog(this, "正在获取车辆概况...");
		refreshStatis();
	}

	private void refreshStatis() {
		// Exceptions from the fetch, and from rePin's parsing (such as a non-numeric count), are
		// caught here and turned into a failed response with the prompt 数据获取失败.
		x.task().run(new Runnable() {
			@Override
			public void run() {
				try {
					SearchPara searchPara = new SearchPara();
					Map<String, String> paras = searchPara.toMap();
					ManaResponse resp = MainManager3
							.getData(Common.PAGE_ADDRESSES[type], paras);

					refreshResult(resp);
				} catch (JSONException e) {
					e.printStackTrace();
					refreshResult(new ManaResponse(false, "数据获取失败", null));
				} catch (Exception e) {
					e.printStackTrace();
					refreshResult(new ManaResponse(false, "数据获取失败", null));
				}
			}
		});
	}

	/**
	 * Runs on the worker thread: the failure branch posts its own toast to the UI thread, and
	 * rePin posts its own redraw.
	 */
	private void refreshResult(final ManaResponse resp) {
		if (resp.successed) {
			rePin(resp.rowDatas);
		} else if (resp.resCode != null && resp.resCode == 304) {
			// Logs in again on the worker thread. The fetch is retried only when that login
			// succeeds; a failed login is shown as a failed response.
			LoginUtil.LoginStatus loginStatus = LoginUtil.login(PieChartActivity.this,
					Common.loginUser.getAccount(),
					Common.loginUser.getPassWord());
			if (loginStatus.successed) {
				// The retry starts a new background task, and the progress dialog shown earlier
				// stays up until that fetch ends.
				refreshStatis();
			} else {
				refreshResult(new ManaResponse(false, loginStatus.prompt, null));
			}
		} else {
			x.task().post(new Runnable() {
				@Override
				public void run() {
					MyProgress.dissmissProgressDialog();
					ToastUtil.show(PieChartActivity.this.getApplicationContext(), resp.prompt);
				}
			});
		}
	}

	/**
	 * Sorts by insertion: each new count goes before the first stored count it exceeds, so ties
	 * keep arrival order. Example: with [5,3], a new 4 stops at index 1 and gives [5,4,3]; a new 3
	 * exceeds nothing and is appended. Each row needs a label in column 0 and an integer count in
	 * column 1.
	 */
	private void rePin(List<List<ParaJsonCol>> rowDatas) {
		int len = rowDatas.size();
		labels = new ArrayList<String>();
		counts = new ArrayList<Integer>();
		total = 0;
		warn = null;
		for (int i = 0; i < len; i++) {
			List<ParaJsonCol> item = rowDatas.get(i);
			ParaJsonCol col0 = item.get(0);
			ParaJsonCol col1 = item.get(1);
			int num = Integer.parseInt(col1.colData);
			String label = col0.colData;
			if (counts.size() > 0) {
				boolean res = false;
				for (int j = 0; j < counts.size(); j++) {
					int hist = counts.get(j);
					if (num > hist) {
						counts.add(j, num);
						labels.add(j, label + ": " + num);
						res = true;
						break;
					}
				}
				if (!res) {
					counts.add(num);
					labels.add(label + ": " + num);
				}
			} else {
				counts.add(num);
				labels.add(label + ": " + num);
			}

			total += Integer.parseInt(col1.colData);
		}

		// More than six entries are cut to the five largest plus one 其他 slice holding the sum of
		// the rest. Example: [9,8,7,6,5,4,3,2] keeps the first five, and 4+3+2 becomes 其他: 9,
		// giving six slices.
		if (counts.size() > 6) {
			warn = "其他: " + "\n";
			int sum = 0;
			// k stays at 5: each pass removes the entry at index 5
			for (int k=5; k<counts.size();k--){
				warn += labels.get(k)+"\n";
				sum += counts.get(k);
				counts.remove(k);
				labels.remove(k);
				k++;	
			}
			counts.add(sum);
			labels.add("其他: "+sum);
		}

		// Views may only be touched on the UI thread, so the redraw is posted. The chart height
		// set here is the screen height plus 85dp, while init sets the screen height minus 85dp.
		x.task().post(new Runnable() {
			@Override
			public void run() {
				MyProgress.dissmissProgressDialog();
				setData(labels.size());
				tvY.setText(warn);
				mChart.setCenterText(generateCenterSpannableText(total));
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight()
								+ DisplayUtil.dip2px(PieChartActivity.this
										.getApplicationContext(), 85));
				mChart.setLayoutParams(para);
			}
		});

	}

	/**
	 * The title always shows entry 8 of list_info_type, whatever type holds. total is still 0
	 * here, so the center text reads 总车辆 and 0 until the first result arrives.
	 */
	private void init() {
		type = getIntent().getIntExtra("type", 8);
		titleMid.setText(getResources()
				.getStringArray(R.array.list_info_type)[8]);
		setRightDraw(R.drawable.refresh);
		titleRight.setText(R.string.refresh);

		// Eleven colors; setData passes all of them and the chart applies them in slice order,
		// while rePin leaves at most six slices.
		chartColors = new int[] { getResources().getColor(R.color.pin_corlor0),
				getResources().getColor(R.color.pin_corlor1),
				getResources().getColor(R.color.pin_corlor2),
				getResources().getColor(R.color.pin_corlor3),
				getResources().getColor(R.color.pin_corlor4),
				getResources().getColor(R.color.pin_corlor5),
				getResources().getColor(R.color.pin_corlor6),
				getResources().getColor(R.color.pin_corlor7),
				getResources().getColor(R.color.pin_corlor8),
				getResources().getColor(R.color.pin_corlor9),
				getResources().getColor(R.color.pin_corlor10) };
		mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
		mTfRegular = Typeface
				.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenHeight()
						- DisplayUtil.dip2px(getApplicationContext(), 85));
		mChart.setLayoutParams(para);
		mChart.setUsePercentValues(false);
		mChart.setDescription("");
		mChart.setExtraOffsets(10, 5, 10, 10);

		mChart.setDragDecelerationFrictionCoef(0.9f);

		mChart.setCenterTextTypeface(mTfLight);
		mChart.setCenterText(generateCenterSpannableText(total));

		mChart.setDrawHoleEnabled(true);
		mChart.setHoleColor(Color.WHITE);

		mChart.setTransparentCircleColor(Color.WHITE);
		mChart.setTransparentCircleAlpha(100);

		mChart.setHoleRadius(40f);
		mChart.setTransparentCircleRadius(42f);

		mChart.setDrawCenterText(true);

		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);
		mChart.setOnChartValueSelectedListener(PieChartActivity.this);
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		Legend l = mChart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);

		mChart.setEntryLabelColor(Color.WHITE);
		mChart.setEntryLabelTypeface(mTfRegular);
		mChart.setEntryLabelTextSize(12f);
	}

	/**
	 * Slice values are percentages computed here, because setUsePercentValues is false. Example: a
	 * count of 30 out of a total of 120 becomes 25, and PercentFormatter shows it as a percentage.
	 */
	private void setData(int count) {
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		for (int i = 0; i < count; i++) {
			entries.add(new PieEntry(100 * (((float) counts.get(i)) / total),
					labels.get(i)));
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(1f);
		dataSet.setSelectionShift(5f);

		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int i = 0; i < chartColors.length; i++) {
			colors.add(chartColors[i]);
		}

		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(12f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(mTfLight);
		mChart.setData(data);

		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * Indices 0 to 3 cover the three characters 总车辆, drawn at 1.2 times size. From index 3 to the
	 * end, the newline and the number are drawn plain, blue and at 1.8 times size. Example: for
	 * sum 120 the string has length 7, so the second range is 3 to 7.
	 */
	private SpannableString generateCenterSpannableText(int sum) {
		SpannableString s = new SpannableString("总车辆\n" + sum);
		s.setSpan(new RelativeSizeSpan(1.2f), 0, 3, 0);
		s.setSpan(new StyleSpan(Typeface.NORMAL), 3, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(Color.BLUE), 3, s.length(), 0);
		s.setSpan(new RelativeSizeSpan(1.8f), 3, s.length(), 0);
		return s;
	}

	@Override
	public void onValueSelected(Entry e, Highlight h) {
		if (e == null)
			return;
		Log.i("VAL SELECTED",
				"Value: " + e.getY() + ", index: " + h.getX()
						+ ", DataSet index: " + h.getDataSetIndex());
	}

	@Override
	public void onNothingSelected() {
		Log.i("PieChart", "nothing selected");
	}

}
