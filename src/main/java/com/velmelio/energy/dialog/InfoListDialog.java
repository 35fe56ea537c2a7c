/*
 * Shows a paged list for one information type, with pull-to-refresh and pull-to-load-more. type
 * indexes both the title array and Common.PAGE_ADDRESSES; initPara builds the query map, and
 * onViewCreated schedules a first refresh after 400 ms. onRefresh and onLoadMore call
 * MainManager3.getData on a background task and post the rows back through their list-taking
 * overloads, which update the adapter, the page counter and whether pull-to-load stays on.
 * Failures go through faildWarn, which clears the list on code 302 and on 304 logs in again and
 * retries. The search screen opened from the title button returns new parameters in
 * onActivityResult.
 */
package com.velmelio.energy.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.Search02Activity;
import com.velmelio.energy.SearchActivity;
import com.velmelio.energy.adapter.InfoListAdapter;
import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.bean.SearchPara;
import com.velmelio.energy.bean.SearchPara02;
import com.velmelio.energy.interfaces.ImgCheckBack;
import com.velmelio.energy.manager.MainManager3;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.LoginUtil;
import com.velmelio.energy.widget.XListView;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.DateUtil;
import demon.classlibrary.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 主界面显示信息列表
 * 
 */
@ContentView(R.layout.dialog_info_list)
public class InfoListDialog extends MainDialogFragment implements
		XListView.IXListViewListener {

	@ViewInject(R.id.xlist)
	private XListView xListView;

	/** 适配器 */
	private InfoListAdapter adapter; // 适配器
	/** 加载数据 */
	private List<List<ParaJsonCol>> list;

	/* -------------------分页加载参数-------------------- */
	private int page = 1;
	/**
	 * Request parameters sent with every fetch; PageIndex is rewritten before each request, and
	 * AuthCode after a re-login.
	 */
	private Map<String, String> paraMap;
	/**
	 * Tells whether the last request was a refresh or a load-more, so a retry after re-login
	 * repeats the same kind.
	 */
	private boolean isRefresh = true;

	/* -------------------三列布局-------------------- */
	@ViewInject(R.id.tab_three_layout)
	private LinearLayout tabThreeLayout;
	@ViewInject(R.id.tab_col1)
	private TextView tabCol1;
	@ViewInject(R.id.tab_col2)
	private TextView tabCol2;
	@ViewInject(R.id.tab_col3)
	private TextView tabCol3;
	Intent scIntent;

	/**
	 * Stores the type in the base-class field, which the base saves and restores across
	 * recreation.
	 */
	public InfoListDialog(int type) {
		this.type = type;
	}

	/** For the framework, which recreates the dialog after a rotation; type comes back from the saved state. */
	public InfoListDialog() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		initPara();
		//自动刷新
		x.task().postDelayed(new Runnable() {				
			@Override
			public void run() {
				onRefresh();
			}
		}, 400);	
	}

	private void initView() {
		setTitleRIcon(R.drawable.search);
		titleR.setText("");
		initListView();
		// The three-column header is shown only for types 0 to 2.
		if (type == 0 || type == 1 || type == 2) {
			tabThreeLayout.setVisibility(View.VISIBLE);
		} else {
			tabThreeLayout.setVisibility(View.GONE);
		}
	}

	/** 初始化ListView */
	private void initListView() {
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		list = new ArrayList<List<ParaJsonCol>>();
		adapter = new InfoListAdapter(getActivity(), list, type);
		xListView.setAdapter(adapter);
		// While hidden, the list marks a first load as still pending; onRefresh and onLoadMore
		// check this to decide whether to show progress.
		xListView.setVisibility(View.GONE);
	}

	@Event(value = R.id.xlist, type = AdapterView.OnItemClickListener.class)
	private void itemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if(type == 0){
			// The adapter index is the clicked position minus one. Types 0 to 2 open the same
			// detail dialog and differ only in the fragment tag.
			DisposalDetailDialog ddd = new DisposalDetailDialog(adapter.getItem(position-1),  type);
			ddd.show(getFragmentManager(), "carModel");
		}else if(type == 1){
			DisposalDetailDialog ddd = new DisposalDetailDialog(adapter.getItem(position-1),  type);
			ddd.show(getFragmentManager(), "threshold");
		}else if(type == 2){
			DisposalDetailDialog ddd = new DisposalDetailDialog(adapter.getItem(position-1),  type);
			ddd.show(getFragmentManager(), "dispDetail");
		}else if(type == 4){
			// When the report dialog calls back with true, the row at the index captured at click
			// time is removed from the adapter.
			ReportStartDialog rs = new ReportStartDialog(adapter.getItem(position-1));
			rs.show(getFragmentManager(), "reportStart");
			rs.setBack(new ImgCheckBack() {
				@Override
				public void ImgChecked(Boolean checked) {
					LogUtil.e("InfoListDialog->type == 4->checked: "+checked, false);
					if(checked){
						adapter.remove(position-1);
					}
				}
			});
		}else if(type == 7){
			NewsDetailDialog ndd = new NewsDetailDialog(adapter.getItem(position-1),  type);
			ndd.show(getFragmentManager(), "newsDtail");
		}
	}

	private void initPara() {
		titleM.setText(getResources().getStringArray(R.array.list_info_type)[type]);
			// Paged types build their map from a SearchPara holding the current page and a size of
			// 10, which matches the size-10 check that decides whether more can be loaded. Every
			// other type uses the default SearchPara and has pull-to-load turned off.
			if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4||type == 9||type == 11||type == 13||type == 14||type == 15||type == 16||type == 17) {
				paraMap = new SearchPara(null, null, null, null, null,
						null, ""+page,"10").toMap();
			} else {
				// Types 7 and 21 hide the search button; for type 7 the button is shown again
				// below as a link to pushed-message history.
				if(type==7||type==21) {
					titleR.setVisibility(View.GONE);
				}
				xListView.setPullLoadEnable(false);
				paraMap = new SearchPara().toMap();
			}
		if(type==7) {
			titleR.setVisibility(View.VISIBLE);
			titleR.setText("历史推送信息");
			titleR.setCompoundDrawables(null, null, null, null);
			titleR.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Type 21 opens the pushed-message history as a new list dialog with no search
					// button.
					InfoListDialog ild = new InfoListDialog(21);
					ild.show(getFragmentManager(), "push");
				}
			});
		}

	}

	@Event(value = R.id.title_right)
	private void rightClick(View v) {
		// Types 0 to 3 get Search02Activity here and are read back as SearchPara02 in
		// onActivityResult, so the two type checks must stay in step.
		if(type == 0||type == 1||type == 2||type == 3) {
			scIntent = new Intent(getActivity(), Search02Activity.class);
		}else {
			scIntent = new Intent(getActivity(), SearchActivity.class);
		}
		scIntent.putExtra("type", type);
		// Types 0 to 3 return SearchPara02 and the rest return SearchPara.
		startActivityForResult(scIntent, Common.SEARCH_REQUEST_CODE);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// 判断当前是否加载动画中(列表是否显示)
		if (xListView.getVisibility() != View.VISIBLE) {
			if(getActivity() != null){
				MyProgress.dissmissProgressDialog();
				MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
			}
		}
		x.task().run(new Runnable() {
			@Override
			public void run() {
				try {
					// A refresh always asks for page 1, so a map left at page 3 by load-more is
					// reset; maps without PageIndex are sent unchanged.
					if(paraMap.containsKey("PageIndex")){
						if(Integer.parseInt(paraMap.get("PageIndex")) != 1){
							paraMap.remove("PageIndex");
							paraMap.put("PageIndex", "1");
						}
					}
					ManaResponse resp = MainManager3.getData(
							Common.PAGE_ADDRESSES[type], paraMap);
					// The refresh time is recorded before the success check, so failed attempts
					// also update the time shown.
					refresh = DateUtil.getMobileDateTime();
					if (resp.successed) {
						onRefresh(resp.rowDatas);
					} else {
						faildWarn(resp.resCode, resp.prompt, null);
					}
				} catch (JSONException e) {
					faildWarn(null, "数据返回错误！", e);
				} catch (Exception e) {
					faildWarn(null, "网络连接错误！", e);
				}
			}
		});

	}

	/** 下拉刷新，提供已有数据 */
	public void onRefresh(final List<List<ParaJsonCol>> list) {
		x.task().post(new Runnable() {
			@Override
			public void run() {
				MyProgress.dissmissProgressDialog();
				if (xListView.getVisibility() != View.VISIBLE) {
					xListView.setVisibility(View.VISIBLE);
				}
				// Fewer than 10 rows marks the last page. Example: 7 rows turn pull-to-load off,
				// and a full page of 10 turns it back on.
				if(list.size()<10){
					xListView.setPullLoadEnable(false);
				}else {
					xListView.setPullLoadEnable(true);
				}
				adapter.update(list);
				// After a refresh replaces the rows, page is 1 again.
				page = 1;
				onLoad();
			}
		});
	}

	/** 上拉加载更多，提供已有数据 */
	public void onLoadMore(final List<List<ParaJsonCol>> list) {
		x.task().post(new Runnable() {
			@Override
			public void run() {
				// Unlike refresh, load-more only turns pull-to-load off and never turns it back
				// on.
				if(list.size()<10){
					xListView.setPullLoadEnable(false);
				}
				adapter.add(list);
				// page is raised only after a successful load. Example: after a refresh page is 1,
				// load-more asks for "2", and success sets page to 2.
				page++;
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		isRefresh = false;
		// PageIndex is set before the background task starts; the key is added even to maps that
		// did not have it.
		paraMap.remove("PageIndex");
		paraMap.put("PageIndex", ""+(page+1));
		x.task().run(new Runnable() {
			@Override
			public void run() {
				if (xListView.getVisibility() != View.VISIBLE) {
					if(getActivity() != null){
						MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
					}
				}
				try {
					ManaResponse resp = MainManager3.getData(
							Common.PAGE_ADDRESSES[type], paraMap);
					if (resp.successed) {
						onLoadMore(resp.rowDatas);
					} else {
						faildWarn(resp.resCode, resp.prompt, null);
					}
				} catch (JSONException e) {
					faildWarn(null, "数据返回错误！", e);
				} catch (Exception e) {
					faildWarn(null, "网络连接错误！", e);
				}
			}
		});

	}

	/** 失败提示 */
	private void faildWarn(Integer code, String prompt, Exception e) {
		if (e != null) {
			e.printStackTrace();
		}
		if(code != null){
			// Code 302 empties the list and stops pull-to-load.
			if (code == 302) {
				x.task().post(new Runnable() {

					@Override
					public void run() {
						xListView.setPullLoadEnable(false);
						List<List<ParaJsonCol>> listNull = new ArrayList<List<ParaJsonCol>>();
						adapter.update(listNull);
					}
				});
			} else if (code == 304) {
				// Logs in again with the stored credentials on the current background thread. On
				// success the AuthCode is replaced and the same refresh or load-more runs again;
				// on failure nothing is retried.
				LoginUtil.LoginStatus loginStatus = LoginUtil.login(getActivity(),
						Common.loginUser.getAccount(), Common.loginUser.getPassWord());
				if (loginStatus.successed) {
					x.task().post(new Runnable() {
						@Override
						public void run() {
							MyProgress.dissmissProgressDialog();
							refreshAuthCode();
							if (isRefresh) {
								onRefresh();
							} else {
								onLoadMore();
							}
						}
					});
				}
			}
		}
		// The prompt is shown for every failure, including 302 and 304.
		ToastShow(prompt);
	}

	/** Toast提示 */
	private void ToastShow(final String prompt) {
		x.task().post(new Runnable() {

			@Override
			public void run() {
				MyProgress.dissmissProgressDialog();
				if (getActivity() != null) {
					// 如果是授权码失效则只记录日志，不做提示
					if(getActivity().getResources().getString(R.string.auth_code_timeout).equals(prompt)) {
						LogUtil.e(prompt, false);
					}else {
						ToastUtil.showShort(getActivity(), prompt);
					}
				}
				// Stops both the refresh and the load indicators on failure as well, so neither
				// keeps spinning.
				onLoad();
			}
		});
	}

	/** 刷新加载完成 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		// Shows the time recorded in the base's refresh field by the last refresh attempt.
		xListView.setRefreshTime(refresh);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.e(
				"InfoListDialog->onActivityResult->requestCode: "
						+ requestCode + "--resultCode: " + resultCode, false);
		// A cancelled search leaves the current map unchanged.
		if(resultCode == Activity.RESULT_OK) {
			if (requestCode == Common.SEARCH_REQUEST_CODE) {
				if(type == 0||type == 1||type == 2||type == 3) {
					SearchPara02 sp = (SearchPara02) data
							.getParcelableExtra("para");
					// The returned map replaces the old one entirely; onRefresh then resets
					// PageIndex to 1 if the map has it.
					paraMap = sp.toMap();
				}else {
					SearchPara sp = (SearchPara) data
							.getParcelableExtra("para");
					paraMap = sp.toMap();
				}
				
				MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
				// Scrolls back to the top so the new results start from their first row.
				xListView.setSelection(0);
				onRefresh();
			}
		}
	}
	
	private void refreshAuthCode() {
		// Only maps that already carry AuthCode get the new code.
		if(paraMap != null && paraMap.containsKey("AuthCode")){
			paraMap.remove("AuthCode");
			paraMap.put("AuthCode", Common.loginUser.getAuthCode());
		}
	}

}
