/*
 * Thin wrapper over fastjson's JSON.parseArray that turns JSON array text into a list of cls
 * objects.
 */
package com.velmelio.energy.addnew.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class FastJsonUtils {

	/** JSON 数组文本转为 cls 的对象列表，键名与字段名相同 */
	public static <T> List<T> convertJsonToList(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}
}
