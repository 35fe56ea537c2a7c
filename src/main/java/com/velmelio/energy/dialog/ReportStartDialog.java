/*
 * Shows one alarm row for review, lets the user pick a disposal method (plus a free-text remark
 * for the "other" choice) and submits it. onViewCreated restores the row from saved state if
 * present, then fills the text views and loads the spinner options, picking the option array by
 * the row's column 5. Clicking the right title shows a progress dialog and validates and posts the
 * form on a background task. startResult brings the outcome back to the UI thread, and on success
 * closes the dialog and reports true through the ImgCheckBack callback.
 */
package com.velmelio.energy.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.interfaces.ImgCheckBack;
import com.velmelio.energy.utils.Common;
import com.velmelio.energy.utils.JsonUtil;
import com.velmelio.energy.utils.MyLogger;

import demon.classlibrary.dialog.MyProgress;
import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.prompt.ToastUtil;
import demon.classlibrary.util.LogUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 告警上报处理==>其他商用车，上报处理dialog (上报车辆，开始处理)
 */
@ContentView(R.layout.dialog_report_start)
public class ReportStartDialog extends MainDialogFragment {
	@ViewInject(R.id.company_name)
	private TextView companyName;
	@ViewInject(R.id.vin_code)
	private TextView vinCode;
	@ViewInject(R.id.car_type)
	private TextView carType;
	@ViewInject(R.id.risk_grade)
	private TextView riskGrade;
	@ViewInject(R.id.risk_content)
	private TextView riskContent;
	@ViewInject(R.id.report_time)
	private TextView reportTime;
	@ViewInject(R.id.disp_state)
	private TextView dispState;
	@ViewInject(R.id.emerg_sp_disp)
	private Spinner spDisposal;
	@ViewInject(R.id.emerg_remark)
	private EditText etDisposal;
	@ViewInject(R.id.disposal_other_layout)
	private LinearLayout etDisposalLayout;
	@ViewInject(R.id.text_num_warn)
	private TextView textWarn;
	
	/**
	 * Callback told true after a successful submit; it may be null, in which case success only
	 * closes the dialog.
	 */
	private ImgCheckBack back;
	/**
	 * Spinner options; the entry at selectPst is the disposal text sent to the server.
	 */
	private String[] disposals;
	/**
	 * Current spinner position: 0 counts as "nothing chosen" and 3 requires a non-blank remark.
	 */
	private int selectPst = 0;
	/**
	 * Columns of one alarm row; indexes 0, 1 and 3 through 7 are read, so the list needs at least
	 * eight entries.
	 */
	private List<ParaJsonCol> item;

	/** For the framework, which recreates the dialog after a rotation; item comes back from the saved state. */
	public ReportStartDialog() {
	}

	public ReportStartDialog(List<ParaJsonCol> item) {
		this.item = item;
	}

	public void setBack(ImgCheckBack back) {
		this.back = back;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Restoring item has to happen before the init calls below, since each of them reads it.
		if (savedInstanceState != null) {
			item = (List<ParaJsonCol>) savedInstanceState.getSerializable("item");
		}
		initTitle();
		initDefault();
		initSpinner();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same "item" key that onViewCreated reads back after recreation.
		outState.putSerializable("item", (Serializable) item);
	}

	@Event(type = View.OnClickListener.class, value = R.id.title_right)
	private void subClick(View v) {
		if (item == null) {
			ToastUtil.show(getActivity(), "参数传递错误");
			dismiss();
		} else {
			// Validation runs inside the task rather than here, so every outcome, including a
			// rejected form, goes through startResult, which dismisses this progress dialog.
			MyProgress.showProgressDialog(getActivity(), "正在上报待上报处置开始数据...");
			x.task().run(new Runnable() {
				@Override
				public void run() {
					if (selectPst == 0) {
						startResult(false, "请选择此报警的处置方式！");
					} else if (selectPst == 3
							&& TextUtils.equals("", etDisposal.getText()
									.toString().trim())) {
						startResult(false, "请输入其他处置说明！");
					} else {
						// Sends the login auth code, the format "json", row columns 0 and 5, the
						// chosen option text and the trimmed remark.
						Map<String, String> map = ParaMap
								.createMercyStartParaMap(
										Common.loginUser.getAuthCode(), "json",
										item.get(0).colData,
										item.get(5).colData,
										disposals[selectPst], etDisposal
												.getText().toString().trim());
						try {
							String response = HttpUtil.doPost("https://203.0.113.10/TJMobileAPI"
									+ Common.PAGE_ADDRESSES[19], "UTF-8", map);
							LogUtil.e("ReportStartDialog->subClick->response: "
									+ response, false);
							JSONObject status = JsonUtil
									.getStatus(new JSONObject(response));
							// Only status code 703 counts as success; the server's desc text is
							// shown as the toast either way.
							startResult(status.getInt("code") == 703,
									status.getString("desc"));
						} catch (Exception e) {
							e.printStackTrace();
							// Any failure here, including an unparsable response, is reported with
							// the same network error prompt.
							startResult(false, "网络请求异常");
						}
					}
				}
			});
		}
	}

