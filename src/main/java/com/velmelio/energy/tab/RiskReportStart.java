/*
 * Shows a pull-to-refresh list of risk disposal records built from generated sample rows, in the
 * same way as the companion end-report tab. onViewCreated injects the views and creates one list
 * shared by the adapter and the loaders. Pulling down clears the list and adds five fresh rows,
 * and pulling up appends five more. Either path then calls onLoad to stop the list's indicators
 * and advance the refresh label.
 */
package com.velmelio.energy.tab;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.RiskAdapter;
import com.velmelio.energy.bean.RiskDisposal;
import com.velmelio.energy.widget.XListView;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.risk_start)
@SuppressLint("HandlerLeak")
public class RiskReportStart extends Fragment {


    @ViewInject(R.id.list_risk)
    private XListView riskList;

    private RiskAdapter riskAdapter;
    private List<RiskDisposal> risks;

    private String refresh = "";
    /**
     * True after onCreateView has injected the views; onViewCreated uses it to avoid binding them
     * a second time.
     */
    private boolean injected = false;

    Handler handler;

    public RiskReportStart() {
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, getView());
        }
        // The adapter keeps this same list, so later additions and clears are visible to it after
        // update is called.
        risks = new ArrayList<RiskDisposal>();
        riskAdapter = new RiskAdapter(getActivity(), risks);
        riskList.setAdapter(riskAdapter);

        riskList.setXListViewListener(new Versatile());

        // Loads the first five rows before pull-to-refresh and load-more are enabled.
        refreshList();
        riskList.setPullLoadEnable(true);
        riskList.setPullRefreshEnable(true);

    }

    private void refreshList() {

        // The data is built synchronously between showing and dismissing this dialog.
        MyProgress.showProgressDialog(getActivity(), "正在更新数据...");
        getRisk();
        riskAdapter.update(risks);
        MyProgress.dissmissProgressDialog();
    }


    /**
     * Each call adds five rows. The fourth argument is 0 to 9 and the last is 0 to 2 from
     * nextInt(3), one lower than in the end-report tab.
     */
    public void getRisk() {
        for (int i = 0; i < 5; i++) {
            RiskDisposal d = new RiskDisposal("PIA23S89S9S77S9", "BJEV00","北汽新能源", new Random().nextInt(10), "电池动力不足", "2016-5-22 22:22:22", new Random().nextInt(3));
            risks.add(d);
        }
    }

    /**
     * The label gets the time stored by the previous call, and only then is the current time
     * saved, so the first load shows an empty string.
     */
    private void onLoad() {
        riskList.stopRefresh();
        riskList.stopLoadMore();
        riskList.setRefreshTime(refresh);
        refresh = DateUtil.getMobileDateTime();
    }

    class Versatile implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            // The list is cleared and refilled before the single adapter update, so the view never
            // shows an empty intermediate state.
            risks.clear();
            getRisk();
            riskAdapter.update(risks);
            onLoad();
        }

        @Override
        public void onLoadMore() {
            getRisk();
            riskAdapter.update(risks);
            onLoad();
        }

    }
}
