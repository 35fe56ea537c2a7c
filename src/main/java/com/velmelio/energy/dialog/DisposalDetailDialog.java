/*
 * Shows one record, a list of ParaJsonCol columns, in one of three layouts chosen by type. Each
 * layout puts the first four columns in a summary list and groups further columns into an
 * expandable list by matching column names against codes. The record and type are saved to the
 * instance state and restored from it. In the vehicle model layout the expandable adapter calls
 * back into showBatteryMessage or showDynamoMessage. These reuse a cached list or fetch one over
 * HTTPS on a background task, then open a BatteryDynamoMessageDialog on the UI thread; a 304
 * status makes them log in again and retry.
 */
package com.velmelio.energy.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.DetailAboveAdapter;
import com.velmelio.energy.adapter.DispDetailAdapter;
import com.velmelio.energy.bean.BatteryDynamoMessage;
import com.velmelio.energy.bean.HttpStatus;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.JsonUtils;
import com.velmelio.energy.utils.LoginUtil;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_disposal_detail)
public class DisposalDetailDialog extends MainDialogFragment implements DispDetailAdapter.BatteryDynamoAction {

    private List<ParaJsonCol> row;
    private int type;
    @ViewInject(R.id.disp_list)
    private ListView dispRemark;
    @ViewInject(R.id.disp_expand)
    private ExpandableListView dispExpand;
    private List<List<String>> children;
    /**
     * disposalShow matches these codes by exact column name; carModelShow swaps in prefix sets
     * through JudgeChargingWays before it groups anything.
     */
    private String[] dispLv = new String[]{"TFCZCS", "SJCZCS", "EJCZCS", "YJCZCS"};
    /**
     * Group titles for carModelShow, filled in by JudgeChargingWays.
     */
    private String[] dispLvProm;
    /**
     * Cache filled by the first battery fetch; a later call opens the dialog from it without a
     * request.
     */
    private ArrayList<BatteryDynamoMessage> batteryMessage;

    /** For the framework, which recreates the dialog after a rotation; row and type come back from the saved state. */
    public DisposalDetailDialog() {
    }

    public DisposalDetailDialog(List<ParaJsonCol> row, int type) {
        this.row = row;
        this.type = type;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved state exists only when the dialog is recreated, and its values replace whatever
        // the constructor set.
        if (savedInstanceState != null) {
            row = (List<ParaJsonCol>) savedInstanceState.getSerializable("row");
            type = savedInstanceState.getInt("detailType");
        }
        titleM.setText(R.string.disp_detail);
        titleR.setVisibility(View.GONE);
        // With a null or empty record only the title is set.
        if (row != null && row.size() > 0)
            detailShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("row", (Serializable) row);
        outState.putInt("detailType", type);
    }

    private void detailShow() {
        // A type other than 0, 1 or 2 shows nothing beyond the title.
        if (type == 0) {
            carModelShow();
        } else if (type == 1) {
            thresholdShow();
        } else if (type == 2) {
            disposalShow();
        }

    }

    private void carModelShow() {
        // Five icons, one per group in the five-prefix case.
        int[] icons = {R.drawable.icon_jcxx, R.drawable.icon_czxx, R.drawable.icon_qdxx, R.drawable.icon_dlxx, R.drawable.icon_zcxx};
        titleM.setText(row.get(0).colData);
        showList(row);
        List<String[]> list = new ArrayList<String[]>();
        // The record must hold at least four columns, because the first four always fill the
        // summary list.
        for (int i = 0; i < 4; i++) {
            String[] item = new String[]{row.get(i).colDesc, row.get(i).colData};
            list.add(item);
        }
        DetailAboveAdapter adapter = new DetailAboveAdapter(getActivity(), list);
        dispRemark.setAdapter(adapter);
        // Must run before the grouping loop below, which reads the dispLv and dispLvProm it sets.
        JudgeChargingWays();
        children = new ArrayList<List<String>>();
        // Five groups are always created; with the four-prefix set the fifth stays empty.
        for (int i = 0; i < 5; i++) {
            List<String> temp = new ArrayList<String>();
            children.add(temp);
        }

        for (int i = 0; i < row.size(); i++) {
            ParaJsonCol col = row.get(i);
            // The first matching prefix wins through the break, and a column matching none is left
            // out; for example a name starting with QDDJ_ lands in group 2 of the five-prefix set.
            for (int j = 0; j < dispLv.length; j++) {
                if (col.colName.startsWith(dispLv[j])) {
                    children.get(j).add(col.colDesc + ": " + col.colData);
                    break;
                }
            }
        }
        DispDetailAdapter adapterDisp = new DispDetailAdapter(getActivity(), icons, dispLvProm, children);
        // The adapter calls back here to open the battery or drive motor details.
        adapterDisp.setBatteryDynamoAction(this);
        dispExpand.setAdapter(adapterDisp);
    }

