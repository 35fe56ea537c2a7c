/*
 * Fills list rows from two-string arrays: BaseListAdapter inflates list_detail_above_item and
 * calls onInitView, which puts element 0 in textView1 and element 1 in textView2.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.BaseListAdapter;

import java.util.List;

/**
 * 详情列表：每行为 {名称, 内容}，原样显示
 */
public class DetailAboveAdapter extends BaseListAdapter<String[]> {

	public DetailAboveAdapter(Context context, List<String[]> items) {
		super(context, items);
	}

	@Override
	public int getContentView() {
		return R.layout.list_detail_above_item;
	}

	/**
	 * Each array needs at least two elements; a shorter one throws ArrayIndexOutOfBoundsException
	 * when its row is drawn.
	 */
	@Override
	public void onInitView(View view, int position) {
		((TextView) view.findViewById(R.id.textView1)).setText(getItem(position)[0]);
		((TextView) view.findViewById(R.id.textView2)).setText(getItem(position)[1]);
	}
}
