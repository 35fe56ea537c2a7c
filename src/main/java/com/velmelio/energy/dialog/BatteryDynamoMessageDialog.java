/*
 * Shows a list of description and value pairs in a dialog sized to fit its content. The
 * constructor inflates the layout, binds an adapter over the given messages and measures the whole
 * list by building every row once. It then sizes the window from that height, capped against the
 * screen. Consecutive rows that share the same index value form a group, with a divider only after
 * the last row of each group, and the close icon dismisses the dialog.
 */
package com.velmelio.energy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.BatteryDynamoMessage;

import demon.classlibrary.util.DensityUtil;

import java.util.ArrayList;

public class BatteryDynamoMessageDialog extends Dialog implements
		View.OnClickListener {
	private Context context;
	private TextView tv_title_message;
	private ListView lv_data;
	private ImageView iv_dialog_dismiss;
	private ArrayList<BatteryDynamoMessage> dataMessage;
	private String titleName;
	private int measureListViewHeight;

	public BatteryDynamoMessageDialog(Context context,
			ArrayList<BatteryDynamoMessage> dataMessage, String titleName) {
		super(context, R.style.Theme_MyDialog);
		this.context = context;
		this.dataMessage = dataMessage;
		this.titleName = titleName;
		setContentView(R.layout.battery_dialog);
		findViewById();
		// This must run after findViewById, which is the only place measureListViewHeight is set;
		// called earlier it would size the window for a list of height 0.
		setProperty(measureListViewHeight);
	}

	

	private void findViewById() {
		tv_title_message = (TextView) findViewById(R.id.tv_title_message);
		lv_data = (ListView) findViewById(R.id.lv_data);
		iv_dialog_dismiss = (ImageView) findViewById(R.id.iv_dialog_dismiss);
		iv_dialog_dismiss.setOnClickListener(this);
		ListDataChildAdapter listDataAdapter = new ListDataChildAdapter(dataMessage);
		lv_data.setAdapter(listDataAdapter);
		tv_title_message.setText(titleName);
		measureListViewHeight=measureListView(lv_data);
	}

	private void setProperty(int measureListViewHeight) {
		// The back key still closes the dialog, but a touch outside the window does not.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
		int h = context.getResources().getDisplayMetrics().heightPixels;
		int w = context.getResources().getDisplayMetrics().widthPixels;
		// Taking the shorter screen side keeps the width the same in both orientations; on a
		// 1080x1920 screen w becomes 1080 and the width 900.
		if (h < w)
			w = h;
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_show_dismiss);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.width = w * 5 / 6;
		// A fixed 45dp is added to the list height and the sum is capped at four fifths of the
		// screen height. With h 1920 the cap is 1536; a 600px list plus 135px (45dp at 3x) gives
		// 735, while a 1500px list gives 1635, so 1536 is used.
		if(DensityUtil.dip2px(context, 45)+measureListViewHeight<h*4/5){
			lp.height =DensityUtil.dip2px(context, 45)+ measureListViewHeight;
		}else{
			lp.height =h*4/5;
		}
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	/**
	 * Holds the same list reference the dialog was given, so getCount and getView read that list
	 * directly.
	 */
	public class ListDataChildAdapter extends BaseAdapter {
		private ArrayList<BatteryDynamoMessage> dataMessageChild;

		public ListDataChildAdapter(ArrayList<BatteryDynamoMessage> dataMessage) {
			this.dataMessageChild = dataMessage;
		}

		@Override
		public int getCount() {
			return dataMessageChild != null ? dataMessageChild.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderChild viewHolderChild;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_battery, null);
				viewHolderChild = new ViewHolderChild();
				viewHolderChild.textDesc = (TextView) convertView.findViewById(R.id.tv_1);
				viewHolderChild.textName = (TextView) convertView.findViewById(R.id.tv_2);
				viewHolderChild.line_view = convertView.findViewById(R.id.line_view);
				convertView.setTag(viewHolderChild);
			} else {
				viewHolderChild = (ViewHolderChild) convertView.getTag();
			}
			BatteryDynamoMessage batteryDynamoMessage = dataMessageChild.get(position);
			viewHolderChild.textDesc.setText(batteryDynamoMessage.desc +": ");
			viewHolderChild.textName.setText(batteryDynamoMessage.descValue);
			// The divider is hidden when the next row has the same index, shown when the index
			// changes and hidden on the last row; for indices 1, 1, 2 the rows get hidden,
			// visible, hidden.
			if(position<dataMessageChild.size()-1){
				BatteryDynamoMessage batteryDynamoMessageNext = dataMessageChild.get(position+1);
				if(batteryDynamoMessageNext.index==batteryDynamoMessage.index){
					viewHolderChild.line_view.setVisibility(View.GONE);
				}else{
					viewHolderChild.line_view.setVisibility(View.VISIBLE);
				}
			}else{
				viewHolderChild.line_view.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	class ViewHolderChild {
		public TextView textDesc;
		public TextView textName;
		public View line_view;
	}
	/**
	 * Sums each row's natural height plus one divider between each pair of rows, so three 100px
	 * rows with a 2px divider give 304.
	 */
	public  int measureListView(ListView listView) {
        int totalHeight = 0;
        ListAdapter mAdapter = listView.getAdapter();
        if (mAdapter == null) {
            return totalHeight;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter inflate a fresh row for measuring
            // instead of reusing a view.
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        totalHeight += listView.getDividerHeight()
                * (mAdapter.getCount() - 1);
        return totalHeight;
	}
}
