/*
 * Base for list adapters backed by the caller's list: getCount and getItem read it, and getView
 * inflates the subclass's getContentView layout only for new rows, then hands the row to
 * onInitView to fill. update swaps the list and refreshes.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有调用方传入的同一个列表，子类给出行布局并填充视图
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private Context context;
	private List<T> list;

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	/** 换成新的列表并刷新 */
	public void update(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/** 行布局 */
	public abstract int getContentView();

	/** 填充第 position 行 */
	public abstract void onInitView(View view, int position);

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView keeps its old contents, so onInitView must set every field it
		// shows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getContentView(), parent, false);
		}
		onInitView(convertView, position);
		return convertView;
	}
}
