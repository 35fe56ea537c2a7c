/*
 * Parses a raw response string into a status pair or into filtered name/value entries, returning
 * null instead of throwing when sections are absent. getData first collects the column
 * descriptors, then walks each data row and reads the value under each column name. It keeps only
 * entries whose name starts with the given prefix and restores escaped characters in their values
 * through JsonUtil.unescapes. Its result is held in a static field that each call resets.
 */
package com.velmelio.energy.utils;

import android.text.TextUtils;

import com.velmelio.energy.bean.BatteryDynamoMessage;
import com.velmelio.energy.bean.HttpStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * Shared between calls; getData resets it to null at the start, so each call replaces what the
	 * previous one produced.
	 */
	private static ArrayList<BatteryDynamoMessage> arrayListData;

	/**
	 * Returns null when the input is null, is not valid JSON or has no status object; a missing
	 * code or desc becomes an empty string.
	 */
	public static HttpStatus getHttpStatus(String dataMessage) {

		try {
			if (dataMessage != null) {
				JSONObject jsonObject = new JSONObject(dataMessage);
				if (jsonObject != null) {
					JSONObject status = jsonObject.optJSONObject("status");
					if (status != null) {
						String code = status.optString("code");
						String desc = status.optString("desc");
						return new HttpStatus(code, desc);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static ArrayList<BatteryDynamoMessage> getData(String dataMessage,
			String startWithString) {

		arrayListData = null;
		try {
			if (dataMessage != null) {
				JSONObject jsonObject = new JSONObject(dataMessage);
				if (jsonObject != null) {
					JSONObject parameters = jsonObject
							.optJSONObject("parameters");
					// Stays null when the col array is absent or empty, and the method then
					// returns null without reading any rows.
					ArrayList<BatteryDynamoMessage> batteryDynamoMessageList = null;
					if (parameters != null) {
						JSONObject parameter = parameters
								.optJSONObject("parameter");
						if (parameter != null) {
							JSONArray col = parameter.optJSONArray("col");
							if (col != null && col.length() > 0) {
								batteryDynamoMessageList = new ArrayList<BatteryDynamoMessage>();
								for (int i = 0; i < col.length(); i++) {
									JSONObject object = (JSONObject) col.get(i);
									String desc = object.optString("desc");
									String name = object.optString("name");
									BatteryDynamoMessage batteryDynamoMessage = new BatteryDynamoMessage(
											desc, name);
									batteryDynamoMessageList
											.add(batteryDynamoMessage);
								}
							}
						}
					}

					if (batteryDynamoMessageList != null) {
						JSONObject data = jsonObject.optJSONObject("data");
						if (data != null) {
							JSONArray row = data.optJSONArray("row");
							// With columns but no rows, arrayListData stays null and null is
							// returned.
							if (row != null && row.length() > 0) {
								arrayListData = new ArrayList<BatteryDynamoMessage>();
								for (int i = 0; i < row.length(); i++) {
									JSONObject object = (JSONObject) row.get(i);
									for (BatteryDynamoMessage batteryDynamoMessage : batteryDynamoMessageList) {
										String name = object
												.optString(batteryDynamoMessage.name);
										// The value is written onto the shared column descriptor
										// and then copied into a new entry below, so after the
										// loop the descriptor holds only the last row's value.
										batteryDynamoMessage.descValue = name;
										// Entries with an empty desc or name are dropped. The row
										// index i is stored with each kept entry so that entries
										// from the same row can be grouped.
										if (!TextUtils
												.isEmpty(batteryDynamoMessage.desc)
												&& !TextUtils
														.isEmpty(batteryDynamoMessage.name)
												&& batteryDynamoMessage.name
														.startsWith(startWithString)) {

											/**
											 * 对数据进行过滤
											 */
											arrayListData
													.add(new BatteryDynamoMessage(
															batteryDynamoMessage.desc,
															batteryDynamoMessage.name,
															JsonUtil.unescapes(batteryDynamoMessage.descValue),
															i));
										}
									}
								}
							}
						}
					}
					return arrayListData;
				}
			}
		} catch (JSONException e) {
			// A malformed response yields null after the stack trace is printed.
			e.printStackTrace();
		}

		return null;
	}

}
