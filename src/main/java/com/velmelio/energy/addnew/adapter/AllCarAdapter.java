/*
 * Binds each AllCarModel to a vehicle row: VIN, speed, plate, operating company, person in charge,
 * travel time and a status text and icon. getContentView supplies the row layout and onInitView
 * fills it for one position, with "- -" shown for blank fields. Tapping a row copies that
 * vehicle's terminal code and VIN into static fields of AllCarActivity and then starts
 * CarMapActivity. That screen is left to read those fields, so they must be set before the
 * activity starts.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.activity.AllCarActivity;
import com.velmelio.energy.addnew.activity.CarMapActivity;
import com.velmelio.energy.addnew.model.AllCarModel;

import java.util.List;

/**
 * 车辆列表
 * 
 */
public class AllCarAdapter extends BaseListAdapter<AllCarModel> {
	private Context					context;
	/**
	 * This is the same list handed to the base class; each row reads its model from it by
	 * position.
	 */
	private List<AllCarModel>		list;

	public AllCarAdapter(Context context, List<AllCarModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	/** 布局文件 */
	@Override
	public int getContentView() {
		return R.layout.list_car_item;
	}

	/** 设定视图 */
	@Override
	public void onInitView(View view, final int position) {
		TextView numberTv = (TextView) view.findViewById(R.id.number_tv);
		TextView speedTv = (TextView) view.findViewById(R.id.speed_tv);
		TextView statusTv = (TextView) view.findViewById(R.id.status_tv);
		TextView chepaiTv = (TextView) view.findViewById(R.id.chepai_tv);
		TextView adressTv = (TextView) view.findViewById(R.id.adress_tv);
		TextView apartTv = (TextView) view.findViewById(R.id.apart_tv);
		TextView driverTv = (TextView) view.findViewById(R.id.driver_tv);
		TextView timeTv = (TextView) view.findViewById(R.id.time_tv);

		numberTv.setText("VIN码：" + getNullStr(list.get(position).getVIN()));
		speedTv.setText("车速：" + getNullStr(list.get(position).getSPEED()) + "km/h");
		chepaiTv.setText("车牌：" + getNullStr(list.get(position).getCPNUMBER()));
		// The address is always the placeholder; no model field is read for it.
		adressTv.setText("地址：- -");
		apartTv.setText("运营单位：" + getNullStr(list.get(position).getOPERACOMPANY()));
		driverTv.setText("车辆负责人：" + getNullStr(list.get(position).getCARCHARGE()));
		timeTv.setText(getNullStr(list.get(position).getTRAVELTIME()));

		ImageView statusImg = (ImageView) view.findViewById(R.id.status_img);

		// ISTRAVEL "0" means running, "1" means stopped and "2" means offline. A null value or any
		// other value sets neither the status text nor the icon.
		if (list.get(position).getISTRAVEL() != null && list.get(position).getISTRAVEL().equals("0")) {
			statusTv.setText("行驶");
			statusImg.setBackgroundResource(R.drawable.icon_qc_xs);
		} else if (list.get(position).getISTRAVEL() != null && list.get(position).getISTRAVEL().equals("1")) {
			statusTv.setText("停止");
			statusImg.setBackgroundResource(R.drawable.icon_qc_tz);
		} else if (list.get(position).getISTRAVEL() != null && list.get(position).getISTRAVEL().equals("2")) {
			statusTv.setText("离线");
			statusImg.setBackgroundResource(R.drawable.icon_qc_lx);
		}

		LinearLayout wholeLin = (LinearLayout) view.findViewById(R.id.whole_lin);
		wholeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final so this listener keeps the row it was built for. The static
				// fields are written before startActivity, so they are in place when the map
				// screen opens.
				AllCarActivity.TerminalCode = list.get(position).getTERMINALCODE();
				AllCarActivity.VIN = list.get(position).getVIN();

				Intent intent = new Intent();
				intent.setClass(context, CarMapActivity.class);
				context.startActivity(intent);
			}
		});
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
