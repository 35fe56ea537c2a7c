/*
 * Shows a form for reporting a sudden incident, with its time, place, incident-type checkboxes, a
 * disposal spinner, optional vehicle and owner fields and a grid of photos. onViewCreated starts
 * continuous AMap location updates, wires the two character counters, creates the shared
 * EmergencyInfo, and sets up the spinner and the photo grid. Tapping the title's right button runs
 * subInquire on a background task. It validates the fields, fills EmergencyInfo, sends the request
 * and hands the reply to subResponse, which posts every UI change back to the main thread.
 * onDestroy stops the location client.
 */
package com.velmelio.energy.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.adapter.GridPhotoAdapter;
import com.velmelio.energy.bean.EmergencyInfo;
import com.velmelio.energy.bean.GridParam;
import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.dialog.image.GalleryListDialog;
import com.velmelio.energy.dialog.image.ThumbImageDialog;
import com.velmelio.energy.interfaces.ImgCheckBack;
import com.velmelio.energy.interfaces.ImgMutiChooseBack;
import com.velmelio.energy.manager.MainManager3;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.DisplayUtil;
import com.velmelio.energy.utils.LoginUtil;
import com.velmelio.energy.widget.DateTimePickDialogUtil;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.DateUtil;
import demon.classlibrary.util.LogUtil;
import demon.classlibrary.util.RegexValidateUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils annotations declare the layout, the view bindings and the event handlers; titleM,
 * titleR and setTitleRIcon are not declared here and come from MainDialogFragment.
 */
@ContentView(R.layout.dialog_emergency)
@SuppressLint("ClickableViewAccessibility")
public class EmergencyDialog extends MainDialogFragment {
    @ViewInject(R.id.emerg_date)
    private TextView emergDate;
    @ViewInject(R.id.chc_fire)
    private CheckBox cbFire;
    @ViewInject(R.id.chc_cas)
    private CheckBox cbCasu;
    @ViewInject(R.id.chc_other)
    private CheckBox cbOther;
    @ViewInject(R.id.text_num_warn)
    private TextView textWarn;
    @ViewInject(R.id.summary_other_layout)
    private LinearLayout summaryOther;
    @ViewInject(R.id.summ_num_warn)
    private TextView summWarn;
    @ViewInject(R.id.emerg_summary)
    private EditText emergSumm;
    @ViewInject(R.id.emerg_sp_disp)
    private Spinner emergSpDisp;
    //图片列表
    @ViewInject(R.id.emerg_grid)
    private GridView emergGrid;
    @ViewInject(R.id.emerg_remark)
    private EditText emergRemark;
    @ViewInject(R.id.disposal_other_layout)
    private LinearLayout disposalOther;

    //车架号
    @ViewInject(R.id.emerg_vin)
    private EditText emergVin;
    //车牌号
    @ViewInject(R.id.emerg_plate)
    private EditText emergPlate;
    //车主
    @ViewInject(R.id.owner_name)
    private EditText ownerName;
    //车主电话
    @ViewInject(R.id.owner_phone)
    private EditText ownerPhone;
    //风险地点
    @ViewInject(R.id.emerg_position)
    private EditText emergPosition;
    //定位
    @ViewInject(R.id.emerg_location)
    private ImageView emergLocal;

