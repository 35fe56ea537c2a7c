/*
 * Lists SearchHistory entries as bare TextViews showing getHisName. update keeps the caller's list
 * itself rather than a copy and notifies the view, so later changes to that list appear on the
 * next redraw.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelio.energy.db.SearchHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表，每行显示一条搜索内容
 */
public class HistoryAdapter extends BaseAdapter {

	private Context context;
	private List<SearchHistory> historys = new ArrayList<SearchHistory>();

	public HistoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Passing null makes getCount throw, unlike BaseListAdapter, which treats a null list as
	 * empty.
	 */
	public void update(List<SearchHistory> historys) {
		this.historys = historys;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historys.size();
	}

	@Override
	public SearchHistory getItem(int position) {
		return historys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view can be reused as it is because every row is a plain TextView created
		// here.
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setText(getItem(position).getHisName());
		return tv;
	}
}
