/*
 * Binds each AllCarModel to a three-line row showing VIN, speed in km/h and plate number, with "-
 * -" for blank fields. These rows set no click handling.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.model.AllCarModel;

import java.util.List;

/**
 * 车辆信息列表
 * 
 */
public class CXXXAdapter extends BaseListAdapter<AllCarModel> {
	private Context					context;
	private List<AllCarModel>		list;

	public CXXXAdapter(Context context, List<AllCarModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	/** 设定布局 */
	@Override
	public int getContentView() {
		return R.layout.list_cxxx_item;
	}

	/** 初始视图 */
	@Override
	public void onInitView(View view, final int position) {
		TextView item1Tv = (TextView) view.findViewById(R.id.item1_tv);
		TextView item2Tv = (TextView) view.findViewById(R.id.item2_tv);
		TextView item3Tv = (TextView) view.findViewById(R.id.item3_tv);

		item1Tv.setText("VIN码：" + getNullStr(list.get(position).getVIN()));
		// The unit is appended even when the speed is blank, so a null speed shows "车速：- -km/h".
		item2Tv.setText("车速：" + getNullStr(list.get(position).getSPEED()) + "km/h");
		item3Tv.setText("车牌：" + getNullStr(list.get(position).getCPNUMBER()));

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