	private void startResult(final boolean successed, final String prompt) {
		// Posted to the UI thread because it is called from the background task in subClick.
		x.task().post(new Runnable() {
			@Override
			public void run() {
				MyProgress.dissmissProgressDialog();
				ToastUtil.show(getActivity(), prompt);
				if (successed) {
					dismiss();
					if (back != null)
						back.ImgChecked(true);
				}
			}
		});
	}

	/**
	 * Column 5 equal to "1" selects disposal_item4; any other value, including null, selects
	 * disposal_item3.
	 */
	private void initSpinner() {
		// 初始化Spinner，填充ArrayAdapter
		if (TextUtils.equals("1", item.get(5).colData)) {
			disposals = getResources().getStringArray(R.array.disposal_item4);
		} else {
			disposals = getResources().getStringArray(R.array.disposal_item3);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.search_list_item, R.id.history_item, disposals);
		spDisposal.setAdapter(adapter);
		spDisposal.setOnItemSelectedListener(disposalSelector);
		// Starting at position 0 leaves the form in its "not chosen" state with the remark field
		// hidden.
		spDisposal.setSelection(0);
	}

	// Spinner选择监听，选中第4项时显示其他处置说明输入框
	AdapterView.OnItemSelectedListener disposalSelector = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			selectPst = position;
			// Position 3 is the only choice that shows the remark field, matching the remark check
			// in subClick.
			if (position == 3)
				etDisposalLayout.setVisibility(View.VISIBLE);
			else
				etDisposalLayout.setVisibility(View.GONE);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	/**
	 * Colors the count on the assumption that it starts at character 6 of the formatted prompt;
	 * for num = 200 the span covers characters 6 to 9, because "200" has three digits.
	 */
	private void textWarn(int num) {
		String txt = String.format(getResources().getString(
				R.string.emerg_summ_prmpt), num);
		SpannableStringBuilder mSpannableString = new SpannableStringBuilder(
				txt);
		ForegroundColorSpan mForegroundSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.text_blue));
		mSpannableString.setSpan(mForegroundSpan, 6, (6 + ((num) + "")
				.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textWarn.setText(mSpannableString);
	}

	private void initDefault() {
		if (item != null) {
			textWarn(200);
			etDisposal.addTextChangedListener(textNumWatcher);
			companyName.setText(item.get(4).colData);// 所属企业
			carType.setText(item.get(3).colData);
			vinCode.setText(item.get(1).colData);// vin码
			// Column 5 is parsed as an integer and used directly as an index into RISKGRADEDESC,
			// so it has to be a numeric string within that array's range.
			riskGrade.setText(Common.RISKGRADEDESC[Integer.parseInt(item.get(5).colData)]);//风险等级
			riskContent.setText(item.get(6).colData);//告警描述
			reportTime.setText(item.get(7).colData);// 上报时间
			for (int i = 0; i < item.size(); i++) {
				MyLogger.jLog().e("devuser: " + item.get(i).colData);
			}
		} else {
			ToastUtil.show(getActivity(), "数据传递错误！");
			dismiss();
		}
	}

	/**
	 * 输入字数监听，更新剩余可输入字数提示
	 */
	TextWatcher textNumWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			int sum = s.length();
			// Input of 150 characters shows 50 remaining; past 200 characters the prompt keeps its
			// last value.
			if (sum <= 200) {
				textWarn(200 - sum);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * The right title text becomes the submit label; clicks on R.id.title_right are handled by
	 * subClick.
	 */
	private void initTitle() {
		// 初始化标题
		titleM.setText(R.string.reported_new);
		titleR.setText(R.string.submit_str);
	}
}
