package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;

import java.util.List;

/**
 * 详情列表：每行为 {名称, 内容}，原样显示
 */
public class DetailAboveAdapter extends BaseAdapter {

	private Context context;
	private List<String[]> items;

	public DetailAboveAdapter(Context context, List<String[]> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public String[] getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_detail_above_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textView1)).setText(getItem(position)[0]);
		((TextView) convertView.findViewById(R.id.textView2)).setText(getItem(position)[1]);
		return convertView;
	}
}
