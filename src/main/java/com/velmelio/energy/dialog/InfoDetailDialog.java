/*
 * Shows one list row as a full-screen detail dialog built on the shared title-bar base. The row's
 * columns and a type arrive through the constructor, are written to the saved-state bundle, and
 * are read back in onViewCreated when the framework recreates the dialog; the title and text are
 * set after that. Only type 0 fills the text view, with one "label: value" line per column, and an
 * empty or missing row shows an error toast and closes the dialog.
 */
package com.velmelio.energy.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmelio.android.tianjinxny.R;
import com.velmelio.energy.bean.ParaJsonCol;
import com.velmelio.energy.utils.Common;

import demon.classlibrary.prompt.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 点击列表，详细信息
 * 
 */
@ContentView(R.layout.info_detail)
public class InfoDetailDialog extends MainDialogFragment {
	
	/**
	 * Columns of the selected row in display order; the first column's data becomes the dialog
	 * title.
	 */
	private List<ParaJsonCol> row;
	/**
	 * Declared here as well as in the base class, so it is saved under "detailType", apart from
	 * the base's own "type" key.
	 */
	private int type;
	
	@ViewInject(R.id.detail_layout)
	private LinearLayout detailLayout;
	@ViewInject(R.id.detail_show)
	private TextView detailShow;
	
	
	/** For the framework, which recreates the dialog after a rotation; row and type come back from the saved state. */
	public InfoDetailDialog() {
	}

	public InfoDetailDialog(List<ParaJsonCol> row, int type) {
		this.row = row;
		this.type = type;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list passed to the constructor must be a Serializable implementation, or this cast
		// throws ClassCastException when state is saved.
		outState.putSerializable("row", (Serializable) row);
		outState.putInt("detailType", type);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Saved state replaces the constructor values; on the first show the bundle is null and
		// the constructor's fields are kept.
		if (savedInstanceState != null) {
			row = (List<ParaJsonCol>) savedInstanceState.getSerializable("row");
			type = savedInstanceState.getInt("detailType");
		}
		titleM.setText(R.string.info_detail);
		titleR.setVisibility(View.GONE);
		detailShow();
	}
	
	private void detailShow() {
		if(row != null && row.size() > 0) {
			switch (type) {
			case 0:
				carTypedetail();
				break;
				
			default:
				break;
			}
		}else {
			ToastUtil.show(getActivity(), "数据错误！");
			// Closed once the dialog is set up: dismissing inside onViewCreated leaves it without one.
			x.task().post(new Runnable() {
				public void run() {
					dismiss();
				}
			});
		}
	}
	
	/**
	 * 类型0的详情：逐行显示"名称: 值"
	 */
	private void carTypedetail() {
		String dataStr = "";
		// Replaces the info_detail title set in onViewCreated with the first column's value.
		titleM.setText(row.get(0).colData);
		for(ParaJsonCol col : row) {
			// RISKGRADE and CZSTATE hold numeric codes that index lookup arrays, so colData must
			// parse as an int inside the array's bounds. Example: colData "2" with an empty
			// colDesc gives "RISKGRADE: " followed by RISKGRADEDESC[2].
			if(TextUtils.equals(col.colName, "RISKGRADE")) {
				dataStr += (TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc)+": "+Common.RISKGRADEDESC[Integer.parseInt(col.colData)]+"\n";
			}else if(TextUtils.equals(col.colName, "CZSTATE")) {
				dataStr += (TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc)+": "+Common.DISPOSAL_STATE[Integer.parseInt(col.colData)]+"\n";
			}else {
				// Other columns print their raw data; the label falls back to colName when colDesc
				// is empty, and each line ends with a newline.
				dataStr += (TextUtils.equals(col.colDesc, "")?col.colName:col.colDesc)+": "+col.colData+"\n";
			}
		}
		detailShow.setText(dataStr);
	}

}
