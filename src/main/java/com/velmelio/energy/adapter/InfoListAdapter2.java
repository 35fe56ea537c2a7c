/*
 * Binds the same rows of ParaJsonCol columns as InfoListAdapter, but renders every non-table type
 * as a single multi-line string in textView1 instead of child views. getView inflates or recycles
 * a list_info_item row, puts its ViewHolder in the shared holder field and then calls
 * setViewContent. setViewContent picks either the table cells or the text, based on the
 * adapter-wide type. The list-changing methods call notifyDataSetChanged so the list redraws.
 */
package com.velmelio.energy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.utils.Common;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("InflateParams")
public class InfoListAdapter2 extends BaseAdapter {

	public void update(List<List<ParaJsonCol>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	public void remove(List<ParaJsonCol> item){
		this.list.remove(item);
		this.notifyDataSetChanged();
	}
	public void remove(int position){
		this.list.remove(position);
		this.notifyDataSetChanged();
	}
	public void removeAll(){
		this.list.removeAll(list);
		this.notifyDataSetChanged();
	}
	public void clear(){
		this.list.clear();
		this.notifyDataSetChanged();
	}

	public void update(List<List<ParaJsonCol>> list, int type) {
		this.type = type;//配置类型
		this.list = list;
		this.notifyDataSetChanged();
	}

	public void add(List<List<ParaJsonCol>> list){
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void addSingle(List<ParaJsonCol> items){
		this.list.add(items);
		this.notifyDataSetChanged();
	}

	private Context context;
	private List<List<ParaJsonCol>> list;
	private ViewHolder holder;
	private int type;//请求列表类型

	public InfoListAdapter2(Context context, List<List<ParaJsonCol>> list,
			int type) {
		this.context = context;
		this.list = list;
		this.type = type;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public List<ParaJsonCol> getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// setViewContent reads this field, so it is assigned here before that call.
		holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_info_item, null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setViewContent(position);

		return convertView;
	}

	private void setViewContent(int position) {
		List<ParaJsonCol> jsonList = getItem(position);
		// A recycled row may come from another type: it starts from the layout's own visibility.
		holder.tabThreeLayout.setVisibility(View.VISIBLE);
		holder.textView1.setVisibility(View.VISIBLE);
		// Each table row needs at least three columns; row backgrounds alternate white and
		// slow_grey, starting with white at position 0.
		if (type == 0 || type == 1 || type == 2) {// 表格样式
			holder.textView1.setVisibility(View.GONE);
			holder.tabCol1.setText(jsonList.get(0).colData);
			holder.tabCol2.setText(jsonList.get(1).colData);
			holder.tabCol3.setText(jsonList.get(2).colData);
			if (position % 2 == 0) {
				holder.tabThreeLayout.setBackgroundResource(android.R.color.white);
			} else {
				holder.tabThreeLayout.setBackgroundResource(R.color.slow_grey);
			}
		} else if (type == 4) {// 带风险等级
			holder.tabThreeLayout.setVisibility(View.GONE);
			String content = "";

			holder.tabThreeLayout.setVisibility(View.GONE);

			// Each line is "label: value", where the label falls back to colName when colDesc is
			// empty; for example colDesc "", colName "A" and colData "x" add "A: x\n". Empty data
			// gives a label with nothing after it.
			for (int j = 1; j < jsonList.size(); j++) {
				ParaJsonCol col = jsonList.get(j);// 第一列不显示
				if (TextUtils.equals("", col.colData)) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + "\n";
				} else if (TextUtils.equals(col.colName, "RISKGRADE")) {
					// Grade and state codes are parsed and used as array indexes; non-numeric or
					// out-of-range codes throw.
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc)+ ": " + Common.RISKGRADEDESC[Integer.parseInt(col.colData)] + "\n";
				} else if (TextUtils.equals(col.colName, "CZSTATE")) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc)+ ": " + Common.DISPOSAL_STATE[Integer.parseInt(col.colData)] + "\n";
				} else {
					content+=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc)+ ": " + col.colData + "\n";
				}
			}
			// Drops the final newline. A row with one column or none adds no lines, so lastIndexOf
			// returns -1 and substring throws StringIndexOutOfBoundsException.
			content = content.substring(0, content.lastIndexOf("\n"));
			holder.textView1.setText(content);
		} else if (type == 7) {
			holder.tabThreeLayout.setVisibility(View.GONE);
			// Shows columns 1, 2 and 6, so each row needs at least seven columns; no trailing
			// newline is added, so nothing needs stripping.
			String content = jsonList.get(1).colDesc + ": " + jsonList.get(1).colData + "\n" 
				+ jsonList.get(2).colDesc + ": " + jsonList.get(2).colData + "\n" 
				+ jsonList.get(6).colDesc + ": " + jsonList.get(6).colData;
			holder.textView1.setText(content);
		} else {
			// Every other type lists all columns, the first included, and TYPES and WAYS codes
			// also pass through REPAIR_TYPE and REPAIR_WAY.
			String content = "";
			holder.tabThreeLayout.setVisibility(View.GONE);
			for (ParaJsonCol col : jsonList) {
				if (TextUtils.equals("", col.colData)) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + "\n";
				} else if (TextUtils.equals(col.colName, "TYPES") && !TextUtils.equals("", col.colData)) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + Common.REPAIR_TYPE[Integer.parseInt(col.colData)] + "\n";
				} else if (TextUtils.equals(col.colName, "WAYS") && !TextUtils.equals("", col.colData)) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + Common.REPAIR_WAY[Integer.parseInt(col.colData)] + "\n";
				} else if (TextUtils.equals(col.colName, "RISKGRADE")) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + Common.RISKGRADEDESC[Integer.parseInt(col.colData)] + "\n";
				} else if (TextUtils.equals(col.colName, "CZSTATE")) {
					content +=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + Common.DISPOSAL_STATE[Integer.parseInt(col.colData)] + "\n";
				} else {
					content+=(TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc) + ": " + col.colData + "\n";
				}
			}
			// Same trimming as for type 4; an empty row throws here for the same reason.
			content = content.substring(0, content.lastIndexOf("\n"));
			holder.textView1.setText(content);
		}
	}

	/**
	 * Only the views this adapter writes are injected from list_info_item.
	 */
	class ViewHolder {
		@ViewInject(R.id.textView1)
		TextView textView1;
		@ViewInject(R.id.tab_col1)
		TextView tabCol1;
		@ViewInject(R.id.tab_col2)
		TextView tabCol2;
		@ViewInject(R.id.tab_col3)
		TextView tabCol3;
		@ViewInject(R.id.tab_three_layout)
		LinearLayout tabThreeLayout;
	}
}
