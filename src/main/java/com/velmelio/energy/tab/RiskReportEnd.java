/*
 * Shows a pull-to-refresh list of risk disposal records filled with generated sample rows, not
 * fetched data. xUtils injection binds the view, then onViewCreated builds one list that the
 * adapter and every loader share. A refresh empties that list and adds five rows, and load-more
 * appends five more. Both paths end in onLoad, which stops the list's spinners and moves the
 * refresh label on.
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

@ContentView(R.layout.risk_end)
@SuppressLint("HandlerLeak")
public class RiskReportEnd extends Fragment {


    @ViewInject(R.id.list_risk)
    private XListView riskList;

    private RiskAdapter riskAdapter;
    private List<RiskDisposal> risks;

    private String refresh = "";
    /**
     * Set once onCreateView has run the injection, so onViewCreated binds the views itself only
     * when onCreateView did not.
     */
    private boolean injected = false;

    Handler handler;

    public RiskReportEnd() {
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
        // This list object is handed to the adapter and later mutated in place, so getRisk and
        // clear act on what the adapter shows.
        risks = new ArrayList<RiskDisposal>();
        riskAdapter = new RiskAdapter(getActivity(), risks);
        riskList.setAdapter(riskAdapter);

        riskList.setXListViewListener(new Versatile());

        // The first fill runs before the pull gestures are switched on, so five rows are present
        // before any user action.
        refreshList();
        riskList.setPullLoadEnable(true);
        riskList.setPullRefreshEnable(true);

    }

    private void refreshList() {

        // The rows are generated synchronously between showing and dismissing this dialog.
        MyProgress.showProgressDialog(getActivity(), "正在更新数据...");
        getRisk();
        riskAdapter.update(risks);
        MyProgress.dissmissProgressDialog();
    }


    /**
     * Each call appends five rows to the shared list. The fourth argument is 0 to 9 from
     * nextInt(10), and the last is 1 to 3 from nextInt(3) + 1; for example, nextInt(3) returning 2
     * gives 3.
     */
    public void getRisk() {
        for (int i = 0; i < 5; i++) {
            RiskDisposal d = new RiskDisposal("PIA23S89S9S77S9", "BJEV00","北汽新能源", new Random().nextInt(10), "电池动力不足", "2016-5-22 22:22:22", new Random().nextInt(3) + 1);
            risks.add(d);
        }
    }

    /**
     * Shows the time saved by the previous call and then stores the current time, so the label is
     * one load behind; on the first call it is the empty string.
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
            // Clearing first makes a refresh replace the rows instead of growing the list by five.
            risks.clear();
            riskAdapter.update(risks);
            getRisk();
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