    private void thresholdShow() {
        // These locals shadow the fields of the same name, so the fields are left as they were.
        String[] dispLvProm = getResources().getStringArray(R.array.thresholdItems);
        String[] dispLv = new String[]{"SJ_", "EJ_", "YJ_"};
        titleM.setText(row.get(0).colData);
        List<String[]> list = new ArrayList<String[]>();
        for (int i = 0; i < 4; i++) {
            String[] item = new String[]{row.get(i).colDesc, row.get(i).colData};
            list.add(item);
        }
        DetailAboveAdapter adapter = new DetailAboveAdapter(getActivity(), list);
        dispRemark.setAdapter(adapter);
        children = new ArrayList<List<String>>();

        for (String str : dispLv) {
            List<String> temp = new ArrayList<String>();
            int i = 0;
            // Scanning starts at index 3, so the fourth column, also in the summary, can join a
            // group.
            for (i = 3; i < row.size(); i++) {
                ParaJsonCol col = row.get(i);
                if (col.colName.startsWith(str)) {
                    //描述以风险等级开头时去掉前5个字符
                    if (!TextUtils.isEmpty(col.colDesc) && col.colDesc.length() > 5) {
                        // For example, an eight-character description that starts with one of the
                        // three level strings keeps only its last three characters.
                        if (!(col.colDesc.startsWith(getString(R.string.three_level_risk) ))&&
                                !(col.colDesc.startsWith(getString(R.string.two_level_risk))) && 
                                !(col.colDesc.startsWith(getString(R.string.one_level_risk)))) {
                            temp.add(col.colDesc + ": " + col.colData);
                        } else {
                            temp.add(col.colDesc.substring(5, col.colDesc.length()) + ": " + col.colData);
                        }

                    } else {
                        temp.add(col.colDesc + ": " + col.colData);
                    }

                }

            }
            children.add(temp);
        }
        DispDetailAdapter adapterDisp = new DispDetailAdapter(getActivity(), dispLvProm, children);
        dispExpand.setAdapter(adapterDisp);

    }

    private void disposalShow() {
        String[] dispLvProm = getResources().getStringArray(R.array.disposalItems);
        titleM.setText(row.get(0).colData);
        List<String[]> list = new ArrayList<String[]>();
        for (int i = 0; i < 4; i++) {
            String[] item = null;
            // A missing description is replaced by a fixed label so the summary row is never
            // blank.
            if (row.get(i).colDesc == null || row.get(i).colDesc.length() == 0) {
                item = new String[]{"车型型号", row.get(i).colData};
            } else {
                item = new String[]{row.get(i).colDesc, row.get(i).colData};
            }
            list.add(item);
        }
        DetailAboveAdapter adapter = new DetailAboveAdapter(getActivity(), list);
        dispRemark.setAdapter(adapter);
        children = new ArrayList<List<String>>();
        int i;
        // Uses the field dispLv, the four default codes unless carModelShow ran first on this
        // instance; each group holds only the data of columns whose name equals the code exactly.
        for (String str : dispLv) {
            List<String> temp = new ArrayList<String>();
            for (i = 4; i < row.size(); i++) {
                ParaJsonCol col = row.get(i);

                if (TextUtils.equals(col.colName, str)) {
                    temp.add(col.colData);
                }
            }
            children.add(temp);
        }


        // The fourth column's data becomes an extra group after the code groups, so dispLvProm
        // needs a title for it as well.
        List<String> tempMark = new ArrayList<String>();
        if (row.size() > 3) {
            tempMark.add(row.get(3).colData);
            children.add(tempMark);
        }
        DispDetailAdapter adapterDisp = new DispDetailAdapter(getActivity(), dispLvProm, children);
        dispExpand.setAdapter(adapterDisp);
    }

