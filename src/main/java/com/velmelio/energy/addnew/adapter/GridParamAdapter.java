/*
 * Fills one grid cell per CanSModel: a description label and a value. When IMPLICATION holds an
 * option map that includes VALUE, the cell shows the matching option's label instead of the raw
 * value. Otherwise it shows the value followed by its unit.
 */
package com.velmelio.energy.addnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.model.CanSModel;

import java.util.List;

/**
 * 参数指标列表
 * 
 */
public class GridParamAdapter extends BaseListAdapter<CanSModel> {
	private Context				context;
	private List<CanSModel>		list;

	public GridParamAdapter(Context context, List<CanSModel> list) {
		super(context, list);
		this.list = list;
		this.context = context;
	}

	/** 布局适配 */
	@Override
	public int getContentView() {
		return R.layout.grid_ditu_item;
	}

	/** 初始化视图 */
	@Override
	public void onInitView(View view, final int position) {
		TextView text01Tv = (TextView) view.findViewById(R.id.text01_tv);
		TextView text02Tv = (TextView) view.findViewById(R.id.text02_tv);

		// A blank description still shows a label, "- - :".
		text01Tv.setText(getNullStr(list.get(position).getDESCRIPTION()) + " :");

		// 取值及其含义
		String value = list.get(position).getVALUE();
		String implication = list.get(position).getIMPLICATION();

		String wValue = "";
		// 判断是否为可选参数
		if (value != null && implication != null && implication.contains(value) && implication.contains(",")) {
			String[] options = implication.split(",");
			for (String str : options) {
				// The key is the text before the first colon with "{" removed and trimmed, so the
				// first entry "{0" compares as "0". If several entries match, the last one wins.
				if (str.contains(":") && str.substring(0, str.indexOf(":")).replace("{", "").trim().equals(value)) {
					// Example: with VALUE "1" and IMPLICATION {0:'off',1:'on'}, the entry 1:'on'}
					// becomes 'on'. Only the entry whose key is VALUE itself matches, so 10:... does
					// not.
					wValue = str.substring(str.indexOf(":"), str.length()).replace(":", "");
					// Only the last entry of the map carries the closing brace, so only it needs
					// the brace removed.
					if (str.contains("}")) {
						wValue = wValue.replace("}", "");
					}
				}
			}
			// 去掉首尾字符，过短时显示为空
			String showValue = "";
			// "'on'" has length 4 and becomes "on". When no entry matched, wValue stays "" and the
			// cell shows empty.
			if (wValue.length() > 2) {
				showValue = wValue.substring(1, wValue.length() - 1);
			}
			text02Tv.setText(showValue);
		} else {
			// 展示值
			text02Tv.setText(getNullStr(list.get(position).getVALUE()) + getNullStr02(list.get(position).getUNIT()));
		}
	}

	/** 判断参数 */
	public String getNullStr(String str) {
		if (str == null || str.trim().length() == 0) {
			return "- -";
		} else {
			return str;
		}
	}

	/** 判断参数 */
	public String getNullStr02(String str) {
		// Unlike getNullStr, a blank string becomes "" rather than "- -", so a missing unit adds
		// nothing after the value.
		if (str == null || str.trim().length() == 0) {
			return "";
		} else {
			return str;
		}
	}

}
