/*
 * Renders each record as a vertical stack of "desc：data" lines, inflating one item_text view per
 * column into the row's container. It shows every column, including those with a blank
 * description.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ParaJsonCol;

import java.util.List;

/**
 * 车辆信息适配器
 * 
 */
public class CarInfoAdapter extends BaseListAdapter<List<ParaJsonCol>> {
	private Context					context;
	private List<List<ParaJsonCol>>	list;

	public CarInfoAdapter(Context context, List<List<ParaJsonCol>> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	/** 布局文件 */
	@Override
	public int getContentView() {
		return R.layout.list_carinfo_item;
	}

	/** 设定视图 */
	@Override
	public void onInitView(View view, int position) {
		LinearLayout itemLin = (LinearLayout) view.findViewById(R.id.item_lin);
		// Clearing first means a view that was filled before does not keep earlier lines on top of
		// this position's lines.
		itemLin.removeAllViews();

		// This guards against an empty list; when it is non-empty, position must still be a valid
		// index.
		if (list.size() > 0) {
			for (ParaJsonCol model : list.get(position)) {
				View viewArg = View.inflate(context, R.layout.item_text, null);
				TextView teTv = (TextView) viewArg.findViewById(R.id.item_tv);
				// Both parts fall back to "- -", so a column with neither description nor data
				// shows "- -：- -".
				teTv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
				itemLin.addView(viewArg);
			}
		}
	}

	/** 判断参数 */
	public String getNullStr(String str) {
		if (str == null || str.trim().length() == 0) {
			return "- -";
		} else {
			return str;
		}
	}
}
