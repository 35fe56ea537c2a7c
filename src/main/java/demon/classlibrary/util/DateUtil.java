/*
 * Formats times as text with SimpleDateFormat in the device's default time zone and locale; every
 * method but isSameDay formats the current moment. A new formatter is built on each call, so none
 * is shared between calls or threads.
 */
package demon.classlibrary.util;

import android.annotation.SuppressLint;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	/**
	 * Compares calendar days, not 24-hour spans: both values are formatted as yyyy-MM-dd, so 23:59
	 * and 00:01 of the next day differ. The long is boxed to a Number, which SimpleDateFormat
	 * reads as milliseconds.
	 */
	public static boolean isSameDay(Date date, long millis) {

		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		String sp_time = sf.format(date);
		String current_time = sf.format(millis);
		return sp_time.equals(current_time);
	}

	public static String getFullDate() {
		String FULLDATE = "yyyy-MM-dd HH:mm:ss";
		// The Calendar round trip yields the same instant as new java.util.Date(), so this matches
		// getMobileDateTime.
		Calendar MyDate = Calendar.getInstance();
		MyDate.setTime(new java.util.Date());
		java.util.Date date = MyDate.getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(FULLDATE);
		return lFormat.format(date);
	}
	
	public static String getDateShort() {
		String DAY = "yyyy-MM-dd";
		Calendar MyDate = Calendar.getInstance();
		MyDate.setTime(new java.util.Date());
		java.util.Date date = MyDate.getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(DAY);
		return lFormat.format(date);
	}
	
	public static String getDateFormat(String format) {
		Calendar MyDate = Calendar.getInstance();
		MyDate.setTime(new java.util.Date());
		java.util.Date date = MyDate.getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(format);
		return lFormat.format(date);
	}
	
	public static String getHourShort() {
		String Hour = "HH:mm";
		Calendar MyDate = Calendar.getInstance();
		MyDate.setTime(new java.util.Date());
		java.util.Date date = MyDate.getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(Hour);
		return lFormat.format(date);
	}
	
	public static String getMobileTime() {
		long time=System.currentTimeMillis(); 
		java.util.Date date = new 	java.util.Date(time);
		SimpleDateFormat lFormat = new SimpleDateFormat("HH:mm:ss");
		return lFormat.format(date);
	}
	
	public static String getMobileDate() {
		long time=System.currentTimeMillis(); 
		java.util.Date date = new 	java.util.Date(time);
		SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd");
		return lFormat.format(date);
	}
	
	public static String getMobileDateTime() {
		long time=System.currentTimeMillis(); 
		java.util.Date date = new 	java.util.Date(time);
		SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return lFormat.format(date);
	}
	
	/**
	 * Hyphens replace the spaces and colons, so the text holds only digits and hyphens.
	 */
	public static String getLogTime() {
		String format = "yyyy-MM-dd-HH-mm-ss";
		java.util.Date date = new 	java.util.Date(System.currentTimeMillis());
		SimpleDateFormat lFormat = new SimpleDateFormat(format);
		return lFormat.format(date);
	}
}
