/*
 * Shows a searchable, paged list of car-maker records, where each row is a list of ParaJsonCol
 * column values from the server. getCpnInfo posts the auth code, search text, page index and a
 * page size of 10 from a background thread, then signals the outcome by posting a numbered message
 * to the inherited handler. handleMessage merges the page into models, which the adapter shares,
 * switches pull-to-load on or off and stops the list's spinners. pageIndex is reset to 1 by
 * refresh and search, advanced by load-more, and rolled back after a failed request.
 */
package com.velmelio.energy.addnew.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.CpnAdapter;
import com.velmelio.energy.addnew.util.ToastUtil;
import com.velmelio.energy.addnew.widget.ClearEditTextC;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.JsonUtil;
import com.velmelio.energy.widget.XListView;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CQListActivity extends BasicActivity implements View.OnClickListener, XListView.IXListViewListener {


    private TextView titleM;
    private TextView titlleL;
    private ClearEditTextC queryEt;
    private TextView sureTv;
    private XListView listView;
    private CpnAdapter cAdapter;

    private String SEARCH = "";
    private Map<String, String> paraMap = new HashMap<String, String>();
    private int pageIndex = 1;
    /**
     * Rows shown by cAdapter. The list is kept as the same instance so that notifyDataSetChanged
     * reflects changes made in place.
     */
    List<List<ParaJsonCol>> models = new ArrayList<List<ParaJsonCol>>();
    /**
     * Latest page parsed by the worker thread and consumed by message 2000.
     */
    List<List<ParaJsonCol>> cModels = new ArrayList<List<ParaJsonCol>>();
    /**
     * Default failure text. It is overwritten by the server's desc before message 1001 is posted.
     */
    String desStr = "请求失败！";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carcpn);
        initView();
        // Message 1000 starts the first load 300 ms after setup. Unlike a search, it shows no
        // progress dialog.
        handler.sendEmptyMessageDelayed(1000, 300);
    }

    @SuppressWarnings("unused")
    public void initView() {
        titleM = (TextView) findViewById(R.id.title_tv);
        titleM.setText("车企信息");
        titlleL = (TextView) findViewById(R.id.title_left);
        titlleL.setOnClickListener(this);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(this);
        queryEt = (ClearEditTextC) findViewById(R.id.query_et);
        initListView();
    }

    @SuppressWarnings("deprecation")
    private void initListView() {
        listView = (XListView) findViewById(R.id.car_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        cAdapter = new CpnAdapter(this, models);
        listView.setAdapter(cAdapter);
    }

    /**
     * Reads the search box on the calling thread, then queries the car-maker endpoint on a new
     * thread. Only handler messages carry the result back: 2000 after 100 ms for code 200, 302
     * after 100 ms, 1001 after 300 ms for other codes, and 1002 after 300 ms for any exception.
     */
    private void getCpnInfo() {
        getDate();
        SEARCH = queryEt.getText().toString();
        new Thread() {
            public void run() {
                try {
                    paraMap.put("AuthCode", Common.loginUser.getAuthCode());
                    paraMap.put("ResType", "json");
                    paraMap.put("SEARCH", SEARCH);
                    paraMap.put("PageIndex", String.valueOf(pageIndex));
                    paraMap.put("PageSize", "10");
                    String response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/"
                                    + "Basic/QueryCarMaker.ashx", "utf-8",
                            paraMap);
                    response = JsonUtil.unescapes(response);
                    LogUtil.e("response: " + response, false);
                    JSONObject json = new JSONObject(response);
                    JSONObject status = JsonUtil.getStatus(json);
                    int resCode = status.getInt("code");
                    if (resCode == 200) {
                        // JsonUtil.getResult turns the reply into row lists. cModels is replaced,
                        // not appended to.
                        cModels = JsonUtil.getResult(json);
                        handler.sendEmptyMessageDelayed(2000, 100);
                    } else if (resCode == 302) {
                        handler.sendEmptyMessageDelayed(302, 100);
                    } else {
                        desStr = status.getString("desc");
                        handler.sendEmptyMessageDelayed(1001, 300);
                    }
                    // Dismisses the dialog shown by onClick. The catch block does the same, so
                    // exceptions close it too.
                    MyProgress.dissmissProgressDialog();
                } catch (Exception e) {
                    MyProgress.dissmissProgressDialog();
                    handler.sendEmptyMessageDelayed(1002, 300);
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }

    /**
     * Sets the list header's refresh time to now, formatted as yyyy-MM-dd HH:mm:ss.
     */
    public void getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String refreshTime = formatter.format(new Date());
        listView.setRefreshTime(refreshTime);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRefresh() {
        // Pulling down restarts from the first page, which replaces the list when it arrives.
        pageIndex = 1;
        getCpnInfo();
    }

    @Override
    public void onLoadMore() {
        // Pulling up requests the next page. If the request throws, message 1002 steps pageIndex
        // back.
        pageIndex++;
        getCpnInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                overridePendingTransition(0, R.anim.push_right_out);
                break;
            case R.id.sure_tv:
                // The dialog is closed by the worker thread. The query itself starts 1000 ms later
                // through message 8000.
                MyProgress.showProgressDialog(this, "正在查询...");
                handler.sendEmptyMessageDelayed(8000, 1000);
                break;
        }
    }

    @Override
    public void handlerTheMsg(Message msg) {
        handleMessage(msg);
    }

    @SuppressWarnings("deprecation")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                getCpnInfo();
                break;
            case 1001:
                // A code other than 200 or 302 stops paging. The server's no-results text is shown
                // as the end-of-data message instead.
                listView.setPullLoadEnable(false);
                if (desStr.contains("未查询到信息")) {
                    desStr = "没有更多数据了！";
                }
                ToastUtil.getShortToastByString(CQListActivity.this, desStr);
                onLoad();
                break;
            case 1002:
                // Reverts the load-more increment so the same page is requested again next time.
                // For example, a failed page 4 leaves pageIndex at 3. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.getShortToastByString(CQListActivity.this, "网络连接错误！");
                onLoad();
                break;
            case 2000:
                // A null or empty page is sent on as message 302, so zero returned rows are
                // handled the same way as the server's 302 code.
                if (cModels != null && cModels.size() != 0) {
                    // A full page of 10 rows keeps load-more enabled. For example, 4 rows disable
                    // it because no further page is expected.
                    if (cModels.size() >= 10) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // The first page replaces earlier results; later pages append.
                    if (pageIndex == 1 && models.size() > 0) {
                        models.clear();
                    }
                    models.addAll(cModels);
                    cAdapter.notifyDataSetChanged();
                    onLoad();
                } else {
                    handler.sendEmptyMessage(302);
                }
                break;
            case 302:
                listView.setPullLoadEnable(false);
                // On page 1 the old rows are cleared, so a search with no matches shows an empty
                // list. On later pages the loaded rows remain.
                if (pageIndex == 1 && models.size() > 0) {
                    models.clear();
                    cAdapter.notifyDataSetChanged();
                }
                onLoad();
                break;
            case 8000:
                // A new search always starts again at page 1 with the current search text.
                pageIndex = 1;
                getCpnInfo();
                break;
        }
    }

    /**
     * Stops both spinners, since either pull gesture may have started the request.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
