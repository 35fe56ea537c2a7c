/*
 * Collects search criteria for the list type given in the "type" extra and returns them to the
 * caller as a SearchPara02. initTypeView titles the screen and hides the input rows that do not
 * apply to that type. The date rows open a picker bound to startTime or endTime, and the spinner
 * stores the chosen grade in risk. searchClick copies each non-blank field into SearchPara02, adds
 * paging for list types, and finishes with RESULT_OK; when no criterion is filled it only shows a
 * toast.
 */
package com.velmelio.energy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.SearchPara02;
import com.velmelio.energy.widget.DateTimePickDialogUtil;

import demon.classlibrary.prompt.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search02)
public class Search02Activity extends MainActivity {
	@ViewInject(R.id.vin_layout)
	LinearLayout vinLayout;
	@ViewInject(R.id.model_layout)
	LinearLayout modelLayout;
	@ViewInject(R.id.company_layout)
	LinearLayout companyLayout;
	@ViewInject(R.id.startTime_layout)
	LinearLayout startLayout;
	@ViewInject(R.id.endTime_layout)
	LinearLayout endLayout;
	@ViewInject(R.id.riskGrade_layout)
	LinearLayout riskLayout;

	@ViewInject(R.id.car_vin)
	EditText carVin;
	@ViewInject(R.id.car_company)
	EditText carCompany;
	@ViewInject(R.id.car_model)
	EditText carModel;
	@ViewInject(R.id.start_time)
	TextView startTime;
	@ViewInject(R.id.end_time)
	TextView endTime;
	@ViewInject(R.id.sp_riskGrade)
	Spinner riskGrade;

	private SearchPara02 searchPara;

	/**
	 * -1 means no grade chosen; any other value is the spinner position minus one.
	 */
	private int risk = -1;

	private int type = 0;

	/**
	 * Starts true; any filled criterion in searchClick clears it, and the activity then finishes.
	 */
	private boolean isEmpty = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(Search02Activity.this);
		initTypeView();
	}

	private void initTypeView() {
		// getExtras() must return a bundle, so callers must pass some extra; a missing "type" key
		// reads as 0.
		type = getIntent().getExtras().getInt("type");
		titleRight.setVisibility(View.GONE);
		titleMid.setText(getResources()
				.getStringArray(R.array.list_info_type)[type]
				+ getResources().getString(R.string.search));
		String[] riskGrades = getResources().getStringArray(R.array.risk_grade);
		ArrayAdapter<String> sumAdapter = new ArrayAdapter<String>(this,
				R.layout.search_list_item, R.id.history_item, riskGrades);
		riskGrade.setAdapter(sumAdapter);
		riskGrade.setOnItemSelectedListener(riskGradeSelector);
		// hide the search fields that do not apply to this type
		switch (type) {
		// Types 0 to 2 keep only company and model; 3 and 8 add VIN; 11, 12 and 14 to 16 hide only
		// the risk grade; every other type shows all rows.
		case 0:
		case 1:
		case 2:
			vinLayout.setVisibility(View.GONE);
			riskLayout.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
			break;

		case 3:
		case 8:
			riskLayout.setVisibility(View.GONE);
			startLayout.setVisibility(View.GONE);
			endLayout.setVisibility(View.GONE);
			break;

		case 11:
		case 12:
		case 14:
		case 15:
		case 16:
			riskLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Event(value = R.id.button1)
	private void searchClick(View v) {
		// Each criterion is trimmed and set only when non-blank, so untouched fields keep whatever
		// SearchPara02 starts with.
		searchPara = new SearchPara02();
		if (!TextUtils.equals("", carCompany.getText().toString().trim())) {
			searchPara.CompanyName = carCompany.getText().toString().trim();
			isEmpty = false;
		}
		if (!TextUtils.equals("", carModel.getText().toString().trim())) {
			searchPara.TruckCode = carModel.getText().toString().trim();
			isEmpty = false;
		}
		if (!TextUtils.equals("", carVin.getText().toString().trim())) {
			searchPara.VIN = carVin.getText().toString().trim();
			isEmpty = false;
		}
		if (risk != -1) {
			searchPara.RiskGrade = risk + "";
			isEmpty = false;
		}
		if (!TextUtils.equals("", startTime.getText().toString().trim())) {
			searchPara.StartTime = startTime.getText().toString().trim();
			isEmpty = false;

		}
		if (!TextUtils.equals("", endTime.getText().toString().trim())) {
			searchPara.EndTime = endTime.getText().toString().trim();
			isEmpty = false;
		}

		if (!isEmpty) {
			// Paging starts at page 1 with 10 rows for these list types; the other types leave the
			// paging fields unset.
			if (type == 0
					|| type == 1
					|| type == 2
					|| type == 3
					|| type == 4
					|| type == 9
					|| type == 11
					|| type == 13
					|| type == 14
					|| type == 15
					|| type == 16
					|| type == 17
			) {
				searchPara.PageIndex = "1";
				searchPara.PageSize = "10";
			}

			// The result reuses the intent that started this screen, so its original extras, such
			// as type, go back together with para.
			Intent scIntent = getIntent();
			scIntent.putExtra("para", searchPara);
			setResult(RESULT_OK, scIntent);
			finish();
		} else {
			ToastUtil.show(getApplicationContext(), "搜索条件为空！");
		}

	}

	@Event(value = R.id.start_title)
	private void startClick(View v) {
		// The picker is given startTime, the view that searchClick reads as the start time.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				this);
		dateTimePicKDialog.dateTimePicKDialog(startTime);
	}

	@Event(value = R.id.end_title)
	private void endClick(View v) {
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
				this);
		dateTimePicKDialog.dateTimePicKDialog(endTime);
	}

	AdapterView.OnItemSelectedListener riskGradeSelector = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Position 0 maps to -1, which searchClick treats as no grade; position 2 sends
			// RiskGrade 1.
			risk = position - 1;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			risk = -1;
		}
	};

}