    /**
     * Created once in onViewCreated and reused by every submission from this dialog; the spinner
     * listener and subInquire both write into it, so values set by one attempt stay until they are
     * overwritten or nulled.
     */
    private EmergencyInfo info;
    //定位服务
    private AMapLocationClient locationClient;
    //定位结果
    private AMapLocation mAMapLocation;
    //定位参数设置
    public AMapLocationClientOption mLocationOption = null;
    //相册适配器
    private GridPhotoAdapter adapter;
    /**
     * Kept in a field so the popup opened from the grid's add cell stays reachable after initPop
     * returns.
     */
    private SelectPicPopupWindow popWindow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives focus to the location icon rather than to one of the text inputs when the dialog
        // opens.
        emergLocal.requestFocus();
        titleM.setText(R.string.reported_ris);
        setTitleRIcon(null);
        titleR.setText(R.string.submit_str);
        // Location starts as soon as the view exists, so a fix may already be stored by the time
        // the user taps the location icon.
        startLocation();
        // The summary box drives summWarn and the remark box drives textWarn; the two calls below
        // show the full allowance of 200 before anything is typed.
        emergSumm.addTextChangedListener(textNumWatcher(true));
        emergRemark.addTextChangedListener(textNumWatcher(false));
        textWarn(200);
        summWarn(200);
        // Must run before initSpinner, because the spinner listener writes to info and can fire as
        // soon as the adapter is set.
        info = new EmergencyInfo();
        // The time defaults to the device's current date and time; the picker opened by dataClick
        // can change it.
        emergDate.setText(DateUtil.getMobileDateTime());
        initSpinner();
        initGrid();
    }

    @Event(R.id.emerg_date)
    private void dataClick(View v) {
        DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(getActivity());
        dateTimePicKDialog.dateTimePicKDialog(emergDate);
    }

    //输入文字提示
    private void textWarn(int num) {
        // Fills the prompt resource with the remaining count and colors the number. The span
        // starts at index 6 and is as long as the count's digits; for example num 165 colors
        // indices 6 to 8.
        String warn = String.format(getResources().getString(R.string.emerg_summ_prmpt), num);
        SpannableStringBuilder builder = new SpannableStringBuilder(warn);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
        builder.setSpan(blueSpan, 6, (6 + String.valueOf(num).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textWarn.setText(builder);
    }

    private void summWarn(int num) {
        // Same formatting as textWarn, but the result goes to the summWarn view, which counts the
        // summary box.
        String warn = String.format(getResources().getString(R.string.emerg_summ_prmpt), num);
        SpannableStringBuilder builder = new SpannableStringBuilder(warn);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
        builder.setSpan(blueSpan, 6, (6 + String.valueOf(num).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        summWarn.setText(builder);
    }

    //启动定位
    private void startLocation() {
        locationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置持续定位
        mLocationOption.setOnceLocation(false);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(mLocationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Only fixes with error code 0 replace mAMapLocation, so a failed update leaves
                // the last good fix in place instead of clearing it.
                if (location != null)
                    if (location.getErrorCode() == 0) {
                        mAMapLocation = location;
                    }
            }
        });
        // Updates repeat every 2000 ms until onDestroy stops the client.
        locationClient.startLocation();
    }

    @Event(value = R.id.chc_cas, type = CompoundButton.OnCheckedChangeListener.class)
    private void casuChechChange(CompoundButton buttonView, boolean isChecked) {
        // Checking casualties makes the summary box focusable and shows its surrounding layout;
        // unchecking hides it again.
        emergSumm.setFocusable(isChecked);
        if (isChecked) summaryOther.setVisibility(View.VISIBLE);
        else summaryOther.setVisibility(View.GONE);
    }

    @Event(R.id.emerg_location)
    private void locationClick(View v) {
        // Reads the latest stored fix. Null means no successful update has arrived yet, and an
        // empty address asks the user to try again.
        AMapLocation location = mAMapLocation;
        if (location == null) {
            ToastUtil.show(getActivity(), "正在定位中...");
        } else {
            String result = location.getAddress();
            if (TextUtils.isEmpty(result)) {
                ToastUtil.show(getActivity(), "未获取到位置，请重新定位");
            } else {
                emergPosition.setText(result);
            }
        }
    }

    private TextWatcher textNumWatcher(final boolean isSummWarn) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows 200 minus the current length; for example 35 characters show
                // 165. Above 200 characters the label is left at its last value.
                int len = s.length();
                if (len <= 200) {
                    if (isSummWarn) summWarn(200 - len);
                    else textWarn(200 - len);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Event(value = R.id.title_right,type = View.OnClickListener.class)
    private void subClick(View v) {
        // The progress dialog shown here is closed later by promptDialog, subResult or one of the
        // posted runnables in subResponse.
        MyProgress.showProgressDialog(getActivity(), "正在发送上报突发事故请求...");
        subInquire();
    }

    private void subInquire() {
        // The validation and the network call run off the main thread; every UI update inside is
        // posted back through x.task().post.
        x.task().run(new Runnable() {
            @Override
            public void run() {
                // Checks run in order and stop at the first failure: time, place, at least one
                // incident type, the summary when "其它" is checked, then the remark when the
                // disposal is "其它".
                if (TextUtils.equals("", emergDate.getText().toString().trim())) {
                    promptDialog("突发事故时间不能为空\n请选择突发事故发生的时间");
                    return;
                }
                if (TextUtils.equals("", emergPosition.getText().toString())) {
                    promptDialog("突发事故地点不能为空\n请输入突发事故发生的地点");
                    return;
                }
                if (!cbFire.isChecked() && !cbCasu.isChecked() && !cbOther.isChecked()) {
                    promptDialog("突发事故描述不能为空\n请选择突发事故描述");
                    return;
                }
                if (TextUtils.equals("", emergSumm.getText().toString().trim()) && cbOther.isChecked()) {
                    promptDialog("\"其它\"事故描述需要您进行手动输入\n请输入其它事故描述");
                    return;
                }
                // info.getDisposal() is null while the spinner is on position 0, so this check
                // only applies once a disposal has been chosen.
                if (info.getDisposal() != null && TextUtils.equals("其它", info.getDisposal()) && TextUtils.equals("", emergRemark.getText().toString().trim())) {
                    LogUtil.e("remark: " + TextUtils.equals(emergRemark.getText().toString().trim(), ""), false);
                    promptDialog("\"其它\"处置措施需要您进行手动输入\n请输入其它处置说明");
                    return;
                }
                // Optional vehicle fields are copied when non-empty and cleared when empty, so a
                // box emptied after a failed submission is not sent again.
                if (!TextUtils.equals("", emergVin.getText().toString().trim()))
                    info.setVIN(emergVin.getText().toString().trim());
                else info.setVIN(null);
                if (!TextUtils.equals("", emergPlate.getText().toString().trim()))
                    info.setCPNUMBER(emergPlate.getText().toString().trim());
                else info.setCPNUMBER(null);
                if (!TextUtils.equals("", ownerName.getText().toString().trim()))
                    info.setCARNAME(ownerName.getText().toString().trim());
                else info.setCARNAME(null);
                // A non-empty phone number must pass RegexValidateUtil.checkMobileNumber or the
                // submission stops; an empty one is sent as null.
                if (!TextUtils.equals("", ownerPhone.getText().toString().trim())) {
                    if (!RegexValidateUtil.checkMobileNumber(ownerPhone.getText().toString().trim())) {
                        promptDialog("手机号码格式有误，请确认！");
                        return;
                    }
                    info.setCARTEL(ownerPhone.getText().toString().trim());
                } else {
                    info.setCARTEL(null);
                }
                info.setRiskSTime(emergDate.getText().toString().trim());
                info.setSADDERSS(emergPosition.getText().toString().trim());
                // riskContent is built from the fire and casualties boxes. For example, with both
                // checked it becomes fire_up + "," + casualties.
                String riskContent = null;

                if (TextUtils.equals(info.getDisposal(), "其它")) {
                    info.setRemark(emergRemark.getText().toString().trim());
                }
                if (cbFire.isChecked())
                    riskContent = getResources().getString(R.string.fire_up);
                if (cbCasu.isChecked()) {
                    if (riskContent == null) riskContent = getResources().getString(R.string.casualties);
                    else riskContent += "," + getResources().getString(R.string.casualties);
                }
                if (riskContent != null) info.setRiskContent(riskContent);
                // When "其它" is checked it overwrites whatever riskContent was set just above, so
                // the sent value is only "其它".
                if (cbOther.isChecked())
                    info.setRiskContent("其它");
                // The summary text is always copied, even when it is empty.
                info.setSUDDENCONTENT(emergSumm.getText().toString().trim());
                if (TextUtils.equals(info.getDisposal(), "其它")) {
                    info.setRemark(emergRemark.getText().toString().trim());
                }
                try {
                    // The form is sent with the logged-in user's auth code and the json format to
                    // the address at index 18 of Common.PAGE_ADDRESSES; the reply is handled still
                    // on this background thread.
                    Map<String, String> paraMap = ParaMap.createEmergencyParaMap(Common.loginUser.getAuthCode(), "json", info);
                    ManaResponse response = MainManager3.getData(Common.PAGE_ADDRESSES[18], paraMap);
                    subResponse(response);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    subResult("安全权限异常");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    subResult("非法数据异常");
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    subResult("调用代理方法异常");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    subResult("方法调用异常");
                } catch (Exception e) {
                    e.printStackTrace();
                    subResult("网络请求异常");
                }

            }
        });
    }

    /**
     * Runs on the background thread. The 304 branch therefore logs in synchronously here, while
     * the other branches post their UI work to the main thread.
     */
    private void subResponse(final ManaResponse response) {
        // 701 closes the dialog after showing the server prompt. 712 and 717 keep it open and
        // clear the VIN or the plate; any other code only shows the server prompt.
        if (response.resCode == 701) {
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    MyProgress.dissmissProgressDialog();
                    ToastUtil.show(getActivity(), response.prompt);
                    dismiss();
                }
            });
        } else if (response.resCode == 712) {
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    MyProgress.dissmissProgressDialog();
                    emergVin.setText("");
                    // info lives for the whole dialog; the text box and info are both reset so
                    // the next submission leaves the VIN out.
                    info.setVIN(null);
                    ToastUtil.show(getActivity(), response.prompt);
                }
            });
        } else if (response.resCode == 304) {
            // For 304 the code logs in again with the stored account and password and, on success,
            // runs subInquire again with the same form contents. On failure it shows the login
            // prompt.
            LoginUtil.LoginStatus loginStatus = LoginUtil.login(getActivity(),
                    Common.loginUser.getAccount(), Common.loginUser.getPassWord());
            if (loginStatus.successed)
                subInquire();
            else
                subResult(loginStatus.prompt);
        } else if (response.resCode == 717) {
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    MyProgress.dissmissProgressDialog();
                    emergPlate.setText("");
                    // Same rule as the VIN branch: the plate is cleared in info as well as on
                    // screen.
                    info.setCPNUMBER(null);
                    ToastUtil.show(getActivity(), response.prompt);
                }
            });
        } else {
            subResult(response.prompt);
        }
    }

    /**
     * Ends a request that did not succeed: closes the progress dialog and shows the prompt as a
     * toast on the main thread.
     */
    private void subResult(final String prompt) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                MyProgress.dissmissProgressDialog();
                ToastUtil.show(getActivity(), prompt);
            }
        });
    }

    /**
     * Used for validation failures. It closes the progress dialog and shows the message in an
     * alert whose only button has a null listener, so pressing it just closes the alert.
     */
    private void promptDialog(final String prompt) {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                MyProgress.dissmissProgressDialog();
                // 20 dp is converted to pixels and used as the padding on all four sides of the
                // message view.
                int padd = DisplayUtil.dip2px(getActivity(), 20);
                TextView tv = new TextView(getActivity());
                tv.setText(prompt);
                tv.setTextColor(getResources().getColor(R.color.text_black));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_large));
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(padd, padd, padd, padd);
                new AlertDialog.Builder(getActivity()).setTitle("上报突发事故提醒")
                        .setView(tv)
                        .setPositiveButton(getResources().getString(R.string.deter_str), null)
                        .show();
            }
        });

    }


    /**
     * The spinner rows come from the disposal_item3 array. The listener below works with list
     * positions, so it depends on the order of that array.
     */
    private void initSpinner() {
        String[] disposals = getResources().getStringArray(R.array.disposal_item3);
        ArrayAdapter<String> sumAdapter = new ArrayAdapter<String>(getActivity(), R.layout.search_list_item, R.id.history_item, disposals);
        emergSpDisp.setAdapter(sumAdapter);
        emergSpDisp.setOnItemSelectedListener(disposalSelector);
    }

    AdapterView.OnItemSelectedListener disposalSelector = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 means no disposal, so info's disposal goes back to null and the extra
            // remark box is hidden.
            if (position == 0) {
                info.setDisposal(null);
                disposalOther.setVisibility(View.GONE);
            } else {
                info.setDisposal(parent.getItemAtPosition(position).toString().trim());
                // The remark box is shown only for position 3, while subInquire decides whether a
                // remark is required by comparing the disposal text with "其它"; both depend on the
                // order of disposal_item3.
                if (position == 3)
                    disposalOther.setVisibility(View.VISIBLE);
                else disposalOther.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    //关闭定位
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Stops the continuous updates started in startLocation. The field is nulled so a second
            // call does nothing.
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * 初始化grid
     */
    private void initGrid() {
        // The column count and image width come from GridParam, and changeGridHeight uses the same
        // GridParam values to size the grid.
        emergGrid.setNumColumns(GridParam.instance(getActivity()).getColNum());
        //绑定适配器
        adapter = new GridPhotoAdapter(getActivity(), GridParam.instance(getActivity()).getImgWidth());
        emergGrid.setAdapter(adapter);
        emergGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                // The cell whose index equals the number of photos is the add cell; for example
                // with 3 photos, position 3 opens the picker. This happens only while fewer than
                // Common.PIC_CAN_CHOOSE photos are held, and any other cell opens a preview.
                if (position == adapter.getSourceCount() && adapter.getSourceCount() < Common.PIC_CAN_CHOOSE) {
                    initPop(view);
                } else {
                    ThumbImageDialog thumb = new ThumbImageDialog(adapter.getItemPath(position), true);
                    // The preview's callback value decides whether the photo at this position is
                    // removed; after a removal the grid height is recomputed.
                    thumb.setImgCheck(new ImgCheckBack() {
                        @Override
                        public void ImgChecked(Boolean isDelete) {
                            if (!isDelete) {
                                adapter.remove(position);
                                changeGridHeight(adapter.getCount());
                            }
                        }
                    });
                    thumb.show(getFragmentManager(), "thumb");
                }
            }
        });
    }


    /**
     * Opens the photo source popup at the bottom center of the screen and passes galleryClick as
     * its click handler.
     */
    @SuppressLint("InflateParams")
    private void initPop(View v) {
        //实例化SelectPicPopupWindow
        popWindow = new SelectPicPopupWindow(this, galleryClick);
        //显示窗口
        popWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 拍照或图库按钮
     */
    android.view.View.OnClickListener galleryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The gallery dialog gets a copy of the current photo paths. The paths chosen there
            // are given to adapter.update, and the grid is resized afterwards.
            GalleryListDialog gl = new GalleryListDialog(new ArrayList<String>(adapter.getPhotoPaths()));
            gl.show(getFragmentManager(), "galleryList");
            gl.setMutiChoose(new ImgMutiChooseBack() {
                @Override
                public void mutiImgChecked(List<String> paths) {
                    adapter.update(paths);
                    changeGridHeight(paths.size());
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are logged for every result, and only a successful camera
        // request is acted on.
        LogUtil.e("EmergencyDialog->onActivityResult->requestCode: " + requestCode + "--resultCode: " + resultCode, false);
        //摄像头拍照获取图片
        if (resultCode == Activity.RESULT_OK && requestCode == Common.GET_IMAGE_FROM_CAMERA) {
            // The camera writes its photo to the fixed Common.CAMERA_PATH, and that path is added
            // to the grid.
            adapter.add(Common.CAMERA_PATH);
            changeGridHeight(adapter.getCount());
        }
    }

    //按图片数量改变grid高度
    private void changeGridHeight(int count) {
        // Height is rows times the item width, with rows being the adapter's count divided by the
        // column count and rounded up. For example, 5 items in 4 columns give 2 rows.
        int row = (int) Math.ceil((double) adapter.getCount() / (double) GridParam.instance(getActivity()).getColNum());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (GridParam.instance(getActivity()).ItemWidth() * row));
        emergGrid.setGravity(Gravity.CENTER_HORIZONTAL);
        emergGrid.setLayoutParams(lp);
    }

}
