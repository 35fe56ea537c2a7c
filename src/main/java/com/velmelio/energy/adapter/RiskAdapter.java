/*
 * Backs a list of RiskDisposal records, one row per record. getView inflates risk_list_item once
 * per recycled view, fills a ViewHolder through xUtils injection and keeps it in the view's tag;
 * on later calls it reads the holder back from the tag. It then stores the holder in a shared
 * field that itemShow reads, so itemShow must run after getView has set it. Each row shows one
 * line per entry of the risk_report_item string array, as label and value.
 */
package com.velmelio.energy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.RiskDisposal;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  风险上报列表Adapter
 */
@SuppressLint("InflateParams")
public class RiskAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so addItems and addItem also change the caller's list, while update swaps
     * in a different list.
     */
    private List<RiskDisposal> risks;
    /**
     * Set by getView just before itemShow uses it; it holds the holder of the row being bound.
     */
    private ViewHolder holder;

    public RiskAdapter(Context context, List<RiskDisposal> risks){
        this.context = context;
        this.risks = risks;
    }

    public void addItems(List<RiskDisposal> o){
        risks.addAll(o);
        notifyDataSetChanged();
    }

    public void addItem(RiskDisposal o){
        risks.add(o);
        notifyDataSetChanged();
    }

    public void update(List<RiskDisposal> o){
        risks = o;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return risks.size();
    }

    @Override
    public RiskDisposal getItem(int position) {
        return risks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.risk_list_item, null);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        RiskDisposal rost = getItem(position);
        itemShow(rost);

        return convertView;
    }

    private void itemShow(RiskDisposal rost) {
        String[] arr = context.getResources().getStringArray(R.array.risk_report_item);
        // Label i is paired with rost.getItem(i) and shown in holder view i, so the array may hold
        // at most seven entries.
        for(int i=0; i<arr.length; i++){
            holder.getItemView(i).setText(arr[i] + ": " + rost.getItem(i));
        }
    }

    class ViewHolder{
        @ViewInject(R.id.risk_list_company)
        TextView riskCompany;
        @ViewInject(R.id.risk_list_date)
        TextView riskDate;
        @ViewInject(R.id.risk_list_vin)
        TextView riskVin;
        @ViewInject(R.id.risk_list_model)
        TextView riskModel;
        @ViewInject(R.id.risk_list_level)
        TextView riskLevel;
        @ViewInject(R.id.risk_list_summary)
        TextView riskSummary;
        @ViewInject(R.id.risk_list_disposal)
        TextView riskDisposal;
        /**
         * Maps display order to views: 0 VIN, 1 model, 2 company, 3 level, 4 summary, 5 date, 6
         * disposal; any other index returns null.
         */
        public TextView getItemView(int i){
            return i == 0 ? riskVin : i == 1 ? riskModel : i == 2 ? riskCompany :
                    i == 3 ? riskLevel :  i == 4 ? riskSummary : i == 5 ? riskDate :
                            i == 6 ? riskDisposal : null;
        }
    }
}
