/*
 * Feeds a list of report names into rows that pair each name with a fixed icon and hide some rows
 * depending on the user type. getView inflates a row once, has xUtils inject the holder's views
 * and keeps the holder in the view's tag for reuse. Every bind then sets the icon, the visibility
 * and the text.
 */
package com.velmelio.energy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.utils.Common;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DataReportAdapter extends BaseAdapter {
	private Context context;
	private String[] reports;
	/**
	 * Icons are matched to reports by position, so the order of the reports must follow this
	 * order; the nine icons cover positions 0 to 8.
	 */
	private int[] icons = {R.drawable.sjcx, R.drawable.sjtj, R.drawable.fkxxcx, R.drawable.fktj, R.drawable.yccx, R.drawable.lctj, 
			R.drawable.nhtj, R.drawable.gljg, R.drawable.fxgz};

	public DataReportAdapter(Context context, String[] reports) {
		super();
		this.context = context;
		this.reports = reports;
	}

	@Override
	public int getCount() {
		return reports.length;
	}

	@Override
	public String getItem(int position) {
		return reports[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.data_report_list_item, parent, false);
			holder = new ViewHolder();
			x.view().inject(holder, view);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		holder.tvReport.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(icons[position]), null, null, null);
		// The value from getAlongType picks one of three position lists; any value other than the
		// government or company constant falls to the admin list.
		if(Common.loginUser.getAlongType() == Common.PURVIEW_GOVERMENT) {
			// Visibility is set on every bind because row views are recycled: a listed position
			// hides the text and its divider and stops the loop, while each non-matching entry
			// checked before it calls show, e.g. position 2 with the list 0, 2 is shown and then
			// hidden.
			for(int temp : Common.GOV_IGN_POST) {
				if(temp == position) {
					holder.hide();
					break;
				} else holder.show();
			}
		} else if(Common.loginUser.getAlongType() == Common.PURVIEW_COMPANY) {
			for(int temp : Common.CMP_IGN_POST) {
				if(temp == position) {
					holder.hide();
					break;
				} else holder.show();
			}
		} else {
			for(int temp : Common.ADMIN_IGN_POST) {
				if(temp == position) {
					holder.hide();
					break;
				} else holder.show();
			}
		}
		holder.tvReport.setText(getItem(position));
		return view;
	}
	
	class ViewHolder{
		@ViewInject(R.id.data_item_text) private TextView tvReport;
		@ViewInject(R.id.list_divider) private View divider;
		
		public void hide() {
			tvReport.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		
		public void show() {
			tvReport.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
	}

}
