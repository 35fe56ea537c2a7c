/*
 * Shows the alarm-threshold details of one record, read from the shared column list
 * YZ012Adapter.models. Company, ZCSBNAME and TRUCKCODE columns fill the title and a header view.
 * Columns prefixed SJ_, EJ_ and YJ_ go into three child lists under the group titles, which an
 * ExpandableListView shows through CpnEListAdapter. initView must run after setContentView,
 * because it looks up views in that layout. The left title view closes the screen with a slide-out
 * animation.
 */
package com.velmelio.energy.addnew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.CpnEListAdapter;
import com.velmelio.energy.addnew.adapter.YZ012Adapter;
import com.velmelio.energy.bean.ParaJsonCol;

import java.util.ArrayList;
import java.util.List;

/**
 * 阈值设置
 * 
 */
public class ToYZActivity extends BasicActivity implements View.OnClickListener {
	private TextView						titleM, titlleL;
	private TextView						t01Tv, t02Tv, t03Tv;
	private View							headView;
	private ExpandableListView				dispExpand;

	/**
	 * Group titles in display order: index 0 is the level-three group, whose children come from
	 * itemStrings01 (the SJ_ columns).
	 */
	public List<String>						groupStrings	= new ArrayList<String>();
	public List<List<String>>				childStrings	= new ArrayList<List<String>>();

	/** 功能操作 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tocpn);
		initView();
	}

	/** 初始化 */
	public void initView() {
		titleM = (TextView) findViewById(R.id.title_tv);
		titlleL = (TextView) findViewById(R.id.title_left);
		titlleL.setOnClickListener(this);

		// Inflated with no parent because it is attached later through addHeaderView; its three
		// text views hold the header lines.
		headView = LayoutInflater.from(this).inflate(R.layout.head_tocz, null);
		t01Tv = (TextView) headView.findViewById(R.id.t01_tv);
		t02Tv = (TextView) headView.findViewById(R.id.t02_tv);
		t03Tv = (TextView) headView.findViewById(R.id.t03_tv);

		// 添加显示类型
		groupStrings.add("三级报警阈值");
		groupStrings.add("二级报警阈值");
		groupStrings.add("一级报警阈值");

		List<String> itemStrings01 = new ArrayList<String>();
		List<String> itemStrings02 = new ArrayList<String>();
		List<String> itemStrings03 = new ArrayList<String>();

		// Each column lands in the first branch it fits, and the contains checks come first, so a
		// name such as SJ_COMPANYNAME would go to the header rather than the SJ_ group.
		for (int i = 0; i < YZ012Adapter.models.size(); i++) {
			ParaJsonCol model = YZ012Adapter.models.get(i);

			if (model.colName.contains("COMPANYNAME")) {
				titleM.setText(getNullStr(model.colData));
				// Lines read "desc：data", with "- -" for a blank part; for example, desc null and
				// data "A1" gives "- -：A1".
				t01Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
			} else if (model.colName.contains("ZCSBNAME")) {
				t02Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
			} else if (model.colName.contains("TRUCKCODE")) {
				t03Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
			} else if (model.colName.startsWith("SJ_")) {
				itemStrings01.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
			} else if (model.colName.startsWith("EJ_")) {
				itemStrings02.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
			} else if (model.colName.startsWith("YJ_")) {
				itemStrings03.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
			}

			childStrings.add(itemStrings01);
			childStrings.add(itemStrings02);
			childStrings.add(itemStrings03);
		}

		dispExpand = (ExpandableListView) findViewById(R.id.expand_list);
		// The header is added before setAdapter, because ListView on older platform versions
		// accepts header views only before an adapter is set.
		dispExpand.addHeaderView(headView);

		CpnEListAdapter adapter = new CpnEListAdapter(this, groupStrings, childStrings);
		dispExpand.setAdapter(adapter);
	}

	/** 点击回调 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left:
				finish();
				// Called right after finish so that this screen's exit uses the slide-out
				// animation; 0 means the screen underneath gets no enter animation.
				overridePendingTransition(0, R.anim.push_right_out);
				break;
		}
	}

	/** 判断参数 */
	public String getNullStr(String str) {
		// Trimming makes a whitespace-only string count as blank, so "  " becomes "- -"; any other
		// string is returned untrimmed.
		if (str == null || str.trim().length() == 0) {
			return "- -";
		} else {
			return str;
		}
	}

}
