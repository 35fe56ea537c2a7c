/*
 * Lists company vehicle records, each a list of ParaJsonCol columns, in a three-text row showing
 * the COMPANYNAME, ZCSBNAME and TRUCKCODE values. Tapping a row puts that row's column list in the
 * static models field and starts ToCXActivity, which depends on that field being set first.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.activity.ToCXActivity;
import com.velmelio.energy.bean.ParaJsonCol;

import java.util.List;

/**
 * 企业车辆列表
 * 
 */
public class C012Adapter extends BaseListAdapter<List<ParaJsonCol>> {
	private Context					context;
	private List<List<ParaJsonCol>>	list;
	/**
	 * Holds the column list of the row tapped last, so it outlives this adapter. It is null until
	 * the first tap and is overwritten by each later tap.
	 */
	public static List<ParaJsonCol>	models;

	public C012Adapter(Context context, List<List<ParaJsonCol>> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	/** 布局文件 */
	@Override
	public int getContentView() {
		return R.layout.list_three_item;
	}

	/** 设定视图 */
	@Override
	public void onInitView(View view, final int position) {
		TextView t01Tv = (TextView) view.findViewById(R.id.t01_tv);
		TextView t02Tv = (TextView) view.findViewById(R.id.t02_tv);
		TextView t03Tv = (TextView) view.findViewById(R.id.t03_tv);

		// Names are matched with contains, so any column whose name includes a key fills that
		// view. If two columns match the same key, the later one in the list wins.
		for (ParaJsonCol model : list.get(position)) {
			if (model.colName.contains("COMPANYNAME")) {
				t01Tv.setText(getNullStr(model.colData));
			} else if (model.colName.contains("ZCSBNAME")) {
				t02Tv.setText(getNullStr(model.colData));
			} else if (model.colName.contains("TRUCKCODE")) {
				t03Tv.setText(getNullStr(model.colData));
			}
		}

		// 点击整个条目
		LinearLayout wholeLin = (LinearLayout) view.findViewById(R.id.whole_lin);
		wholeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is assigned before the Intent is sent, so the next screen sees the tapped
				// row.
				models = list.get(position);

				Intent intent = new Intent();
				intent.setClass(context, ToCXActivity.class);
				context.startActivity(intent);
			}
		});
	}

	/** 判断参数 */
	public String getNullStr(String str) {
		// A blank value shows as "- -"; for example, "" or " " both become "- -".
		if (str == null || str.trim().length() == 0) {
			return "- -";
		} else {
			return str;
		}
	}

}
