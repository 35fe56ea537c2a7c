/*
 * Serializable holder for one vehicle's terminal code, VIN, plate, operating company, charge,
 * travel flag, speed and travel time, all kept as strings with plain getters and setters.
 */
package com.velmelio.energy.addnew.model;

import java.io.Serializable;

public class AllCarModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every value is a String, including speed and time, so any parsing or arithmetic is up to the
	 * caller; a field that was never set reads back as null.
	 */
	private String TERMINALCODE, VIN, CPNUMBER, OPERACOMPANY, CARCHARGE,
			ISTRAVEL, SPEED, TRAVELTIME;

	public String getTERMINALCODE() {
		return TERMINALCODE;
	}

	public void setTERMINALCODE(String tERMINALCODE) {
		TERMINALCODE = tERMINALCODE;
	}

	public String getVIN() {
		return VIN;
	}

	public void setVIN(String vIN) {
		VIN = vIN;
	}

	public String getCPNUMBER() {
		return CPNUMBER;
	}

	public void setCPNUMBER(String cPNUMBER) {
		CPNUMBER = cPNUMBER;
	}

	public String getOPERACOMPANY() {
		return OPERACOMPANY;
	}

	public void setOPERACOMPANY(String oPERACOMPANY) {
		OPERACOMPANY = oPERACOMPANY;
	}

	public String getCARCHARGE() {
		return CARCHARGE;
	}

	public void setCARCHARGE(String cARCHARGE) {
		CARCHARGE = cARCHARGE;
	}

	public String getISTRAVEL() {
		return ISTRAVEL;
	}

	public void setISTRAVEL(String iSTRAVEL) {
		ISTRAVEL = iSTRAVEL;
	}

	public String getSPEED() {
		return SPEED;
	}

	public void setSPEED(String sPEED) {
		SPEED = sPEED;
	}

	public String getTRAVELTIME() {
		return TRAVELTIME;
	}

	public void setTRAVELTIME(String tRAVELTIME) {
		TRAVELTIME = tRAVELTIME;
	}

}
