package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.GridViewBunder;

import java.util.List;

/**
 * 功能格子：每格为图标在上、文字在下
 */
public class GridViewAdapter extends BaseAdapter {

	private Context context;
	private List<GridViewBunder> bunders;

	public GridViewAdapter(Context context, List<GridViewBunder> bunders) {
		this.context = context;
		this.bunders = bunders;
	}

	public void update(List<GridViewBunder> bunders) {
		this.bunders = bunders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bunders.size();
	}

	@Override
	public GridViewBunder getItem(int position) {
		return bunders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.warning_item, parent, false);
		}
		TextView item = (TextView) convertView.findViewById(R.id.warn_item);
		item.setText(getItem(position).getLabel());
		item.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).getIconRes(), 0, 0);
		return convertView;
	}
}
