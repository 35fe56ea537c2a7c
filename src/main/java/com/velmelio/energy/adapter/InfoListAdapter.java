/*
 * Binds rows, each a List of ParaJsonCol columns, to a list view, with one adapter-wide type
 * choosing how every row is laid out. getView inflates or recycles a list_info_item row, stores
 * its ViewHolder in the shared holder field and calls setViewContent, which shows a three-cell
 * table or a stack of info_list_detail_item children. The fill helpers read holder to set the risk
 * icon, so they only work while getView is binding that row. Each list-changing method calls
 * notifyDataSetChanged so the list redraws.
 */
package com.velmelio.energy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.utils.Common;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Covers the null-parent inflations in getView and in the detail rows; with no parent, the root's
 * layout_ attributes from XML are not applied.
 */
@SuppressLint("InflateParams")
public class InfoListAdapter extends BaseAdapter {

	/**
	 * Keeps the caller's list by reference, so later add and remove calls change that same list.
	 */
	public void update(List<List<ParaJsonCol>> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	/**
	 * Removes the first row equal to item; the int overload below removes by index and throws when
	 * the index is out of range.
	 */
	public void remove(List<ParaJsonCol> item){
		this.list.remove(item);
		this.notifyDataSetChanged();
	}
	public void remove(int position){
		this.list.remove(position);
		this.notifyDataSetChanged();
	}
	/**
	 * Removing from the list every element it contains leaves it empty, the same end state as
	 * clear.
	 */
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
	/**
	 * One entry per row; each inner list holds that row's columns, which the branches below read
	 * by position.
	 */
	private List<List<ParaJsonCol>> list;
	/**
	 * Set by getView before setViewContent runs; the fill helpers read it to reach ivRank.
	 */
	private ViewHolder holder;
	private int type;//请求列表类型

	public InfoListAdapter(Context context, List<List<ParaJsonCol>> list,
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
		holder = null;
		if (convertView == null) {
			// A new row's ViewHolder fields are filled by xUtils injection and cached in the tag,
			// so recycled rows skip the lookup.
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
		holder.parentLayout.setVisibility(View.VISIBLE);
		holder.textView1.setVisibility(View.VISIBLE);
		holder.silder.setVisibility(View.VISIBLE);
		holder.ivRank.setVisibility(View.GONE);
		// Table rows read only columns 0, 1 and 2, so each row needs at least three columns.
		if (type == 0 || type == 1 || type == 2) {// 表格样式
			holder.textView1.setVisibility(View.GONE);
			holder.parentLayout.setVisibility(View.GONE);
			holder.tabCol1.setText(jsonList.get(0).colData);
			holder.tabCol2.setText(jsonList.get(1).colData);
			holder.tabCol3.setText(jsonList.get(2).colData);
			// Stripes rows: positions 0, 2, 4 get white and positions 1, 3, 5 get slow_grey.
			if (position % 2 == 0) {
				holder.tabThreeLayout.setBackgroundResource(android.R.color.white);
			} else {
				holder.tabThreeLayout.setBackgroundResource(R.color.slow_grey);
			}
		} else if (type == 4) {// 带风险等级
			holder.tabThreeLayout.setVisibility(View.GONE);
			//原图标显示
			holder.textView1.setVisibility(View.GONE);
			holder.silder.setVisibility(View.GONE);
			//风险预警分析
			holder.ivRank.setVisibility(View.VISIBLE);
			// A recycled row keeps the detail children it was given before. Each column from index
			// 1 has one child, so column j sits in child j-1. A row with another number of
			// children (none, when new) inflates them anew.
			if (holder.parentLayout.getChildCount() != jsonList.size() - 1) {
				holder.parentLayout.removeAllViews();
				for (int j = 1; j < jsonList.size(); j++) {
					ParaJsonCol col = jsonList.get(j);// 第一列不显示
					//创建每一项
					LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_list_detail_item, null);
					// Also hides the column described as 报警等级 and sets ivRank from a RISKGRADE
					// column.
					reuseViewTypeFour(layout, col);
					holder.parentLayout.addView(layout);
				}
			} else {
				for (int j = 1; j < jsonList.size(); j++) {
					ParaJsonCol col = jsonList.get(j);
					//获取控件
					LinearLayout layout = (LinearLayout) holder.parentLayout.getChildAt(j-1);
					reuseViewTypeFour(layout, col);
				}
			}// end if
		} else if (type == 7) {
			holder.tabThreeLayout.setVisibility(View.GONE);
			holder.textView1.setVisibility(View.GONE);
			holder.silder.setVisibility(View.GONE);
			// Only columns 0 and 3 are shown, so each row needs at least four columns; child j
			// shows column indexes[j].
			int indexes[] = {0,3};
			// A row that already has two children is refilled in place; any other count rebuilds
			// them.
			if (holder.parentLayout.getChildCount() != indexes.length) {
				holder.parentLayout.removeAllViews();
				for (int j = 0; j < indexes.length; j++) {
					ParaJsonCol col = jsonList.get(indexes[j]); //指定位置样式数据
					
					//创建每一项
					LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_list_detail_item, null);
					
					TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);
					TextView tv_data = (TextView) layout.findViewById(R.id.tv_data);
					tv_desc.setText(col.colDesc + ": ");
					tv_data.setText(col.colData);
					holder.parentLayout.addView(layout);
				}
			} else {
				for (int j = 0; j < indexes.length; j++) {
					ParaJsonCol col = jsonList.get(indexes[j]);
					//获取控件
					LinearLayout layout = (LinearLayout) holder.parentLayout.getChildAt(j);
					
					TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);
					TextView tv_data = (TextView) layout.findViewById(R.id.tv_data);
					tv_desc.setText(col.colDesc + ": ");
					tv_data.setText(col.colData);
				}
			}// end if
		} else {
			// Any type other than 0, 1, 2, 4 and 7 shows every column, the first included.
			holder.tabThreeLayout.setVisibility(View.GONE);
			//原图标显示
			holder.textView1.setVisibility(View.GONE);
			holder.silder.setVisibility(View.GONE);
			if (type == 9 || type == 13 || type == 17) {
			//风险预警分析
				holder.ivRank.setVisibility(View.VISIBLE);
			}
			// Child j holds column j. Recycled rows with one child a column update them instead of
			// inflating new ones.
			if (holder.parentLayout.getChildCount() != jsonList.size()) {
				holder.parentLayout.removeAllViews();
				for (int j = 0; j < jsonList.size(); j++) {
					ParaJsonCol col = jsonList.get(j);
					//创建每一项
					LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_list_detail_item, null);
					reuseViewOther(layout, col);
					holder.parentLayout.addView(layout);
				}
			} else {
				for (int j = 0; j < jsonList.size(); j++) {
					ParaJsonCol col = jsonList.get(j);
					//获取控件
					LinearLayout layout = (LinearLayout) holder.parentLayout.getChildAt(j);
					reuseViewOther(layout, col);
				}
			}// end if
		}// end if
	}

	/**
	 * Grades 0 to 3 pick one of four drawables; any other value leaves the image unchanged.
	 */
	private void setImageRiskIcon(ImageView view, int data) {
		//0无 1一级 2二级 3三级
		if (data == 0) {
			view.setImageResource(R.drawable.accidents_risk);
		} else if (data == 1) {
			view.setImageResource(R.drawable.primary_risk);
		} else if (data == 2) {
			view.setImageResource(R.drawable.secondary_risk);
		} else if (data == 3){
			view.setImageResource(R.drawable.three_level_risk);
		}
	}

	//复用另外几个界面信息列表的控件
	private void reuseViewOther(LinearLayout layout, ParaJsonCol col) {
		// The label is colDesc plus a colon; the value is colData, passed through a lookup table
		// for some colNames.
		TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);
		TextView tv_data = (TextView) layout.findViewById(R.id.tv_data);
		tv_desc.setText(col.colDesc + ":");
		String cold = "";
		// Empty data blanks the value and skips all later steps: the visibility rule, the risk
		// icon and the type 15 status text.
		if (TextUtils.equals("", col.colData)) {
			tv_data.setText("");
		} else {
			if (TextUtils.equals(col.colName, "TYPES") && !TextUtils.equals("", col.colData)) {
				// Codes are parsed and used as indexes, so "2" shows REPAIR_TYPE[2]; non-numeric
				// text throws NumberFormatException, and an index outside the array throws
				// ArrayIndexOutOfBoundsException.
				cold = Common.REPAIR_TYPE[Integer.parseInt(col.colData)];
			} else if (TextUtils.equals(col.colName, "WAYS") && !TextUtils.equals("", col.colData)) {
				cold = Common.REPAIR_WAY[Integer.parseInt(col.colData)];
			} else if (TextUtils.equals(col.colName, "RISKGRADE")) {
				// Type 10 reads grades through RISKGR, and all other types read them through
				// RISKGRADEDESC.
				if (type == 10) {//巡检记录的风险等级
					cold = Common.RISKGR[Integer.parseInt(col.colData)];
				} else {
					String[] data = Common.RISKGRADEDESC;
					cold = data[Integer.parseInt(col.colData)];
				}
			} else if (TextUtils.equals(col.colName, "CZSTATE")) {
				cold = Common.DISPOSAL_STATE[Integer.parseInt(col.colData)];
			} else {
				cold = col.colData;
			}
			// For types 9 and 17, setTypeOk's text for IFDATA and IFMONO replaces the value chosen
			// above.
			if (type == 9 || type == 17) {
				if (TextUtils.equals(col.colName, "IFDATA") || TextUtils.equals("IFMONO", col.colName)) {
					cold = setTypeOk(col);
				}
			}
			tv_data.setText(cold);
			if (type == 9 || type == 13 || type == 17) {
				// A recycled child may have been hidden before, so each one is made visible again
				// unless it is the 报警等级 column.
				if ("报警等级".equals(col.colDesc)) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
				if (TextUtils.equals(col.colName, "RISKGRADE")) {
					// holder is the row getView is binding, so the icon lands on this row.
					setImageRiskIcon(holder.ivRank, Integer.parseInt(col.colData));
				}
			}
			// Runs after setText, so for the two status columns its text replaces the one set
			// above.
			if (type == 15) {
				typeCarEnergyOfFifteen(tv_data, col);
			}
		}
	}
	
	//9巡检记录设值时，一些要显示是，"1","0"
	private String setTypeOk(ParaJsonCol col) {
		// For IFDATA and IFMONO, "1" gives 是 and any other value, "0" included, gives 否; other
		// columns keep colData.
		if (TextUtils.equals(col.colName, "IFDATA") || TextUtils.equals("IFMONO", col.colName)) {
			return (TextUtils.equals("1", col.colData) ? "是" : "否");
		}
		return col.colData;
	}

	//将首末状态码转换成对应的文字
	private void typeCarEnergyOfFifteen(TextView tv_data, ParaJsonCol col) {
		if (TextUtils.equals(col.colName, "FIRSTENTRYSTATUS")
				|| TextUtils.equals(col.colName, "LASTENTRYSTATUS")) {
			// Codes 1 to 4 show string resources and other numbers show the code itself;
			// non-numeric text throws NumberFormatException.
			int status = Integer.parseInt(col.colData);
			switch(status) {
				case 1: tv_data.setText(context.getString(R.string.car_travel_stop)); break;
				case 2: tv_data.setText(context.getString(R.string.car_travel_chongdian)); break;
				case 3: tv_data.setText(context.getString(R.string.car_no_chongdian)); break;
				case 4: tv_data.setText(context.getString(R.string.car_chongdian_done)); break;
				default: tv_data.setText(col.colData);
			}
		}
	}

	//复用报警信息列表的控件
	private void reuseViewTypeFour(LinearLayout layout, ParaJsonCol col) {
		// Visibility is set before the empty check, so the 报警等级 column stays hidden even when its
		// value is blank.
		TextView tv_desc = (TextView) layout.findViewById(R.id.tv_desc);
		TextView tv_data = (TextView) layout.findViewById(R.id.tv_data);
		tv_desc.setText(col.colDesc + ": ");
		String cold = "";
		if ("报警等级".equals(col.colDesc)) {
			layout.setVisibility(View.GONE);
		} else {
			layout.setVisibility(View.VISIBLE);
		}
		if (TextUtils.equals("", col.colData)) {
			tv_data.setText("");
		} else if (TextUtils.equals(col.colName, "RISKGRADE")) {
			// One grade drives both the text and the icon, so "2" shows RISKGRADEDESC[2] and the
			// secondary_risk drawable.
			int num = Integer.parseInt(col.colData);
			cold = Common.RISKGRADEDESC[num];
			tv_data.setText(cold);
			setImageRiskIcon(holder.ivRank, num);
		} else if (TextUtils.equals(col.colName, "CZSTATE")) {
			int num = Integer.parseInt(col.colData);
			cold = Common.DISPOSAL_STATE[num];
			tv_data.setText(cold);
		} else {
			tv_data.setText(col.colData);
		}
	}

	/**
	 * Filled from list_info_item by the ViewInject ids when getView creates a row.
	 */
	class ViewHolder {
		@ViewInject(R.id.textView1)
		TextView textView1;
		@ViewInject(R.id.silder)
		View silder;
		@ViewInject(R.id.tab_col1)
		TextView tabCol1;
		@ViewInject(R.id.tab_col2)
		TextView tabCol2;
		@ViewInject(R.id.tab_col3)
		TextView tabCol3;
		@ViewInject(R.id.tab_three_layout)
		LinearLayout tabThreeLayout;
		@ViewInject(R.id.iv_rank)
		ImageView ivRank;
		@ViewInject(R.id.item_layout)
		LinearLayout parentLayout;
	}
}
