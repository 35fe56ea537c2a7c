/*
 * Draws each GridViewBunder as one TextView cell from warning_item: BaseListAdapter inflates the
 * layout and calls onInitView, which sets the label as text and the icon resource as a drawable
 * above it.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.BaseListAdapter;
import com.velmelio.energy.bean.GridViewBunder;

import java.util.List;

/**
 * 功能格子：每格为图标在上、文字在下
 */
public class GridViewAdapter extends BaseListAdapter<GridViewBunder> {

	public GridViewAdapter(Context context, List<GridViewBunder> bunders) {
		super(context, bunders);
	}

	@Override
	public int getContentView() {
		return R.layout.warning_item;
	}

	@Override
	public void onInitView(View view, int position) {
		TextView item = (TextView) view.findViewById(R.id.warn_item);
		item.setText(getItem(position).getLabel());
		// The arguments are left, top, right and bottom, and 0 means no drawable, so only the top
		// slot is filled.
		item.setCompoundDrawablesWithIntrinsicBounds(0, getItem(position).getIconRes(), 0, 0);
	}
}
