/*
 * Renders each record as a vertical stack of "desc：data" lines, one inflated item_text view per
 * column. It leaves out columns whose description is null or empty.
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
 * 信息列表
 * 
 */
public class XinXAdapter extends BaseListAdapter<List<ParaJsonCol>> {
	private Context					context;
	private List<List<ParaJsonCol>>	list;

	public XinXAdapter(Context context, List<List<ParaJsonCol>> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	/** 布局文件 */
	@Override
	public int getContentView() {
		return R.layout.list_xinxi_item;
	}

	/** 初始视图 */
	@Override
	public void onInitView(View view, int position) {
		LinearLayout itemLin = (LinearLayout) view.findViewById(R.id.item_lin);
		// Clearing first means a view that was filled before does not keep earlier lines on top of
		// this position's lines.
		itemLin.removeAllViews();

		if (list.size() > 0) {
			for (ParaJsonCol model : list.get(position)) {
				// Only null or "" is skipped. A whitespace-only description passes this check and
				// then shows as "- -".
				if (model.colDesc != null && model.colDesc.length() != 0) {
					View viewArg = View.inflate(context, R.layout.item_text, null);
					TextView teTv = (TextView) viewArg.findViewById(R.id.item_tv);
					// A missing value still produces a line, for example "类型：- -".
					teTv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
					itemLin.addView(viewArg);
				}
			}
		}
	}

	/** 判断参数 */
	public String getNullStr(String str) {
		// A null, empty or whitespace-only string becomes "- -"; any other string is returned
		// unchanged.
		if (str == null || str.trim().length() == 0) {
			return "- -";
		} else {
			return str;
		}
	}
}
