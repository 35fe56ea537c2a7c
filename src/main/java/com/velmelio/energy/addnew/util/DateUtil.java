/*
 * Formats the current moment as text with SimpleDateFormat. A new formatter is built on every
 * call, in the device's default locale and time zone.
 */
package com.velmelio.energy.addnew.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具类
 * 
 */
public class DateUtil {

	/**
	 * These patterns are public and not final, so reassigning one changes the output of every
	 * later call to the matching getter.
	 */
	public static String FULLDATE = "yyyy-MM-dd HH:mm:ss";
	public static String DAY = "yyyy-MM-dd";
	public static String Hour = "HH:mm";

	/**
	 * 获取完整的当前日期
	 * 
	 * @return
	 */
	public static String getFullDate() {
		Calendar MyDate = Calendar.getInstance(); // 日期实例对象
		MyDate.setTime(new Date()); // 把当前时间赋给日历
		java.util.Date date = MyDate.getTime(); // 赋给date对象
		SimpleDateFormat lFormat = new SimpleDateFormat(FULLDATE);
		return lFormat.format(date); // 完整的时间转换成字符串形式
	}

	/**
	 * 获取短的当前日期
	 * 
	 * @return
	 */
	public static String getDateShort() {
		Calendar MyDate = Calendar.getInstance(); // 日期实例对象
		MyDate.setTime(new Date()); // 把当前时间赋给日历
		java.util.Date date = MyDate.getTime(); // 赋给date对象
		SimpleDateFormat lFormat = new SimpleDateFormat(DAY);
		return lFormat.format(date); // 短的时间转换成字符串形式
	}

	/**
	 * 获取自定义格式的时间
	 * 
	 * @return
	 */
	public static String getDateFormat(String format) {
		// The pattern comes from the caller, and a pattern SimpleDateFormat cannot parse throws
		// IllegalArgumentException.
		Calendar MyDate = Calendar.getInstance(); // 日期实例对象
		MyDate.setTime(new Date()); // 把当前时间赋给日历
		java.util.Date date = MyDate.getTime(); // 赋给date对象
		SimpleDateFormat lFormat = new SimpleDateFormat(format);
		return lFormat.format(date); // 自定义格式的时间转换成字符串形式
	}

	/**
	 * 获取小时
	 * 
	 * @return
	 */
	public static String getHourShort() {
		Calendar MyDate = Calendar.getInstance(); // 日期实例对象
		MyDate.setTime(new Date()); // 把当前时间赋给日历
		java.util.Date date = MyDate.getTime(); // 赋给date对象
		// HH is the 24-hour clock, so a quarter past two in the afternoon gives "14:15".
		SimpleDateFormat lFormat = new SimpleDateFormat(Hour);
		return lFormat.format(date); // 短的时间转换成字符串形式
	}

	/**
	 * 获取系统时间
	 */
	public static String getMobileTime() {
		long time = System.currentTimeMillis();
		java.util.Date date = new java.util.Date(time);
		// Uses its own literal pattern rather than FULLDATE, so it keeps this format even if
		// FULLDATE is reassigned.
		SimpleDateFormat lFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return lFormat.format(date); // 完整的时间转换成字符串形式
	}
}
