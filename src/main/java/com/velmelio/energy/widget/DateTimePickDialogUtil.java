/*
 * Builds and shows a date-time dialog for a given TextView. The pickers start from the text parsed
 * as yyyy-MM-dd HH:mm, and the positive button formats the picked values the same way, writes them
 * into the TextView and then calls onDateTimeSet, which subclasses override.
 */
package com.velmelio.energy.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velmelio.android.tianjinxny.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：以目标文本框中的时间（没有则为当前时间）开始，选定后以"yyyy-MM-dd HH:mm"写回该文本框
 */
public class DateTimePickDialogUtil {

	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	private Activity activity;

	public DateTimePickDialogUtil(Activity activity) {
		this.activity = activity;
	}

	public AlertDialog dateTimePicKDialog(final TextView inputDate) {
		View layout = activity.getLayoutInflater().inflate(R.layout.date_time_picker, null);
		final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) layout.findViewById(R.id.timepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			// Text that does not parse, such as an empty field, throws ParseException and leaves
			// the calendar at the current time.
			calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(inputDate.getText().toString()));
		} catch (ParseException e) {
			// 文本框还没有时间：从当前时间开始
		}
		// DatePicker months are 0-based like Calendar's, so MONTH passes through unchanged.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		// show() is called here, so the returned dialog is already visible.
		return new AlertDialog.Builder(activity).setTitle(R.string.date_time_picker).setView(layout)
				.setPositiveButton(R.string.deter_str, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Seconds stay from the current time, but the format drops them.
						Calendar chosen = Calendar.getInstance();
						chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						String time = new SimpleDateFormat(FORMAT, Locale.CHINA).format(chosen.getTime());
						inputDate.setText(time);
						onDateTimeSet(time);
					}
				}).setNegativeButton(R.string.cancel_str, null).show();
	}

	/** 选定时间写回文本框之后调用 */
	protected void onDateTimeSet(String time) {
	}
}
