package com.velmelio.energy.addnew.model;

import java.io.Serializable;

/**
 * One point of a car's history track, in WGS-84 degrees.
 */
public class LsgjModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String LATITUDE, LONGITUDE;

	public String getLATITUDE() {
		return LATITUDE;
	}

	public void setLATITUDE(String lATITUDE) {
		this.LATITUDE = lATITUDE;
	}

	public String getLONGITUDE() {
		return LONGITUDE;
	}

	public void setLONGITUDE(String lONGITUDE) {
		this.LONGITUDE = lONGITUDE;
	}
}
