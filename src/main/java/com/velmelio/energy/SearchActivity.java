/*
 * Collects optional search criteria for one information type and hands them back to the screen
 * that started it. The caller passes an int "type" extra, which initTypeView uses to set the title
 * and hide the input rows that type does not filter on. Pressing search copies each non-blank
 * field and the chosen risk grade into a SearchPara, adds paging for some types, and returns it as
 * the "para" extra with RESULT_OK before finishing. If nothing is filled in, it shows a toast and
 * stays open. The two date buttons fill the start and end time views through a picker dialog.
 */
package com.velmelio.energy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.SearchPara;
import com.velmelio.energy.widget.DateTimePickDialogUtil;

import demon.classlibrary.prompt.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search)
public class SearchActivity extends MainActivity{
	
	@ViewInject(R.id.startTime_layout)
	LinearLayout startLayout;
	@ViewInject(R.id.start_time)
	TextView startTime;
	@ViewInject(R.id.endTime_layout)
	LinearLayout endLayout;
	@ViewInject(R.id.end_time)
	TextView endTime;
	
	@ViewInject(R.id.company_layout)
	LinearLayout companyLayout;
	@ViewInject(R.id.car_company)
	EditText carCompany;
	@ViewInject(R.id.model_layout)
	LinearLayout modelLayout;
	@ViewInject(R.id.car_model)
	EditText carModel;
	@ViewInject(R.id.vin_layout)
	LinearLayout vinLayout;
	@ViewInject(R.id.car_vin)
	EditText carVin;

	@ViewInject(R.id.sp_riskGrade)
	Spinner riskGrade;			//风险等级
	@ViewInject(R.id.riskGrade_layout)
	LinearLayout riskLayout;	//风险等级布局
	
	/**
	 * risk holds the spinner position minus one, so -1 means no grade is chosen; type is the
	 * caller's information type.
	 */
	private int risk = -1,type = 0;
	private SearchPara sp;
	/**
	 * Starts true and is only ever set to false, and as a field it keeps its value across later
	 * presses of search on the same screen.
	 */
	private boolean isEmpty = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initTypeView();
	}

	private void initTypeView() {
		Bundle bd =getIntent().getExtras();
		// getExtras is dereferenced directly, so the activity must be started with a Bundle; a
		// missing "type" key reads as 0.
		type = bd.getInt("type");
		titleRight.setVisibility(View.GONE);
		if(type == 999){
			titleMid.setText("三级报警或突发事故查询");
		}else{
			// Any type other than 999 indexes the list_info_type array, so it must lie within that
			// array's length.
			titleMid.setText(getResources().getStringArray(R.array.list_info_type)[type] + getResources().getString(R.string.search));
		}
		String[] paras = null;
		ArrayAdapter<String> sumAdapter = null;
		paras = getResources().getStringArray(R.array.risk_grade);
		sumAdapter = new ArrayAdapter<String>(this, R.layout.search_list_item, R.id.history_item, paras);
		riskGrade.setAdapter(sumAdapter);
		riskGrade.setOnItemSelectedListener(riskGradeSelector);
		
		//按信息类型隐藏不需要的搜索条件
		switch(type){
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
		case 999:
			riskLayout.setVisibility(View.GONE);
			break;
		// These types keep every row visible; a type with no case here also hides nothing.
		case 4:
		case 9:
		case 10:
		case 13:
			break;
		}	
	}
	
	@Event(value=R.id.search_btn)
	private void searchClick(View view){
		sp = new SearchPara();
		if(!"".equals(carCompany.getText().toString().trim())){
			sp.CompanyName = carCompany.getText().toString().trim();
			isEmpty = false;
		}
		if(!"".equals(carModel.getText().toString().trim())){
			sp.TruckName = carModel.getText().toString().trim();
			isEmpty = false;
		}
		if(!"".equals(carVin.getText().toString().trim())){
			sp.VIN = carVin.getText().toString().trim();
			isEmpty = false;
		}
		// The grade is sent as the adjusted index, e.g. spinner position 3 gives risk 2 and
		// RiskGrade "2".
		if(risk != -1){
			sp.RiskGrade = risk +"";
			isEmpty = false;
		}
		if(!"".equals(startTime.getText().toString().trim())){
			sp.StartTime = startTime.getText().toString().trim();
			isEmpty = false;
		}
		if(!"".equals(endTime.getText().toString().trim())){
			sp.EndTime = endTime.getText().toString().trim();
			isEmpty = false;
		}
		if(!isEmpty){
			// Only these types get paging, starting at page 1 with 10 rows; other types return a
			// SearchPara with PageIndex and PageSize left unset.
			if(type == 0 ||
			   type == 1 || 
			   type == 2 || 
			   type == 3 ||
			   type == 4 ||
			   type == 9 ||			   
			   type == 11 || 
			   type == 13 || 
			   type == 14 || 
			   type == 15 || 
			   type == 16 ||
			   type == 17 ||
			   type == 999){
			     sp.PageIndex = "1";
			     sp.PageSize = "10";
	        }
			// The starting Intent is reused as the result, so its original extras, including
			// "type", go back along with "para".
			Intent scIntent = getIntent();
			scIntent.putExtra("para", sp);
			setResult(RESULT_OK, scIntent);
			finish();
		}else{
			ToastUtil.show(getApplicationContext(), "搜索条件为空！");
		}
	}
	
	AdapterView.OnItemSelectedListener riskGradeSelector=new AdapterView.OnItemSelectedListener(){

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Subtracting one makes the first spinner entry mean no filter: position 0 gives -1,
			// which searchClick skips.
			risk = position-1;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			risk = -1;
		}
	};
	
    @Event(value=R.id.start_ibtn)
	private void startClick(View view){
		// The picker writes its chosen value into the text view it is given; the end button does
		// the same for endTime.
		DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this);
		dateTimePicKDialog.dateTimePicKDialog(startTime);
	}
    
    
    @Event(value=R.id.end_ibtn)
	private void endClick(View view){
    	DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this);
		dateTimePicKDialog.dateTimePicKDialog(endTime);
	}
}
