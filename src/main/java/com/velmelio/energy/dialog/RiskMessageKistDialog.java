/*
 * Shows a paged list of risk messages fetched from Common.PAGE_ADDRESSES[9] in pages of 10, with
 * pull-to-refresh and pull-to-load-more. Each fetch runs on an x.task() background thread and
 * posts its result back to the UI thread. Before display, rows whose last column is "2" are
 * removed, and the removed count is added back when deciding whether another page may exist.
 * Failed fetches go to faildWarn: code 302 empties the list, and code 304 logs in again and
 * repeats whichever fetch was running. The type value decides the query parameters, the third
 * column and what tapping a row opens, and a search screen can replace the query map.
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
import com.velmelio.energy.SearchActivity;
import com.velmelio.energy.adapter.RiskInfoListAdapter;
import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.bean.SearchPara;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*** 风险信息上报列表 */
@ContentView(R.layout.dialog_info_list)
public class RiskMessageKistDialog extends MainDialogFragment implements XListView.IXListViewListener {
    @ViewInject(R.id.xlist)
    private XListView xListView;
    @ViewInject(R.id.tab_three_layout)
    private LinearLayout tabThreeLayout;
    @ViewInject(R.id.tab_col1)
    private TextView tabCol1;
    @ViewInject(R.id.tab_col2)
    private TextView tabCol2;
    @ViewInject(R.id.tab_col3)
    private TextView tabCol3;
    /**
     * Filled from the same list instance created in initListView.
     */
    private RiskInfoListAdapter adapter;
    private List<List<ParaJsonCol>> list;
    private Map<String, String> paraMap;
    /**
     * Last page successfully shown; a new page request asks for page + 1.
     */
    private int page = 1;
    /**
     * Records whether the last fetch started was a refresh, so that the 304 retry repeats the same
     * kind of fetch.
     */
    private boolean isRefresh = true;
    /**
     * Rows dropped by noDoneRiskMessage from the latest non-empty batch.
     */
    private int deleteCount = 0;

    public RiskMessageKistDialog(int type) {
        this.type = type;
    }

