/*
 * Shows the contacts of one company, read from the static column list in CpnAdapter. Columns are
 * sorted by name: the company name sets the title, the prefixes QY_, ZJ_, PT_ and SG_ fill four
 * contact groups of an expandable list, and any other described column becomes a row in the header
 * view. If the list is null or empty, initView returns before any header or adapter is set, so
 * only the title bar is wired.
 */
package com.velmelio.energy.addnew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.CpnAdapter;
import com.velmelio.energy.addnew.adapter.CpnEListAdapter;
import com.velmelio.energy.bean.ParaJsonCol;

import java.util.ArrayList;
import java.util.List;

/**
 * ToCpnActivity
 */
public class ToCpnActivity extends BasicActivity implements View.OnClickListener {
    private TextView titleM, titlleL;
    private View headView;
    private ExpandableListView dispExpand;
    public List<String> groupStrings = new ArrayList<String>();
    public List<List<String>> childStrings = new ArrayList<List<String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tocpn);

        initView();
    }

    /**
     * InitView 初始化控件
     */
    public void initView() {
        titleM = (TextView) findViewById(R.id.title_tv);
        titlleL = (TextView) findViewById(R.id.title_left);
        titlleL.setOnClickListener(this);

        headView = LayoutInflater.from(this).inflate(R.layout.head_tocpn, null);
        // Emptied before the loop, so it shows only the rows added in this pass.
        LinearLayout itemLin = (LinearLayout) headView.findViewById(R.id.item_lin);
        itemLin.removeAllViews();
        if (CpnAdapter.models == null || CpnAdapter.models.size() <= 0) {
            return;
        }

        // The four group titles line up by index with the four child lists added after the loop.
        groupStrings.add("生产企业联系人");
        groupStrings.add("生产企业在津联系人");
        groupStrings.add("企业平台联系人");
        groupStrings.add("突发事故联系人");
        List<String> itemStrings01 = new ArrayList<String>();
        List<String> itemStrings02 = new ArrayList<String>();
        List<String> itemStrings03 = new ArrayList<String>();
        List<String> itemStrings04 = new ArrayList<String>();
        for (ParaJsonCol model : CpnAdapter.models) {
            // Columns without a description are skipped entirely, so an empty colDesc hides the
            // column, even the company name.
            if ((model.colDesc == null) || (model.colDesc.length() == 0)) {
                continue;
            }
            // COMPANYNAME is matched anywhere in the name and checked before the prefixes; the
            // other groups need their prefix at the very start, so a name such as QY_X goes to the
            // first group.
            if (model.colName.contains("COMPANYNAME")) {
                titleM.setText(getNullStr(model.colData));
            } else if (model.colName.startsWith("QY_")) {
                itemStrings01.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.startsWith("ZJ_")) {
                itemStrings02.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.startsWith("PT_")) {
                itemStrings03.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.startsWith("SG_")) {
                itemStrings04.add(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else {
                // Every other described column becomes a "description：value" row in the header.
                View viewArg = View.inflate(this, R.layout.item_text, null);
                TextView teTv = (TextView) viewArg.findViewById(R.id.item_tv);
                teTv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
                itemLin.addView(viewArg);
            }
        }
        // One list per group is added after the loop, even when that list stayed empty.
        childStrings.add(itemStrings01);
        childStrings.add(itemStrings02);
        childStrings.add(itemStrings03);
        childStrings.add(itemStrings04);

        dispExpand = (ExpandableListView) findViewById(R.id.expand_list);
        // The header is added before setAdapter; on older Android versions, adding it after the
        // adapter is set throws.
        dispExpand.addHeaderView(headView);
        CpnEListAdapter adapter = new CpnEListAdapter(this, groupStrings, childStrings);
        dispExpand.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Closes the page and slides it out to the right.
                this.finish();
                ToCpnActivity.this.overridePendingTransition(0, R.anim.push_right_out);
                break;
            default:
                break;
        }

    }

    /**
     * Null, empty or whitespace-only text becomes "- -"; any other text is returned unchanged.
     */
    public String getNullStr(String str) {
        if (str == null || str.trim().length() == 0) {
            return "- -";
        } else {
            return str;
        }
    }
}
