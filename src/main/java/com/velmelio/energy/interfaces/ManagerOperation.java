package com.velmelio.energy.interfaces;

import com.velmelio.energy.bean.ManaResponse;

import java.util.Map;

import org.json.JSONException;

/**
 * Contract for list data sources: refresh and loadMore each take request parameters and return a
 * ManaResponse.
 */
public interface ManagerOperation {
	public ManaResponse refresh(Map<String, String> paraMap)
			throws JSONException, Exception;

	public ManaResponse loadMore(Map<String, String> paraMap)
			throws JSONException, Exception;
}
