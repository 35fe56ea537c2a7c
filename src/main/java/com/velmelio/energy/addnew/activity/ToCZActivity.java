/*
 * Shows the handling measures for one vehicle model, read from the static column list in
 * CZ012Adapter. initView writes three named columns into a header view and sorts the five measure
 * columns into child lists under five fixed group titles. CpnEListAdapter then displays those
 * groups and children in an expandable list, with the header above them.
 */
package com.velmelio.energy.addnew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.CZ012Adapter;
import com.velmelio.energy.addnew.adapter.CpnEListAdapter;
import com.velmelio.energy.bean.ParaJsonCol;

import java.util.ArrayList;
import java.util.List;

/**
 * ToCZActivity
 */
public class ToCZActivity extends BasicActivity implements View.OnClickListener {
    private TextView titleM, titlleL;
    private View headView;
    private TextView t01Tv, t02Tv, t03Tv;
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

        // Inflated without a parent; addHeaderView attaches it to the list only after the loop has
        // filled its texts.
        headView = LayoutInflater.from(this).inflate(R.layout.head_tocz, null);
        t01Tv = (TextView) headView.findViewById(R.id.t01_tv);
        t02Tv = (TextView) headView.findViewById(R.id.t02_tv);
        t03Tv = (TextView) headView.findViewById(R.id.t03_tv);

        // The group titles (sudden accident, third-, second- and first-level alarm measures,
        // remarks) line up by index with the five child lists filled below.
        groupStrings.add("突发事故处置措施");
        groupStrings.add("三级报警处置措施");
        groupStrings.add("二级报警处置措施");
        groupStrings.add("一级报警处置措施");
        groupStrings.add("备注");
        List<String> itemStrings01 = new ArrayList<String>();
        List<String> itemStrings02 = new ArrayList<String>();
        List<String> itemStrings03 = new ArrayList<String>();
        List<String> itemStrings04 = new ArrayList<String>();
        List<String> itemStrings05 = new ArrayList<String>();
        // Each column goes to at most one branch, decided by a substring match on its name in the
        // order checked here; columns that match none are ignored, and blank measure texts appear
        // as "- -".
        for (ParaJsonCol model : CZ012Adapter.models) {
            if (model.colName.contains("CARMAKERNAME")) {
                titleM.setText(getNullStr(model.colData));
                t01Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.contains("ZCSBNAME")) {
                t02Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.contains("CARMODELCODE")) {
                t03Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.contains("TFCZCS")) {
                itemStrings01.add(getNullStr(model.colData));
            } else if (model.colName.contains("SJCZCS")) {
                itemStrings02.add(getNullStr(model.colData));
            } else if (model.colName.contains("EJCZCS")) {
                itemStrings03.add(getNullStr(model.colData));
            } else if (model.colName.contains("YJCZCS")) {
                itemStrings04.add(getNullStr(model.colData));
            } else if (model.colName.contains("REMARK")) {
                itemStrings05.add(getNullStr(model.colData));
            }
            childStrings.add(itemStrings01);
            childStrings.add(itemStrings02);
            childStrings.add(itemStrings03);
            childStrings.add(itemStrings04);
            childStrings.add(itemStrings05);
        }

        dispExpand = (ExpandableListView) findViewById(R.id.expand_list);
        // The header is added before setAdapter; on older Android versions, adding it to a list
        // view after its adapter is set throws.
        dispExpand.addHeaderView(headView);
        CpnEListAdapter adapter = new CpnEListAdapter(this, groupStrings, childStrings);
        dispExpand.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Finishing and then overriding the transition slides this page out to the right,
                // with no entry animation for the page underneath.
                this.finish();
                ToCZActivity.this.overridePendingTransition(0, R.anim.push_right_out);
                break;
            default:
                break;
        }

    }

    /**
     * Null or blank text becomes "- -"; any other text is returned unchanged.
     */
    public String getNullStr(String str) {
        if (str == null || str.trim().length() == 0) {
            return "- -";
        } else {
            return str;
        }
    }
}