    /**
     * Cache for the drive motor list, filled the same way as batteryMessage.
     */
    private ArrayList<BatteryDynamoMessage> dynamoMessage;

    @Override
    public void showDynamoMessage() {
        // A null or empty cache triggers a fetch; the flag picks which cache the result fills and
        // the prefix filters the parsed entries.
        if (dynamoMessage != null && dynamoMessage.size() > 0) {
            BatteryDynamoMessageDialog batteryDynamoMessageDialog = new BatteryDynamoMessageDialog(getActivity(), dynamoMessage, "驱动电机信息");
            batteryDynamoMessageDialog.show();
        } else {
            getBatteryMessageHttp(Common.getDynamoMessage, "驱动电机信息", "dynamoFlag", "QDDJ_");
        }
    }

    @Override
    public void showBatteryMessage() {
        if (batteryMessage != null && batteryMessage.size() > 0) {
            BatteryDynamoMessageDialog batteryDynamoMessageDialog = new BatteryDynamoMessageDialog(getActivity(), batteryMessage, "动力蓄电池信息");
            batteryDynamoMessageDialog.show();
        } else {
            getBatteryMessageHttp(Common.getBatteryMessage, "动力蓄电池信息", "batteryFlag", "DLXDC_");
        }
    }

    private void getBatteryMessageHttp(final String addressMethod, final String titleName, final String flag, final String startWithFlag) {

        // Shown before the background task starts; the success, failure and retry paths each
        // dismiss it on the UI thread.
        MyProgress.showProgressDialog(getActivity(), "正在获取数据...");
        x.task().run(new Runnable() {
            @Override
            public void run() {
                String address = "https://203.0.113.10/TJMobileAPI";
                String result;
                try {
                    Map<String, String> paraMap = new HashMap<String, String>();
                    paraMap.put("AuthCode", Common.loginUser.getAuthCode());
                    paraMap.put("ResType", "json");
                    // Searches from the last column back. A column with the model-id label
                    // supplies its own data, while the other label supplies the following column's
                    // data; either match ends the search. With no match CarModelID is not sent.
                    for (int i = row.size() - 1; i >= 0; i--) {
                        if (getActivity().getString(R.string.carmodelid).equals(row.get(i).colDesc)) {
                            paraMap.put("CarModelID", row.get(i).colData);
                            break;
                        } else if (getActivity().getString(R.string.czcdj_czcdjscgl).equals(row.get(i).colDesc)) {
                            if (i + 1 < row.size()) {
                                paraMap.put("CarModelID", row.get(i + 1).colData);
                            }
                            break;
                        }
                    }
                    paraMap.put("PageIndex", "1");
                    paraMap.put("PageSize", String.valueOf(100));
                    // The URL is the base address plus the method constant; the parameters are
                    // posted as a form.
                    result = HttpUtil.httpsDoPost(address + addressMethod, "UTF-8", paraMap);
                    final HttpStatus httpStatus = JsonUtils.getHttpStatus(result);
                    // The status is compared as a string: 200 means data, 304 means the session
                    // must be renewed, and anything else shows the server's description.
                    if (httpStatus != null && "200".equals(httpStatus.status)) {
                        //result解析
                        ArrayList<BatteryDynamoMessage> dataMessage = JsonUtils.getData(result, startWithFlag);
                        if ("batteryFlag".equals(flag)) {
                            if (batteryMessage == null)
                                batteryMessage = new ArrayList<BatteryDynamoMessage>();
                            // The fetched list replaces the cache; if it is empty the next call
                            // fetches again, since only a non-empty cache is reused.
                            batteryMessage = dataMessage;
                        } else if ("dynamoFlag".equals(flag)) {
                            if (dynamoMessage == null)
                                dynamoMessage = new ArrayList<BatteryDynamoMessage>();
                            dynamoMessage = dataMessage;
                        }
                        setHttpData(dataMessage, titleName);
                    } else if (httpStatus != null && "304".equals(httpStatus.status)) {
                        // Login runs synchronously on the background thread before any retry.
                        LoginUtil.LoginStatus loginStatus = LoginUtil.login(getActivity(), Common.loginUser.getAccount(), Common.loginUser.getPassWord());
                        if (loginStatus.successed) {
                            // The retry goes through the UI thread, and the current progress
                            // dialog is dismissed first because the retried request shows a new
                            // one.
                            x.task().post(new Runnable() {
                                @Override
                                public void run() {
                                    MyProgress.dissmissProgressDialog();
                                    getBatteryMessageHttp(addressMethod, titleName, flag, startWithFlag);
                                }
                            });
                        } else {
                            failResult(loginStatus.prompt);
                        }
                    } else {
                        failResult(httpStatus != null ? httpStatus.desc : "请求失败,请重试!");
                    }
                    // The raw response is logged after it has been handled.
                    LogUtil.e(result, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, from the network or from parsing, ends with the generic
                    // prompt.
                    failResult("请求失败,请重试!");
                }
            }
        });
    }

    /**
     * Posted to the UI thread because it is called from the background task and both the progress
     * dialog and the toast need that thread.
     */
    private void failResult(final String prompt) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                MyProgress.dissmissProgressDialog();
                ToastUtil.show(getActivity(), prompt);
            }
        });
    }

    /**
     * The dialog is built inside the posted task, so it uses the activity the fragment is attached
     * to at that moment.
     */
    private void setHttpData(final ArrayList<BatteryDynamoMessage> dataMessage, final String titleName) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                MyProgress.dissmissProgressDialog();
                BatteryDynamoMessageDialog batteryDynamoMessageDialog = new BatteryDynamoMessageDialog(getActivity(), dataMessage, titleName);
                batteryDynamoMessageDialog.show();
            }
        });
    }

    /**
     * Only logs each column's description and data.
     */
    private void showList(List<ParaJsonCol> row) {
        for (ParaJsonCol paraJsonCol : row) {
            LogUtil.e("paraJsonCol.colDesc： " + paraJsonCol.colDesc + "--paraJsonCol.colData: " + paraJsonCol.colData, false);
        }
    }

    private void showList1(List<BatteryDynamoMessage> row1) {
        for (BatteryDynamoMessage row : row1) {
            LogUtil.e("row.colDesc： " + row.desc + "--row.colData: " + row.descValue, false);
        }
    }

    /**
     * One charging method column with a specific value selects a four-prefix set without CZCDJ_
     * and the matching titles; any other record gets the five-prefix set.
     */
    private void JudgeChargingWays() {
        boolean flag = false;                               //充电方式是否为换电池
        for (ParaJsonCol col : row) {
            if ("JBXX_DDQCCDFS".equals(col.colName) && "换电池".equals(col.colData)) {
                flag = true;
                break;
            }
        }
        if (flag) {
            dispLvProm = getResources().getStringArray(R.array.carModelItems_children);
            dispLv = new String[]{"JBXX_", "QDDJ_", "DLXDC_", "ZCKZQ_"};
        } else {
            dispLvProm = getResources().getStringArray(R.array.carModelItems);
            dispLv = new String[]{"JBXX_", "CZCDJ_", "QDDJ_", "DLXDC_", "ZCKZQ_"};
        }
    }
}
