/*
 * Posts parameters to a server page over HTTPS and turns the JSON reply into a ManaResponse.
 */
package com.velmelio.energy.manager;

import com.velmelio.energy.bean.ManaResponse;
import com.velmelio.energy.utils.JsonUtil;

import demon.classlibrary.http.HttpUtil;
import demon.classlibrary.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainManager3 {

	public static ManaResponse getData(String pageAddress,
			Map<String, String> paraMap) throws JSONException, Exception {
		String URL = "https://203.0.113.1/TJMobileAPI" + pageAddress;
		String response = HttpUtil.httpsDoPost(URL, "utf-8", paraMap);
		response = JsonUtil.unescapes(response);
		LogUtil.e("MainManager3->getData->response: " + response, false);
		JSONObject json = new JSONObject(response);
		JSONObject status = JsonUtil.getStatus(json);
		int resCode = status.getInt("code");
		// Only status code 200 counts as success and carries the result part. Any other code gives
		// a failure holding that code and the status description. Parse errors and missing keys
		// are thrown to the caller.
		if (resCode == 200) {
			return new ManaResponse(true, null, JsonUtil.getResult(json));
		}
		return new ManaResponse(resCode,false, status.getString("desc"), null);
	}

}
