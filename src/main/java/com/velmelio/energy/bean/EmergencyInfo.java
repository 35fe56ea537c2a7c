package com.velmelio.energy.bean;

import android.text.TextUtils;

/**
 * Holds one emergency record: vehicle identity and contact, risk time, address, disposal, risk
 * content, sudden content and remark. Everything is exposed through getters and setters, and
 * addRiskContent builds up the risk content as a comma-separated list.
 */
public class EmergencyInfo {
	private String VIN,CPNUMBER,CARNAME,CARTEL,RiskSTime;
	private String SADDERSS,Disposal,RiskContent,SUDDENCONTENT,Remark;
	/**
	 * The arguments follow the field declaration order, and each is stored unchanged.
	 */
	public EmergencyInfo(String vIN, String cPNUMBER, String cARNAME,
			String cARTEL, String riskSTime, String sADDERSS,
			String disposal, String riskContent, String sUDDENCONTENT,
			String remark) {
		super();
		VIN = vIN;
		CPNUMBER = cPNUMBER;
		CARNAME = cARNAME;
		CARTEL = cARTEL;
		RiskSTime = riskSTime;
		SADDERSS = sADDERSS;
		Disposal = disposal;
		RiskContent = riskContent;
		SUDDENCONTENT = sUDDENCONTENT;
		Remark = remark;
	}
	public EmergencyInfo(){}
	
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
	public String getCARNAME() {
		return CARNAME;
	}
	public void setCARNAME(String cARNAME) {
		CARNAME = cARNAME;
	}
	public String getCARTEL() {
		return CARTEL;
	}
	public void setCARTEL(String cARTEL) {
		CARTEL = cARTEL;
	}

	public String getRiskSTime() {
		return RiskSTime;
	}

	public void setRiskSTime(String riskSTime) {
		RiskSTime = riskSTime;
	}

	public String getSADDERSS() {
		return SADDERSS;
	}
	public void setSADDERSS(String sADDERSS) {
		SADDERSS = sADDERSS;
	}
	public String getDisposal() {
		return Disposal;
	}
	public void setDisposal(String disposal) {
		Disposal = disposal;
	}
	public String getRiskContent() {
		return RiskContent;
	}
	public void setRiskContent(String riskContent) {
		RiskContent = riskContent;
	}
	
	/**
	 * Appends one entry to the risk content as a comma-separated list without checking for
	 * repeats.
	 */
	public void addRiskContent(String riskContent)
	{
		// With RiskContent null, adding "A" then "B" gives "A", then "A,B"; adding "A" twice gives
		// "A,A". The new value is appended as given, so a null argument on a non-empty field
		// appends the text "null".
		if(RiskContent == null || TextUtils.equals("", RiskContent))
			RiskContent = riskContent;
		else
			RiskContent += ","+riskContent;
	}
	
	public String getSUDDENCONTENT() {
		return SUDDENCONTENT;
	}
	public void setSUDDENCONTENT(String sUDDENCONTENT) {
		SUDDENCONTENT = sUDDENCONTENT;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	
}
