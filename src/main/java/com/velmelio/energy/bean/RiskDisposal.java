package com.velmelio.energy.bean;

/**
 * Holds one risk-handling record in public fields. getItem turns the fields into display text by
 * index.
 */
public class RiskDisposal {
	
	/**
	 *vin码 
	 */
	public String vinCode;
	/**
	 *车型 
	 */
	public String carModel;
	/**
	 *车企信息 
	 */
	public String company;
	/**
	 *风险等级 
	 */
	public Integer riskLvl;
	/**
	 *风险简述 
	 */
	public String summary;
	/**
	 *风险发生时间 
	 */
	public String dateTime;
	/**
	 *处理状态 
	 */
	public Integer disposal;

	/**
	 * Index 0 to 2 returns the raw string, which may be null. Index 3 gives "3 级" for riskLvl 3,
	 * or "未知" if it is null. Index 4 and 5 return the summary and time. Index 6 turns disposal 4,
	 * 5 and 6 into three status labels, and any other code or null into "未知". Any higher index
	 * returns null.
	 */
	public String getItem(Integer index){
		
		return index == 0 ? vinCode :
			index == 1 ? carModel :
			index == 2 ? company :
			index == 3 ? riskLvl != null ? riskLvl + " 级":"未知" :
			index == 4 ? summary :
			index == 5 ? dateTime :
			index == 6 ? (disposal == null ? "未知":
				disposal == 4 ? "未处理":
				disposal == 5 ? "处理中":
				disposal == 6 ? "已处理" : "未知") :
			null;
	}
	
	public RiskDisposal(){}

	public RiskDisposal(String vinCode, String carModel, String company,
			Integer riskLvl, String summary, String dateTime, Integer disposal) {
		super();
		this.vinCode = vinCode;
		this.carModel = carModel;
		this.company = company;
		this.riskLvl = riskLvl;
		this.summary = summary;
		this.dateTime = dateTime;
		this.disposal = disposal;
	}
	
	/**
	 * Leaves disposal null, so getItem(6) reports "未知".
	 */
	public RiskDisposal(String vinCode, String carModel, String company,
			Integer riskLvl, String summary, String dateTime) {
		super();
		this.vinCode = vinCode;
		this.carModel = carModel;
		this.company = company;
		this.riskLvl = riskLvl;
		this.summary = summary;
		this.dateTime = dateTime;
	}
	
	
	
}
