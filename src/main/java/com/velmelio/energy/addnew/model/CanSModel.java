/*
 * Plain holder of five string fields, each with a getter and a setter, that is Serializable with a
 * fixed version id.
 */
package com.velmelio.energy.addnew.model;

import java.io.Serializable;

/**
 * One real-time data item of a car: name, value, description, value meanings and unit.
 */
public class CanSModel implements Serializable {
	/**
	 * A fixed id lets a serialized instance still deserialize after the class is recompiled, as
	 * long as its fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String NAME, VALUE, DESCRIPTION, IMPLICATION, UNIT;

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		this.NAME = nAME;
	}

	public String getVALUE() {
		return VALUE;
	}

	public void setVALUE(String vALUE) {
		this.VALUE = vALUE;
	}

	public String getDESCRIPTION() {
		return DESCRIPTION;
	}

	public void setDESCRIPTION(String dESCRIPTION) {
		this.DESCRIPTION = dESCRIPTION;
	}

	public String getIMPLICATION() {
		return IMPLICATION;
	}

	public void setIMPLICATION(String iMPLICATION) {
		this.IMPLICATION = iMPLICATION;
	}

	public String getUNIT() {
		return UNIT;
	}

	public void setUNIT(String uNIT) {
		this.UNIT = uNIT;
	}
}
