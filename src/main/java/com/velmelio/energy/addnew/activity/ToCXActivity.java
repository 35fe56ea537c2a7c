/*
 * Shows one vehicle record taken from the static column list in C012Adapter, and opens a bottom
 * dialog that lists related records fetched page by page from the server. initView fills the
 * header texts, keeps the model ID and a vehicle category, and adds every other column as a row.
 * Tapping one of the rows l02 to l06 sets index, resets paging, starts a background POST in
 * getQuery and opens the dialog. The worker reports back with a handler message code, and
 * handleMessage merges the page into models, which XinXAdapter displays. pageIndex, index,
 * cartype, jModels and desStr are shared between the UI code and the worker thread.
 */
package com.velmelio.energy.addnew.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.BaseListAdapter;
import com.velmelio.energy.addnew.adapter.C012Adapter;
import com.velmelio.energy.addnew.adapter.XinXAdapter;
import com.velmelio.energy.addnew.util.ToastUtil;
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

/**
 * 车型信息
 */
public class ToCXActivity extends BasicActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    private TextView titleM, titlleL;
    private LinearLayout itemLin;
    private ImageView itemIma;
    private TextView t01Tv, t02Tv, t03Tv;
    private XListView listView;
    private TextView typeTv;
    private BaseListAdapter adapter;
    private LinearLayout l01Lin, l02Lin, l03Lin, l04Lin, l05Lin, l06Lin;
    /**
     * Whether the extra-detail block itemLin is expanded; it starts as true, the l01 row flips it,
     * and showItemL applies it.
     */
    private boolean isOn = true;
    /**
     * POST parameters shared by every request; getQuery writes all five keys each time, so no
     * value from an earlier query is left behind.
     */
    private Map<String, String> paraMap = new HashMap<String, String>();
    /**
     * 1-based page number sent as PageIndex; a new query or refresh sets it to 1, onLoadMore
     * raises it, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * All rows shown in the dialog, each row a list of columns; the same list object is handed to
     * XinXAdapter, so it is cleared and appended in place, never replaced.
     */
    List<List<ParaJsonCol>> models = new ArrayList<List<ParaJsonCol>>();
    /**
     * Latest page parsed by the worker thread; handleMessage case 2000 reads it and merges it into
     * models.
     */
    List<List<ParaJsonCol>> jModels = new ArrayList<List<ParaJsonCol>>();
    /**
     * Taken from the CARMODELID column in initView and sent with every query; it stays empty if
     * the record has no such column.
     */
    private String CarModelID = "";
    /**
     * Number of the tapped detail row (2 to 6); getQuery uses it to choose the server endpoint.
     */
    private int index = 0;
    /**
     * Vehicle category from the CARTYPE text: 0 special-purpose vehicle, 1 bus, 2 passenger car, 3
     * fuel cell vehicle; it stays 0 when no category word matches, and getQuery reads it only when
     * index is 5.
     */
    private int cartype = 0;
    public List<String> groupStrings = new ArrayList<String>();
    public List<List<String>> childStrings = new ArrayList<List<String>>();
    /**
     * Toast text for a reply whose status is not 200; the worker overwrites it with the server's
     * desc before posting 1001.
     */
    String desStr = "请求失败！";
    /**
     * The list dialog, kept so that a tap while it is showing reuses it instead of building a
     * second one.
     */
    private Dialog xinxDia = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tocx);
        initView();
    }

    /**
     * InitView 初始化控件
     */
    public void initView() {
        // Wires the header views and then places each column of the selected record by its name.
        titleM = (TextView) findViewById(R.id.title_tv);
        titlleL = (TextView) findViewById(R.id.title_left);
        titlleL.setOnClickListener(this);

        typeTv = (TextView) findViewById(R.id.type_tv);
        l01Lin = (LinearLayout) findViewById(R.id.l01_lin);
        l02Lin = (LinearLayout) findViewById(R.id.l02_lin);
        l03Lin = (LinearLayout) findViewById(R.id.l03_lin);
        l04Lin = (LinearLayout) findViewById(R.id.l04_lin);
        l05Lin = (LinearLayout) findViewById(R.id.l05_lin);
        l06Lin = (LinearLayout) findViewById(R.id.l06_lin);
        l01Lin.setOnClickListener(this);
        l02Lin.setOnClickListener(this);
        l03Lin.setOnClickListener(this);
        l04Lin.setOnClickListener(this);
        l05Lin.setOnClickListener(this);
        l06Lin.setOnClickListener(this);

        itemLin = (LinearLayout) findViewById(R.id.item_lin);
        itemIma = (ImageView) findViewById(R.id.item_ima);
        t01Tv = (TextView) findViewById(R.id.t01_tv);
        t02Tv = (TextView) findViewById(R.id.t02_tv);
        t03Tv = (TextView) findViewById(R.id.t03_tv);

        // The detail container, emptied first so that it holds only the rows this loop adds for
        // columns without a fixed slot.
        LinearLayout itemLin = (LinearLayout) findViewById(R.id.item_lin);
        itemLin.removeAllViews();
        // Each column goes to the first branch whose key occurs anywhere in its name, in the order
        // checked here, so a name containing two keys lands in the earlier branch.
        for (ParaJsonCol model : C012Adapter.models) {
            if (model.colName.contains("COMPANYNAME")) {
                titleM.setText(getNullStr(model.colData));
                t01Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.contains("ZCSBNAME")) {
                t02Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.contains("TRUCKCODE")) {
                t03Tv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
            } else if (model.colName.contains("CARMODELID")) {
                // Stored raw, without getNullStr, because it is sent to the server rather than
                // shown.
                CarModelID = model.colData;
            } else {
                View viewArg = View.inflate(this, R.layout.item_text, null);
                TextView teTv = (TextView) viewArg.findViewById(R.id.item_tv);
                teTv.setText(getNullStr(model.colDesc) + "：" + getNullStr(model.colData));
                itemLin.addView(viewArg);
                // CARTYPE is still shown as a row, and its text also sets cartype and the query
                // label; 专用车 is tested first, so text containing several category words takes the
                // earliest match.
                if (model.colName.contains("CARTYPE")) {
                    if (model.colData.contains("专用车")) {
                        cartype = 0;
                        typeTv.setText("专用车信息查询：");
                    } else if (model.colData.contains("客车")) {
                        cartype = 1;
                        typeTv.setText("客车信息查询：");
                    } else if (model.colData.contains("乘用车")) {
                        cartype = 2;
                        typeTv.setText("乘用车信息查询：");
                    } else if (model.colData.contains("燃料电池车")) {
                        cartype = 3;
                        typeTv.setText("燃料电池车信息查询：");
                    }
                }
            }
        }
    }

    /**
     * The back button closes the page; l01 folds or unfolds the details; l02 to l06 each start a
     * query of their own kind.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                this.finish();
                ToCXActivity.this.overridePendingTransition(0, R.anim.push_right_out);
                break;
            case R.id.l01_lin:
                // Flips the expanded state; showItemL then applies it to the block's visibility
                // and arrow.
                isOn = isOn ? false : true;
                showItemL();
                break;
            case R.id.l02_lin:
                index = 2;
                xinXInit();
                break;
            case R.id.l03_lin:
                index = 3;
                xinXInit();
                break;
            case R.id.l04_lin:
                index = 4;
                xinXInit();
                break;
            case R.id.l05_lin:
                index = 5;
                xinXInit();
                break;
            case R.id.l06_lin:
                index = 6;
                xinXInit();
                break;
            default:
                break;
        }

    }

    /**
     * Every new query starts at page 1; getQuery runs on a worker thread and posts its result with
     * a delay of at least 100 ms, while showXinxDia runs straight away, clearing models and
     * building the list.
     */
    private void xinXInit() {
        pageIndex = 1;
        getQuery();
        showXinxDia();
    }

    /**
     * getQuery 查询key，车辆类型
     */
    private void getQuery() {
        // The network call runs on a plain background thread and reports only through handler
        // codes: 2000 for a page of rows, 1001 for a non-200 status, and 1002 for any exception,
        // such as a failed request or a reply that is not valid JSON.
        new Thread() {
            @Override
            public void run() {
                try {
                    paraMap.put("AuthCode", Common.loginUser.getAuthCode());
                    paraMap.put("ResType", "json");
                    paraMap.put("CarModelID", CarModelID);
                    paraMap.put("PageIndex", String.valueOf(pageIndex));
                    // Page size is fixed at 10; handleMessage treats a page of 10 or more rows as
                    // a sign that another page may follow.
                    paraMap.put("PageSize", "10");
                    String response = "";
                    if (index == 2) {
                        response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryDriving.ashx", "utf-8", paraMap);
                    } else if (index == 3) {
                        response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryBatteries.ashx", "utf-8", paraMap);
                    } else if (index == 4) {
                        response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarModel_FDJ.ashx", "utf-8", paraMap);
                    } else if (index == 5) {
                        if (cartype == 0) {
                            response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarModel_ZYC.ashx", "utf-8", paraMap);
                        } else if (cartype == 1) {
                            response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarModel_KC.ashx", "utf-8", paraMap);
                        } else if (cartype == 2) {
                            response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarModel_CYC.ashx", "utf-8", paraMap);
                        } else if (cartype == 3) {
                            response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarModel_RLDC.ashx", "utf-8", paraMap);
                        }
                    } else if (index == 6) {
                        response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarModel_RLDC.ashx", "utf-8", paraMap);
                    }
                    // The reply is unescaped before parsing; the status code decides between
                    // success (200) and failure, and JsonUtil.getResult takes the rows from the
                    // same JSON object.
                    response = JsonUtil.unescapes(response);
                    LogUtil.e("response: " + response, false);
                    JSONObject json = new JSONObject(response);
                    JSONObject status = JsonUtil.getStatus(json);
                    if (status.getInt("code") == 200) {
                        jModels = JsonUtil.getResult(json);
                        handler.sendEmptyMessageDelayed(2000, 100);
                    } else {
                        desStr = status.optString("desc");
                        handler.sendEmptyMessageDelayed(1001, 300);
                    }
                    // The progress dialog is dismissed on both the normal and the exception path.
                    MyProgress.dissmissProgressDialog();
                } catch (Exception e) {
                    MyProgress.dissmissProgressDialog();
                    ToCXActivity.this.handler.sendEmptyMessageDelayed(1002, 300);
                    e.printStackTrace();
                }
                super.run();
            }
        }.start();
    }

    /**
     * Expanded shows the block with an up arrow; collapsed uses GONE, so the block also gives up
     * its space, and shows a down arrow.
     */
    public void showItemL() {
        if (isOn) {
            itemLin.setVisibility(View.VISIBLE);
            itemIma.setImageResource(R.drawable.arrow_up);
        } else {
            itemLin.setVisibility(View.GONE);
            itemIma.setImageResource(R.drawable.arrow_down);
        }
    }

    /**
     * Returns "- -" for null, empty or whitespace-only text and the text unchanged otherwise; for
     * example "  " gives "- -" while " a " stays " a ".
     */
    public String getNullStr(String str) {
        if (str == null || str.trim().length() == 0) {
            return "- -";
        } else {
            return str;
        }
    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss and shows it as the list's last refresh
     * time.
     */
    public void getDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        listView.setRefreshTime(str);
    }

    /**
     * A pull-down reloads page 1, and case 2000 then clears models before adding the new rows.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getQuery();
    }

    /**
     * Moves to the next page before querying; if that request throws, case 1002 steps pageIndex
     * back so the same page is requested again next time.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        getQuery();
    }

    /**
     * Hook called by the base activity's handler; every message is passed on to handleMessage.
     */
    @Override
    public void handlerTheMsg(Message msg) {
        handleMessage(msg);
    }

    public void handleMessage(Message msg) {
        // Dispatches on the message code; each branch that ends a request calls onLoad so the
        // list's refresh and load-more indicators stop.
        switch (msg.what) {
            case 1000:
                getQuery();
                break;
            case 1001:
                // A failed status also turns load-more off; the server text 未查询到信息 ("no
                // information found") is replaced by 没有更多数据了 ("no more data").
                listView.setPullLoadEnable(false);
                if (desStr.contains("未查询到信息")) {
                    desStr = "没有更多数据了！";
                }
                ToastUtil.getShortToastByString(ToCXActivity.this, desStr);
                onLoad();
                break;
            case 1002:
                // Undoes the increment from onLoadMore, but never goes below page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                ToastUtil.getShortToastByString(ToCXActivity.this, "网络连接错误！");
                onLoad();
                break;
            case 2000:
                // An empty page only stops the indicators; models and the load-more setting stay
                // as they were.
                if (jModels == null || jModels.size() == 0) {
                    onLoad();
                    return;
                }
                // A full page keeps load-more on, and a shorter one turns it off; for example 10
                // rows enable it and 7 rows disable it.
                if (jModels.size() >= 10) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                // Page 1 replaces the list and later pages append to it, so after pages 1, 2 and 3
                // the list holds at most 30 rows.
                if ((pageIndex == 1) && (models.size() > 0)) {
                    models.clear();
                }
                models.addAll(jModels);
                adapter.notifyDataSetChanged();
                onLoad();
                break;
            // Restarts the query from page 1, as onRefresh does.
            case 8000:
                pageIndex = 1;
                getQuery();
                break;
            default:
                break;
        }
    }

    /**
     * Stops both the pull-to-refresh and the load-more animation, whichever one is running.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void showXinxDia() {
        // A new dialog is built only when none exists or the previous one is no longer showing,
        // and each new dialog starts with an empty models list.
        if (xinxDia == null || xinxDia.isShowing() == false) {
            if ((models == null) || (models.size() > 0)) {
                models.clear();
            }
            xinxDia = initAlertAialog(this, R.layout.dialog_xinx,
                    R.style.movedialogcon);

            Window dia_wind = xinxDia.getWindow();
            WindowManager.LayoutParams p = dia_wind.getAttributes();
            // A full-width, content-height window anchored bottom-left makes the dialog sit along
            // the bottom edge of the screen.
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dia_wind.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            dia_wind.setAttributes(p);
            xinxDia.show();
            TextView indexTv = ((TextView) xinxDia
                    .findViewById(R.id.index_tv));
            indexTv.setText("车辆数据");
            ImageView closeImg = ((ImageView) xinxDia
                    .findViewById(R.id.close_img));
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    xinxDia.dismiss();
                }
            });
            TextView view = (TextView) xinxDia
                    .findViewById(R.id.result_tv);
            // listView and adapter are replaced for each new dialog, so later handler messages
            // update the latest dialog's list.
            listView = (XListView) xinxDia
                    .findViewById(R.id.car_list);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
            listView.setXListViewListener(this);
            // The adapter holds models itself, so notifyDataSetChanged in case 2000 is enough to
            // show rows added to it.
            adapter = new XinXAdapter(this, models);
            listView.setAdapter(adapter);
        }
    }

    /**
     * initAlertAialog对话框
     *
     * @return Dialog
     */
    public Dialog initAlertAialog(Context context, int layout, int style) {
        // The dialog closes on back or on a tap outside it; if setContentView throws, the dialog
        // is dropped and null is returned.
        Dialog d = new Dialog(context, style);
        try {
            d.setContentView(layout);
            d.setCanceledOnTouchOutside(true);
            d.setCancelable(true);
        } catch (Exception e) {
            d = null;
        }
        return d;
    }

}
