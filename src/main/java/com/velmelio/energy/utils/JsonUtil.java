/*
 * Reads a fixed response layout in which "status", "parameters.parameter.col", "recordinfor.total"
 * and "data.row" sit at known paths, and restores escaped special characters in text. getParaCols
 * turns the column descriptors into name/desc/format entries. getResult pairs each of those
 * entries with the matching value of every data row, giving one list per row in column order. The
 * lookups use the throwing getters, so a missing key or a wrong type raises JSONException to the
 * caller.
 */
package com.velmelio.energy.utils;

import com.velmelio.energy.bean.ParaJsonCol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于解析JSON数据的给工具类
 */
public class JsonUtil {

	public static JSONObject getStatus(JSONObject rootJson) throws JSONException {
		return rootJson.getJSONObject("status");
	}

	public static JSONArray getParameters(JSONObject rootJson)
			throws JSONException {
		return rootJson.getJSONObject("parameters")
				.getJSONObject("parameter").getJSONArray("col");
	}

	public static int getIntRecord(JSONObject rootJson) throws JSONException {
		return rootJson.getJSONObject("recordinfor").getInt("total");
	}

	public static List<ParaJsonCol> getParaCols(JSONObject rootJson) throws JSONException {
		List<ParaJsonCol> cols = new ArrayList<ParaJsonCol>();

		JSONArray colArray = getParameters(rootJson);

		// Columns keep the order of the col array, and getResult relies on that order for the
		// values in each row.
		for (int i = 0; i < colArray.length(); i++) {
			JSONObject colJson = colArray.getJSONObject(i);
			ParaJsonCol col = new ParaJsonCol(colJson.getString("name"),
					colJson.getString("desc"), colJson.getString("dataformat"));

			cols.add(col);
		}

		return cols;
	}

	public static List<List<ParaJsonCol>> getResult(JSONObject rootJson) throws JSONException {
		List<ParaJsonCol> cols = JsonUtil.getParaCols(rootJson);
		JSONArray rows = JsonUtil.getData(rootJson);
		List<List<ParaJsonCol>> results = new ArrayList<List<ParaJsonCol>>();

		// Example: two columns and three rows give three lists of two entries each; a row that
		// lacks a column's key throws JSONException.
		for (int i = 0; i < rows.length(); i++) {
			JSONObject rowJson = rows.getJSONObject(i);
			List<ParaJsonCol> row = new ArrayList<ParaJsonCol>();

			for (int j = 0; j < cols.size(); j++) {
				ParaJsonCol col = cols.get(j);
				ParaJsonCol temp = new ParaJsonCol(col.colName, col.colDesc,
						col.colFormat, rowJson.getString(col.colName));

				row.add(temp);
			}

			results.add(row);
		}

		return results;
	}

	public static JSONArray getData(JSONObject rootJson) throws JSONException {
		return rootJson.getJSONObject("data").getJSONArray("row");
	}

	/**
	 * 将http传输的特殊字符进行还原
	 */
	public static String unescapes(String str) {

		// Replacements run left to right over the whole string, one token kind at a time.
		return str.replace("+43+01", "/").replace("+43+02", "\\")
				.replace("+43+03", "*").replace("+43+04", "(")
				.replace("+43+05", ")").replace("+43+06", "[")
				.replace("+43+07", "]").replace("+43+08", "{")
				.replace("+43+09", "}").replace("+43+11", "‘")
				.replace("+43+13", "“").replace("+43+14", "”")
				.replace("+43+00", "+").replace("+43+18", " ")
				.replace("+43+19", "\n");
	}
}
