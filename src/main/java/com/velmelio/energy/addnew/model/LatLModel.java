/*
 * Serializable holder for a single location string.
 */
package com.velmelio.energy.addnew.model;

import java.io.Serializable;

public class LatLModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String Location;

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

}
