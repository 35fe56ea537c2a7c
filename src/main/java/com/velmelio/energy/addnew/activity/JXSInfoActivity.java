/*
 * Shows a paged, searchable list from a single HTTPS query endpoint through JXSAdapter. A worker
 * thread posts the query with paging parameters and reports back only as handler message codes:
 * 2000 means rows are ready in jModels, 302 means no data, 1001 means a server error, and 1002
 * means an exception. handleMessage then updates models, which the adapter displays. Pull refresh,
 * load more, the search button and the first load all call getJXSInfo after setting pageIndex.
 */
package com.velmelio.energy.addnew.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.addnew.adapter.JXSAdapter;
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

public class JXSInfoActivity extends BasicActivity implements View.OnClickListener, XListView.IXListViewListener {

	private TextView titleM, titlleL;
	private TextView sureTv;
	private ClearEditTextC queryEt;
	private XListView listView;
	private JXSAdapter jxsAdapter;

	/**
	 * Query text, captured on the UI thread before the worker thread starts.
	 */
	private String SEARCH = "";
	private Map<String, String> paraMap = new HashMap<String, String>();
	/**
	 * The 1-based page to request. Refresh and search reset it to 1, load more raises it, and a
	 * failed request lowers it again.
	 */
	private int pageIndex = 1;

	/**
	 * The adapter holds this same list instance, so it is only cleared and appended to, never
	 * reassigned.
	 */
	List<List<ParaJsonCol>> models = new ArrayList<List<ParaJsonCol>>();
	List<List<ParaJsonCol>> jModels = new ArrayList<List<ParaJsonCol>>();

	/**
	 * Toast text for message 1001. It is overwritten with the server's desc field.
	 */
	String desStr = "请求失败！";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jxsinfo);

		initView();
		// The first load starts 300 ms after creation through message 1000.
		handler.sendEmptyMessageDelayed(1000, 300);
	}

	public void initView() {
		titleM = (TextView) findViewById(R.id.title_tv);
		titleM.setText("经销商信息");
		titlleL = (TextView) findViewById(R.id.title_left);
		titlleL.setOnClickListener(this);

		sureTv = (TextView) findViewById(R.id.sure_tv);
		sureTv.setOnClickListener(this);
		queryEt = (ClearEditTextC) findViewById(R.id.query_et);

		initListView();
	}

	private void initListView() {
		listView = (XListView) findViewById(R.id.car_list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		jxsAdapter = new JXSAdapter(this, models);
		listView.setAdapter(jxsAdapter);
	}

	/**
	 * Sets the refresh time and reads the query on the calling thread, then posts on a new thread
	 * and reports results only through handler messages.
	 */
	private void getJXSInfo() {

		getDate();
		SEARCH = queryEt.getText().toString();
		new Thread() {
			@Override
			public void run() {
				String response = "";
				try {

					paraMap.put("AuthCode", Common.loginUser.getAuthCode());
					paraMap.put("ResType", "json");
					paraMap.put("SEARCH", SEARCH);
					paraMap.put("PageIndex", String.valueOf(pageIndex));
					// A page of 10 rows is what message 2000 treats as "more may follow".
					paraMap.put("PageSize", "10");
					response = HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Basic/QueryCarDealer.ashx", "utf-8", paraMap);
					// A parse error or a missing status code throws into the catch and is reported
					// as 1002.
					response = JsonUtil.unescapes(response);
					LogUtil.e("response: " + response, false);

					JSONObject json = new JSONObject(response);
					JSONObject status = JsonUtil.getStatus(json);
					int resCode = status.getInt("code");
					// Status 200 stores the rows and posts 2000, status 302 posts 302, and
					// anything else keeps desc and posts 1001.
					if (200 == resCode) {
						jModels = JsonUtil.getResult(json);
						handler.sendEmptyMessageDelayed(2000, 100);
					} else if (302 == resCode) {
						handler.sendEmptyMessageDelayed(302, 100);
					} else {
						desStr = status.optString("desc");
						handler.sendEmptyMessageDelayed(1001, 300);
					}

					// Runs on both paths, so the search dialog is dismissed whatever the outcome.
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

	public void getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(new Date());
		listView.setRefreshTime(str);
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getJXSInfo();
	}

	@Override
	public void onLoadMore() {
		// For example, after page 1 this requests page 2, and message 2000 appends its rows.
		pageIndex++;
		getJXSInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure_tv:
			MyProgress.showProgressDialog(this, "正在查询...");
			// The query runs 1 s later through message 8000, starting again at page 1.
			handler.sendEmptyMessageDelayed(8000, 1000);
			break;
		case R.id.title_left:
			finish();
			this.overridePendingTransition(0, R.anim.push_right_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void handlerTheMsg(Message msg) {
		handleMessage(msg);
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// No data: disables load more and clears the rows only on page 1, so earlier pages stay
		// visible when a later page is empty.
		case 302:
			listView.setPullLoadEnable(false);
			if (pageIndex == 1) {
				if (models.size() > 0) {
					models.clear();
					jxsAdapter.notifyDataSetChanged();
				}
			}
			onLoad();
			break;
		case 1000:
			getJXSInfo();
			break;
		case 1001:
			// On a server error the rows already shown are kept, even on page 1.
			listView.setPullLoadEnable(false);
			if (desStr.contains("未查询到信息")) {
				desStr = "没有更多数据了！";
			}
			ToastUtil.getShortToastByString(this, desStr);
			onLoad();
			break;
		case 1002:
			// Reverts the increment from onLoadMore. If page 3 fails, pageIndex returns to 2, so
			// the next attempt asks for page 3 again.
			if (pageIndex > 1) {
				pageIndex--;
			}
			ToastUtil.getShortToastByString(this, "网络连接错误！");
			onLoad();
			break;
		case 2000:
			// A null or empty result is handled as 302. Ten rows or more keeps load more enabled,
			// while fewer (for example 4) disables it.
			if (jModels != null && jModels.size() != 0) {
				if (jModels.size() >= 10) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
				// Page 1 replaces the current rows, and later pages are appended.
				if (pageIndex == 1) {
					if (models.size() > 0) {
						models.clear();
					}
				}
				models.addAll(jModels);
				jxsAdapter.notifyDataSetChanged();
				onLoad();
			} else {
				handler.sendEmptyMessage(302);
			}
			break;
		case 8000:
			pageIndex = 1;
			getJXSInfo();
			break;
		}

	}

	/**
	 * Stops both the refresh and load-more indicators once any result message has been handled.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
}