    /** For the framework, which recreates the dialog after a rotation; type comes back from the saved state. */
    public RiskMessageKistDialog() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initPara();
        // The first load starts 400 ms after the view exists, by which time initPara has built
        // paraMap, which onRefresh reads.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 400);
    }

    /**
     * 初始化界面部分内容
     */
    private void initView() {
        setTitleRIcon(R.drawable.search);
        titleR.setText("");
        initListView();
        // Types 0, 1 and 2 show the third header column; every other type hides it.
        if (type == 0|| type == 1 || type == 2) {// 显示第三列
            tabThreeLayout.setVisibility(View.VISIBLE);
        } else {
            tabThreeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        list = new ArrayList<List<ParaJsonCol>>();
        adapter = new RiskInfoListAdapter(getActivity(), list, 9);
        xListView.setAdapter(adapter);
        // The list stays hidden until the first result arrives; the fetch methods treat "not
        // visible" as a first load and show a progress dialog only in that case.
        xListView.setVisibility(View.GONE);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.xlist)
    private void itemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Each branch reads the adapter at position - 1; types 3, 5, 6 and 8 through 16 do nothing
        // on tap.
        if (type == 0) {
            DisposalDetailDialog ddd = new DisposalDetailDialog(adapter.getItem(position - 1), type);
            ddd.show(getFragmentManager(), "carModel");
        }else if (type == 1) {
            DisposalDetailDialog ddd = new DisposalDetailDialog(adapter.getItem(position - 1), type);
            ddd.show(getFragmentManager(), "threshold");
        }else if (type == 2) {
            DisposalDetailDialog ddd = new DisposalDetailDialog(adapter.getItem(position - 1), type);
            ddd.show(getFragmentManager(), "dispDetail");
        }else if (type == 3) {
        } else if (type == 4) {
            ReportStartDialog rs = new ReportStartDialog(adapter.getItem(position - 1));
            rs.show(getFragmentManager(), "reportStart");
            // On a successful report, the row is removed at the same adapter index that was
            // opened.
            rs.setBack(new ImgCheckBack() {
                @Override
                public void ImgChecked(Boolean checked) {
                    LogUtil.e("InfoListDialog->type == 4->checked: "
                        + checked, false);
                    if (checked)
                        adapter.remove(position - 1);
                }
            });
        } else if (type == 5 || type == 6) {
        } else if (type == 7) {
            NewsDetailDialog ndd = new NewsDetailDialog(adapter.getItem(position - 1), type);
            ndd.show(getFragmentManager(), "newsDtail");
        } else if (type == 8 || type == 9 || type == 10 || type == 11 || type == 12 || type == 13 || type == 14 || type == 15
            || type == 16) {
        }
    }

    /**
     * 初始化查询表格的标题，查询字段
     */
    private void initPara() {
        // Every type starts with entry 9 of list_info_type as its title; only type 101 replaces
        // it.
        titleM.setText(getResources().getStringArray(R.array.list_info_type)[9]);
        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4 || type == 9 || type == 11 || type == 13 || type == 14 || type == 15
            || type == 16 || type == 17) {
            // page is still 1 here, so the first query asks for page "1" with a page size of "10"
            // and all filters null.
            paraMap = new SearchPara(null, null, null, null, null, null, page + "", "10").toMap();
        } else if (type == 100) {
            titleM.setText(getResources().getStringArray(R.array.list_info_type)[9]);
            // Types 100 and 101 differ only in the title and in the fourth SearchPara argument
            // ("3" versus "0"), and onActivityResult reapplies those same values as RiskGrade.
            // Both limit CZState to "0,1".
            SearchPara searchPara = new SearchPara(null, null, null, "3", null, null, page + "", "10");
            paraMap = searchPara.toMap();
            paraMap.put("CZState", "0,1");
        } else if (type == 101) {// 突发事故
            titleM.setText("突发事故数据查询");
            SearchPara searchPara = new SearchPara(null, null, null, "0", null, null, page + "", "10");
            paraMap = searchPara.toMap();
            paraMap.put("CZState", "0,1");
        } else {
            if (type == 7 || type == 21) {// 这些类别不提供查询
                titleR.setVisibility(View.GONE);
            }
            // Remaining types use a default SearchPara with load-more turned off, and types 7 and
            // 21 also hide the search button.
            xListView.setPullLoadEnable(false);
            paraMap = new SearchPara().toMap();
        }
    }

    @Event(R.id.title_right)
    private void rightClick(View v) {
        Intent scIntent = new Intent(getActivity(), SearchActivity.class);
        // The result comes back through onActivityResult under Common.SEARCH_REQUEST_CODE.
        scIntent.putExtra("type", 999);
        startActivityForResult(scIntent, Common.SEARCH_REQUEST_CODE);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        if (xListView.getVisibility() != View.VISIBLE
            && getActivity() != null) {
            // Any progress dialog already showing, such as the one from onActivityResult, is
            // closed first so only one is on screen.
            MyProgress.dissmissProgressDialog();
            MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
        }
        x.task().run(new Runnable() {
            @Override
            public void run() {
                try {
                    // A refresh always goes back to the first page; for example, after two
                    // load-mores PageIndex "3" becomes "1". This happens only when the map has a
                    // PageIndex key.
                    if (paraMap.containsKey("PageIndex")) {
                        if (Integer.parseInt(paraMap.get("PageIndex")) != 1) {
                            paraMap.remove("PageIndex");
                            paraMap.put("PageIndex", 1 + "");
                        }
                    }
                    ManaResponse resp = MainManager3.getData(Common.PAGE_ADDRESSES[9], paraMap);
                    // Stored refresh time, shown under the list by onLoad.
                    refresh = DateUtil.getMobileDateTime();
                    if (resp.successed) {
                        List<List<ParaJsonCol>> list = noDoneRiskMessage(resp.rowDatas);
                        onRefresh(list);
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

    public void onRefresh(final List<List<ParaJsonCol>> list) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                MyProgress.dissmissProgressDialog();
                if (xListView.getVisibility() != View.VISIBLE) {
                    xListView.setVisibility(View.VISIBLE);
                }
                // A batch with fewer than 10 rows before filtering means there are no more pages.
                // For example, 10 rows with 3 ending in "2" leave 7 shown and deleteCount 3, so 7
                // + 3 = 10 and load-more stays enabled.
                if (list.size() + deleteCount < 10) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
                adapter.update(list);
                page = 1;
                onLoad();
            }
        });
    }

    /**
     * Unlike a refresh, the filtering for a loaded page runs here on the UI thread.
     */
    public void onLoadMore(final List<List<ParaJsonCol>> list) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                List<List<ParaJsonCol>> noDoneList = noDoneRiskMessage(list);
                adapter.add(noDoneList);
                if (noDoneList.size() + deleteCount < 10) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
                // page advances only after a successful load, so a failed load-more asks for the
                // same page next time.
                page = page + 1;
                onLoad();
            }
        });
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        paraMap.remove("PageIndex");
        // Asks for the page after the last one shown; for example, with page 1 the request is for
        // "2".
        paraMap.put("PageIndex", (page + 1) + "");
        x.task().run(new Runnable() {
            @Override
            public void run() {
                if (xListView.getVisibility() != View.VISIBLE
                    && getActivity() != null) {
                    MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
                }
                try {
                    ManaResponse resp = MainManager3.getData(Common.PAGE_ADDRESSES[9], paraMap);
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

    /**
     * Called from the background fetch thread. Every path ends in ToastShow, so the prompt is
     * handled even after the 302 or 304 handling.
     */
    private void faildWarn(Integer code, String prompt, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
        if (code != null) {
            if (code == 302) {
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 302 empties the list on the UI thread but leaves load-more enabled.
                        xListView.setPullLoadEnable(true);
                        List<List<ParaJsonCol>> listNull = new ArrayList<List<ParaJsonCol>>();
                        adapter.update(listNull);
                    }
                });
            }
            if (code == 304) {// AuthenError 票据验证错误
                // The login runs on the calling background thread. If it fails, only the prompt
                // below is shown and nothing is retried.
                LoginUtil.LoginStatus loginStatus = LoginUtil.login(getActivity(), Common.loginUser.getAccount(), Common.loginUser.getPassWord());
                if (loginStatus.successed) {
                    x.task().post(new Runnable() {
                        @Override
                        public void run() {
                            MyProgress.dissmissProgressDialog();
                            // The new auth code is written into paraMap before the retry, so the
                            // repeated request carries it.
                            refreshAuthCode();// 重新登录，需要修改AuthCode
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
        ToastShow(prompt);
    }

    private void ToastShow(final String prompt) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                MyProgress.dissmissProgressDialog();
                // The auth-code-timeout prompt is only logged, not toasted, presumably because a
                // 304 retry follows.
                if (x.app().getResources().getString(R.string.auth_code_timeout).equals(prompt)) {
                    LogUtil.e(prompt, false);
                } else {
                    ToastUtil.showShort(x.app(), prompt);
                }
                // Runs after every failure, so the list's refresh and load animations always stop.
                onLoad();
            }
        });
    }

    /**
     * 停止动画，并设置更新时间
     */
    private void onLoad() {
        // Both animations are stopped because this same routine finishes either kind of fetch.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(refresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("InfoListDialog->onActivityResult->requestCode: "
            + requestCode + "--resultCode: " + resultCode, false);
        if (resultCode == Activity.RESULT_OK && requestCode == Common.SEARCH_REQUEST_CODE) {// 查询页面
            SearchPara sp = data.getParcelableExtra("para");
            // The search result replaces the whole query map, including paging and AuthCode.
            // CZState "0,1" is applied for every type, and RiskGrade only for types 100 and 101.
            paraMap = sp.toMap(); 
            paraMap.put("CZState", "0,1");
            if (type == 100) {
                paraMap.put("RiskGrade", "3");
              }else if(type == 101){//突发事故
               paraMap.put("RiskGrade", "0");
              }
            MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
            // Scrolls back to the top before the refreshed first page replaces the list.
            xListView.setSelection(0);
            onRefresh();
        }
    }

    /** 去除最后一列状态为"2"的数据，并记录去除的条数 */
    private List<List<ParaJsonCol>> noDoneRiskMessage(List<List<ParaJsonCol>> list) {
        // Works on the given list in place and returns that same instance; null stays null.
        // deleteCount is reset only for a non-empty list. Every row must have at least one column.
        // For example, rows ending "1", "2", "0", "2" leave two rows and set deleteCount to 2.
        if (list != null && list.size() > 0) {
            deleteCount = 0;
            Iterator<List<ParaJsonCol>> iterator = list.iterator();
            while (iterator.hasNext()) {
                List<ParaJsonCol> childList = iterator.next();
                if ("2".equals(childList.get(childList.size() - 1).colData)) {
                    deleteCount++;
                    iterator.remove();
                }
            }
        }
        return list;
    }

    private void refreshAuthCode() {
        // AuthCode is replaced only if the map already has that key; maps without it are left
        // unchanged.
        if (paraMap != null && paraMap.containsKey("AuthCode")) {
            paraMap.remove("AuthCode");
            paraMap.put("AuthCode", Common.loginUser.getAuthCode());
        }
    }
}
