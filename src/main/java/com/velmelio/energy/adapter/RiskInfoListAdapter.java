/*
 * Binds rows that are each a list of ParaJsonCol columns, and the type field chooses the layout.
 * Types 0–2 fill a three-column table row with alternating backgrounds, and type 4 lists every
 * column but the first as label and value lines. Type 7 lists only columns 0 and 3, and any other
 * type lists all columns. Type 9 also shows a status icon, renders IFDATA and IFMONO as yes or no,
 * and hides the action-status line. getView stores the recycled row's holder in a shared field
 * before setViewContent runs, and the reuse helpers read that field. Label and value lines are
 * inflated again only when a recycled row has a different number of them.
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

@SuppressLint("InflateParams")
public class RiskInfoListAdapter extends BaseAdapter {

	private Context context;
    /**
     * Each element is one row; the inner list holds that row's columns in display order.
     */
    private List<List<ParaJsonCol>> list;
    private ViewHolder holder;
    /**
     * Layout selector read by setViewContent and reuseViewOther; set by the constructor or by the
     * two-argument update.
     */
    private int type;

    public void update(List<List<ParaJsonCol>> o){
        list = o;
        notifyDataSetChanged();
    }
    /**
     * Removes the first row equal to o, whereas remove(int) removes by index.
     */
    public void remove(List<ParaJsonCol> o){
        list.remove(o);
        notifyDataSetChanged();
    }
    public void remove(int position){
        list.remove(position);
        notifyDataSetChanged();
    }
    public void removeAll(){
        // Removing every element of the list from itself empties it, with the same result as
        // clear.
        list.removeAll(list);
        notifyDataSetChanged();
    }
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
    /**
     * Sets the type before notifying, so the redraw already uses the new layout.
     */
    public void update(List<List<ParaJsonCol>> o, int type){
        this.type = type;
        list = o;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list held now, which may be the list the caller passed to the constructor or
     * to update.
     */
    public void add(List<List<ParaJsonCol>> o){
        list.addAll(o);
        notifyDataSetChanged();
    }
    public void addSingle(List<ParaJsonCol> o){
        list.add(o);
        notifyDataSetChanged();
    }
	
	public RiskInfoListAdapter(Context context, List<List<ParaJsonCol>> list, int type){
		this.context = context;
		this.list = list;
        this.type = type;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public List<ParaJsonCol> getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The shared holder field must point at this row before setViewContent runs, because the
		// helpers write into it.
		holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.list_info_item,null);
			holder = new ViewHolder();
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

        setViewContent(position);
		
		return convertView;
	}

   /**
    * 内容填充
    */
    private void setViewContent(int position){

        // Returns the same inner list object that the data holds, not a copy.
        List<ParaJsonCol> paraJsonCols = getItem(position);
        // A recycled row may come from another type: it starts from the layout's own visibility.
        holder.tabThreeLayout.setVisibility(View.VISIBLE);
        holder.parentLayout.setVisibility(View.VISIBLE);
        holder.textView1.setVisibility(View.VISIBLE);
        holder.silder.setVisibility(View.VISIBLE);
        holder.ivRank.setVisibility(View.GONE);

        // 三列表格样式
        if(type ==0 || type ==1 || type ==2) {
            holder.textView1.setVisibility(View.GONE);
            holder.parentLayout.setVisibility(View.GONE);
            // Table types need at least three columns; only colData of columns 0–2 is shown.
            holder.tabCol1.setText(paraJsonCols.get(0).colData);
            holder.tabCol2.setText(paraJsonCols.get(1).colData);
            holder.tabCol3.setText(paraJsonCols.get(2).colData);
            // Stripes by position: row 0 is white, row 1 slow_grey, row 2 white again.
            if (position%2 ==0){
                holder.tabThreeLayout.setBackgroundResource(android.R.color.white);
            } else {
                holder.tabThreeLayout.setBackgroundResource(R.color.slow_grey);
            }

        } else if (type ==4){ // 跳过第一列
            // Hides the table, header text and divider, and uses only the line container.
            holder.tabThreeLayout.setVisibility(View.GONE);
            holder.textView1.setVisibility(View.GONE);
            holder.silder.setVisibility(View.GONE);
            // Detail rows are inflated again when a recycled view holds another number of them.
            // Child i-1 shows column i, because column 0 is not shown.
            if (holder.parentLayout.getChildCount() != paraJsonCols.size()-1) {
                // Old lines are cleared first so that the new row does not show lines left over
                // from a different row.
                holder.parentLayout.removeAllViews();
                LinearLayout item_layout;
                for (int i=1; i<paraJsonCols.size(); i++) {
                    ParaJsonCol paraJsonCol = paraJsonCols.get(i);
                    item_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_list_detail_item, null);
                    reuseViewTypeFour(item_layout, paraJsonCol);
                    holder.parentLayout.addView(item_layout);
                }
            } else {
                LinearLayout item_layout;
                for (int i=1; i<paraJsonCols.size(); i++){
                    ParaJsonCol paraJsonCol = paraJsonCols.get(i);
                    item_layout = (LinearLayout) holder.parentLayout.getChildAt(i-1);
                    reuseViewTypeFour(item_layout, paraJsonCol);
                }
            }
        } else if (type ==7){ // 只显示第0列和第3列
            holder.tabThreeLayout.setVisibility(View.GONE);
            holder.textView1.setVisibility(View.GONE);
            holder.silder.setVisibility(View.GONE);
            // Rows of this type need at least four columns, because index 3 is read.
            int []in = {0,3};
            // Any recycled row that already holds two lines is reused, even one first built for
            // another type.
            if (holder.parentLayout.getChildCount() != in.length) {
                holder.parentLayout.removeAllViews();
                LinearLayout item_layout;
                for (int i=0; i< in.length; i++) {
                    ParaJsonCol paraJsonCol = paraJsonCols.get(in[i]);
                    item_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_list_detail_item, null);
                    // Binds in place instead of calling reuseViewTypeFour, so RISKGRADE and
                    // CZSTATE codes are shown raw here.
                    TextView tv_desc = (TextView) item_layout.findViewById(R.id.tv_desc);
                    TextView tv_data = (TextView) item_layout.findViewById(R.id.tv_data);
                    tv_desc.setText(paraJsonCol.colDesc + ": ");
                    tv_data.setText(paraJsonCol.colData);
                    holder.parentLayout.addView(item_layout);
                }
            } else {
                LinearLayout item_layout;
                for (int i=0; i<in.length; i++){
                    ParaJsonCol paraJsonCol = paraJsonCols.get(in[i]);
                    item_layout = (LinearLayout) holder.parentLayout.getChildAt(i);
                    TextView tv_desc = (TextView) item_layout.findViewById(R.id.tv_desc);
                    TextView tv_data = (TextView) item_layout.findViewById(R.id.tv_data);
                    tv_desc.setText(paraJsonCol.colDesc + ": ");
                    tv_data.setText(paraJsonCol.colData);
                }
            }
        } else {
            // Reached by every type other than 0–2, 4 and 7.
            holder.tabThreeLayout.setVisibility(View.GONE);
            holder.textView1.setVisibility(View.GONE);
            holder.silder.setVisibility(View.GONE);
            // ivRank was set to GONE at the start of binding, so only type 9 rows show it.
            if (type == 9)
                holder.ivRank.setVisibility(View.VISIBLE);
            // The line count here equals the column count, for example five lines for five
            // columns.
            if (holder.parentLayout.getChildCount() != paraJsonCols.size()) {
                holder.parentLayout.removeAllViews();
                LinearLayout item_layout;
                for (int i=0; i<paraJsonCols.size(); i++) {
                    ParaJsonCol paraJsonCol = paraJsonCols.get(i);
                    item_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.info_list_detail_item, null);
                    reuseViewOther(item_layout, paraJsonCol);
                    holder.parentLayout.addView(item_layout);
                }
            } else {
                LinearLayout item_layout;
                for (int i=0; i<paraJsonCols.size(); i++){
                    ParaJsonCol paraJsonCol = paraJsonCols.get(i);
                    item_layout = (LinearLayout) holder.parentLayout.getChildAt(i);
                    reuseViewOther(item_layout, paraJsonCol);
                }
            }

        }
    }

    /**
     * Code 0 gives no_action and 1 gives start_action; any other code leaves whatever image the
     * recycled view already held.
     */
    private void setImageRiskIcon( ImageView imageView,int risk){
        if (risk ==0){
            imageView.setImageResource(R.drawable.no_action);
        } else if (risk ==1) {
            imageView.setImageResource(R.drawable.start_action);
        }
    }


    /**
     * An empty value shows blank. RISKGRADE and CZSTATE values are parsed as indexes into Common
     * label arrays, so text that is not a number makes Integer.parseInt throw
     * NumberFormatException. All other columns show colData unchanged.
     */
    private void reuseViewTypeFour(LinearLayout item_layout, ParaJsonCol paraJsonCol) {
        TextView tv_desc = (TextView) item_layout.findViewById(R.id.tv_desc);
        TextView tv_data = (TextView) item_layout.findViewById(R.id.tv_data);
        tv_desc.setText(paraJsonCol.colDesc + ": ");
        if ( TextUtils.equals("", paraJsonCol.colData) ) {
            tv_data.setText("");
        } else {
            if (TextUtils.equals(paraJsonCol.colName,"RISKGRADE") ){
                tv_data.setText(Common.RISKGRADEDESC[Integer.parseInt(paraJsonCol.colData)]);
            } else if (TextUtils.equals(paraJsonCol.colName,"CZSTATE")){
                tv_data.setText(Common.DISPOSAL_STATE[Integer.parseInt(paraJsonCol.colData)]);
            } else {
                tv_data.setText(paraJsonCol.colData);
            }
        }
    }

    /**
     * Unlike reuseViewTypeFour, this also maps TYPES and WAYS codes through Common arrays, and it
     * applies the extra rules for type 9.
     */
    private void reuseViewOther(LinearLayout item_layout, ParaJsonCol paraJsonCol) {
        TextView tv_desc = (TextView) item_layout.findViewById(R.id.tv_desc);
        TextView tv_data = (TextView) item_layout.findViewById(R.id.tv_data);
        tv_desc.setText(paraJsonCol.colDesc+":");
        if (TextUtils.equals("",paraJsonCol.colData)) {
            tv_data.setText("");
        } else {
            // Defaults to the raw value; the branches below replace it only for known code
            // columns.
            String shown=paraJsonCol.colData;
            if (TextUtils.equals(paraJsonCol.colName,"TYPES") && !TextUtils.equals("",paraJsonCol.colData)) {
                shown = Common.REPAIR_TYPE[Integer.parseInt(paraJsonCol.colData)];
            } else if (TextUtils.equals(paraJsonCol.colName,"WAYS") && !TextUtils.equals("",paraJsonCol.colData)) {
                shown = Common.REPAIR_WAY[Integer.parseInt(paraJsonCol.colData)];
            } else if (TextUtils.equals(paraJsonCol.colName,"RISKGRADE") ){
                shown = Common.RISKGRADEDESC[Integer.parseInt(paraJsonCol.colData)];
            } else if (TextUtils.equals(paraJsonCol.colName,"CZSTATE")){
                shown =Common.DISPOSAL_STATE[Integer.parseInt(paraJsonCol.colData)];
            }

            // This comes after the code mapping, so for type 9 the yes or no text wins for these
            // two columns.
            if ( type ==9 && (TextUtils.equals(paraJsonCol.colName,"IFDATA") || TextUtils.equals("IFMONO",paraJsonCol.colName) ) ) {
                shown=setTypeOk(paraJsonCol);
            }
            tv_data.setText(shown);
            if ( type ==9){
                // Compares the column's description with the action_status string, so this check
                // depends on the display label and not on colName.
                if ( context.getResources().getString(R.string.action_status).equals(paraJsonCol.colDesc)){
                    // Visibility is set in both branches because a reused line may still be hidden
                    // from an earlier binding.
                    item_layout.setVisibility(View.GONE);
                } else {
                    item_layout.setVisibility(View.VISIBLE);
                }
                if (TextUtils.equals(paraJsonCol.colName,"CZSTATE")){
                    // Writes to the icon of the row being bound, which relies on getView having
                    // just set the holder field.
                    setImageRiskIcon(holder.ivRank,Integer.parseInt(paraJsonCol.colData));
                }
            }
        }
    }

    /**
     * "1" becomes 是 and any other value, such as "0" or "2", becomes 否; columns other than IFDATA
     * and IFMONO are returned as they are.
     */
    private String setTypeOk(ParaJsonCol paraJsonCol) {
        String danVal = paraJsonCol.colData;
        if ( TextUtils.equals(paraJsonCol.colName,"IFDATA") || TextUtils.equals("IFMONO",paraJsonCol.colName) ) {
            danVal = TextUtils.equals("1",paraJsonCol.colData) ?"是":"否";
        }
        return danVal;
    }


    /**
     * Holds both the three-column table views and the line container, because one layout serves
     * every type and setViewContent toggles their visibility.
     */
    class ViewHolder {
		@ViewInject(R.id.tab_three_layout)
		LinearLayout tabThreeLayout;
		@ViewInject(R.id.tab_col1)
		TextView tabCol1;
		@ViewInject(R.id.tab_col2)
		TextView tabCol2;
		@ViewInject(R.id.tab_col3)
		TextView tabCol3;

		@ViewInject(R.id.item_layout)
		LinearLayout parentLayout;
		@ViewInject(R.id.silder)
		View silder;
        @ViewInject(R.id.iv_rank)
        ImageView ivRank;
		@ViewInject(R.id.textView1)
		TextView textView1;
	}
}
