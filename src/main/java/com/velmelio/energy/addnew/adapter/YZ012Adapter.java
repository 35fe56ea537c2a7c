/*
 * Shows each row of a list of column lists in a three-text item layout, and opens ToYZActivity
 * when an item is tapped. The base adapter uses getContentView for the layout and calls onInitView
 * for each position. The row is scanned by column name, and a tapped row is handed on through a
 * static field.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.activity.ToYZActivity;
import com.velmelio.energy.bean.ParaJsonCol;

import java.util.List;

public class YZ012Adapter extends BaseListAdapter<List<ParaJsonCol>> {

	/**
	 * Assigned only in the click handler, so it holds the row of the most recently tapped item and
	 * is shared by every instance.
	 */
	public static List<ParaJsonCol> models;
	private List<List<ParaJsonCol>> list;
	private Context context;

	public YZ012Adapter(Context context, List<List<ParaJsonCol>> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getContentView() {
		return R.layout.list_three_item;
	}

	@Override
	public void onInitView(View view, final int position) {

		TextView t01Tv = (TextView) view.findViewById(R.id.t01_tv);
		TextView t02Tv = (TextView) view.findViewById(R.id.t02_tv);
		TextView t03Tv = (TextView) view.findViewById(R.id.t03_tv);

		// Names are matched by substring, and the first matching branch wins. If a row lacks one
		// of these columns, that view's text is never set here.
		for (ParaJsonCol model : list.get(position)) {
			if (model.colName.contains("COMPANYNAME")) {
				t01Tv.setText(getNullStr(model.colData));
			} else if (model.colName.contains("ZCSBNAME")) {
				t02Tv.setText(getNullStr(model.colData));
			} else if (model.colName.contains("TRUCKCODE")) {
				t03Tv.setText(getNullStr(model.colData));
			}
		}

		LinearLayout wholeLin = (LinearLayout) view
				.findViewById(R.id.whole_lin);
		wholeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				models = list.get(position);
				Intent intent = new Intent();
				intent.setClass(context, ToYZActivity.class);
				context.startActivity(intent);
			}
		});
	}

	public String getNullStr(String str) {
		// Null, empty or whitespace-only values become "- -". Other values come back untrimmed, so
		// " A " stays " A ".
		return str == null || str.trim().length() == 0 ? "- -" : str;
	}
}
