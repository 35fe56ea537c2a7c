/*
 * Binds the shared picker to CarMapActivity's static fields. isStart chooses whether startTv or
 * endTv is edited and whether the chosen text goes to firTime or secTime, so isStart must be set
 * before the dialog opens and stay unchanged until it is confirmed.
 */
package com.velmelio.energy.addnew.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.velmelio.energy.addnew.activity.CarMapActivity;

/**
 * 历史轨迹的起止时间选择：CarMapActivity.isStart 为 true 时写开始时间，否则写结束时间，并记住所选时间
 */
public class DateTimePickDialogUtil extends com.velmelio.energy.widget.DateTimePickDialogUtil {

	public DateTimePickDialogUtil(Activity activity) {
		super(activity);
	}

	public AlertDialog dateTimePicKDialog() {
		return dateTimePicKDialog(CarMapActivity.isStart ? CarMapActivity.startTv : CarMapActivity.endTv);
	}

	@Override
	protected void onDateTimeSet(String time) {
		if (CarMapActivity.isStart) {
			CarMapActivity.firTime = time;
		} else {
			CarMapActivity.secTime = time;
		}
	}
}
