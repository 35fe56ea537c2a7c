/*
 * Shows a searchable, paged list of vehicles that it fetches from a remote query service and binds
 * to an adapter over the models list. Each load reads the search box, then posts the auth code,
 * search text, page index and a page size of 10 from a background thread. It parses the reply and
 * reports back by posting a numbered message to the inherited handler. handleMessage then merges
 * the page into models, switches pull-to-load on or off and stops the list's spinners. pageIndex
 * is the shared cursor: refresh and search reset it to 1, load-more increments it, and a failed
 * request rolls it back.
 */
package com.velmelio.energy.addnew.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.AllCarAdapter;
import com.velmelio.energy.addnew.model.AllCarModel;
import com.velmelio.energy.addnew.util.FastJsonUtils;
import com.velmelio.energy.addnew.util.ToastUtil;
import com.velmelio.energy.addnew.widget.ClearEditTextC;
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

public class AllCarActivity extends BasicActivity implements View.OnClickListener, XListView.IXListViewListener {

    private TextView titlleL;
    private ClearEditTextC queryEt;
    private TextView sureTv;
    private AllCarAdapter allCarAdapter;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    List<AllCarModel> models = new ArrayList<AllCarModel>();
    /**
     * Latest page parsed by the worker thread. handleMessage reads it once message 2000 arrives.
     */
    List<AllCarModel> pModels = new ArrayList<AllCarModel>();
    private Map<String, String> paraMap = new HashMap<String, String>();
    private int pageIndex = 1;
    private String SEARCH = "";
    /**
     * Text shown for replies whose code is neither 200 nor 302. It is overwritten with the
     * server's desc before message 1001 is posted.
     */
    String desStr = "请求失败！";
    private XListView listView;
    public static String TerminalCode = "";
    public static String VIN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_car);
        initView();
        // The first load is deferred by 300 ms through message 1000 instead of running inline.
        handler.sendEmptyMessageDelayed(1000, 300);
    }

    public void initView() {
        titlleL = (TextView) findViewById(R.id.title_left);
        titlleL.setOnClickListener(this);
        sureTv = (TextView) findViewById(R.id.sure_tv);
        sureTv.setOnClickListener(this);
        queryEt = (ClearEditTextC) findViewById(R.id.query_et);
        initListView();
    }

    private void initListView() {
        listView = (XListView) findViewById(R.id.car_list);
        // Both gestures start enabled. Load-more is switched off once a short page, a 302 or an
        // error comes back.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        allCarAdapter = new AllCarAdapter(this, models);
        listView.setAdapter(allCarAdapter);
    }


    /**
     * Dispatches the codes posted by getCarList and onClick: 1000 is the first load, 2000 a
     * received page, 302 and 1001 no data or a server error, 1002 an exception, and 8000 a new
     * search.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                MyProgress.showProgressDialog(this, "正在获取数据...");
                getCarList();
                break;
            case 1001:
                // A server error ends paging, so further pull-to-load is disabled.
                listView.setPullLoadEnable(false);
                // The server's no-results description is swapped for the end-of-data message,
                // which reads correctly when a later page comes back empty.
                if (desStr.contains("未查询到信息")) {
                    desStr = "没有更多数据了！";
                }
                ToastUtil.getShortToastByString(AllCarActivity.this, desStr);
                onLoad();
                break;
            case 1002:
                // Undoes the increment made by onLoadMore so the next pull asks for the same page
                // again. For example, if page 3 fails, pageIndex goes back to 2 and the next
                // load-more requests 3 again. Page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.getShortToastByString(AllCarActivity.this, "网络连接错误！");
                onLoad();
                break;
            case 2000:
                if (pModels != null) {
                    // A full page of 10 rows means more may follow. For example, 10 rows keep
                    // load-more on, while 7 rows turn it off.
                    if (pModels.size() >= 10) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // Page 1 replaces the list, as after a refresh or a new search; later pages
                    // append. An empty page 1 therefore leaves the list empty.
                    if (pageIndex == 1 && models.size() > 0) {
                        models.clear();
                    }
                    models.addAll(pModels);
                    allCarAdapter.notifyDataSetChanged();
                    onLoad();
                }
                break;
            case 302:
                listView.setPullLoadEnable(false);
                // A 302 on the first page drops the old results, so a search with no matches shows
                // an empty list. On later pages the rows already loaded stay.
                if (pageIndex == 1 && models.size() > 0) {
                    models.clear();
                    allCarAdapter.notifyDataSetChanged();
                }
                onLoad();
                break;
            case 8000:
                // A new search always restarts at page 1, and getCarList reads the search box
                // again.
                pageIndex = 1;
                getCarList();
                break;
        }
    }

    /**
     * Sets the list header's refresh time to the current local time, formatted as yyyy-MM-dd
     * HH:mm:ss.
     */
    public void getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String refreshTime = formatter.format(new Date());
        listView.setRefreshTime(refreshTime);
    }

    /**
     * Captures the search text on the calling thread, then runs the request on a new thread. That
     * thread reports back only through delayed handler messages: 100 ms for success or 302, and
     * 300 ms for other codes or exceptions.
     */
    public void getCarList() {
        getDate();
        SEARCH = queryEt.getText().toString();
        new Thread() {
            public void run() {
                try {
                    // paraMap is reused across requests, and the same five keys are overwritten
                    // each time, so values from a previous page do not linger.
                    paraMap.put("AuthCode", Common.loginUser.getAuthCode());
                    paraMap.put("ResType", "json");
                    paraMap.put("SEARCH", SEARCH);
                    paraMap.put("PageIndex", String.valueOf(pageIndex));
                    paraMap.put("PageSize", "10");
                    String response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/"
                                    + "Basic/QueryRealCar.ashx", "utf-8",
                            paraMap);
                    // The reply is unescaped before parsing. The status object's code then selects
                    // which message is posted.
                    response = JsonUtil.unescapes(response);
                    LogUtil.e("response: " + response, false);
                    JSONObject json = new JSONObject(response);
                    JSONObject status = JsonUtil.getStatus(json);
                    int resCode = status.getInt("code");
                    if (resCode == 200) {
                        JSONObject data = json.getJSONObject("data");
                        // The page rows sit under data.row and are converted into AllCarModel
                        // objects. pModels is replaced, not appended to.
                        pModels = FastJsonUtils.convertJsonToList(data.getString("row"), AllCarModel.class);
                        handler.sendEmptyMessageDelayed(2000, 100);
                    } else if (resCode == 302) {
                        handler.sendEmptyMessageDelayed(302, 100);
                    } else {
                        desStr = status.getString("desc");
                        handler.sendEmptyMessageDelayed(1001, 300);
                    }
                    // Closes the progress dialog after any status code; the catch block below
                    // closes it after exceptions.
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
     * Stops both the refresh and the load-more indicators, since either gesture may have started
     * the request that just ended.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Opens cls and finishes this activity, so pressing back does not return here.
     */
    @SuppressLint("NewApi")
    public void gotoAnotherActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(AllCarActivity.this, cls);
        startActivity(intent);
        finish();
    }

    /**
     * Opens cls while keeping this activity on the back stack.
     */
    @SuppressLint("NewApi")
    public void addAnotherActivity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(AllCarActivity.this, cls);
        startActivity(intent);
    }

    /**
     * Forwards the inherited message hook to handleMessage.
     */
    @Override
    public void handlerTheMsg(Message msg) {
        handleMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen with the same exit animation as
            // BasicActivity.onBackPressed.
            case R.id.title_left:
                finish();
                overridePendingTransition(0, R.anim.push_right_out);
                break;
            case R.id.sure_tv:
                // The search is posted as message 8000 after 1000 ms. The dialog shown here is
                // dismissed by the worker thread when the request ends.
                MyProgress.showProgressDialog(this, "正在查询...");
                handler.sendEmptyMessageDelayed(8000, 1000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pulling down reloads from page 1, and handleMessage then replaces the list.
        pageIndex = 1;
        getCarList();
    }

    @Override
    public void onLoadMore() {
        // Pulling up asks for the next page. If that request throws, message 1002 steps pageIndex
        // back.
        pageIndex++;
        getCarList();
    }
}
