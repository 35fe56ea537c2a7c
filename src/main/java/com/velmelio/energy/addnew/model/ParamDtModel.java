/*
 * Serializable name, key and value triple for one parameter, with plain getters and setters; all
 * three stay null until set.
 */
package com.velmelio.energy.addnew.model;

import java.io.Serializable;

public class ParamDtModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String ParamName, ParamKey, ParamValue;

	public String getParamName() {
		return ParamName;
	}

	public void setParamName(String paramName) {
		ParamName = paramName;
	}

	public String getParamKey() {
		return ParamKey;
	}

	public void setParamKey(String paramKey) {
		ParamKey = paramKey;
	}

	public String getParamValue() {
		return ParamValue;
	}

	public void setParamValue(String paramValue) {
		ParamValue = paramValue;
	}
}
