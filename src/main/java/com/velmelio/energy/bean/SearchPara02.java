/*
 * Carries search filters and paging as strings, builds a request map from them and can be passed
 * through a Parcel. The plate number sits in TruckCode, and the constructor's truckName argument
 * is stored there, so requests built here use the "TruckCode" key. toMap puts AuthCode from
 * Common.loginUser and ResType "json" first, then only the non-null fields. The write and read
 * sides of the Parcel code pair up by position, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.velmelio.energy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velmelio.energy.utils.Common;

import java.util.HashMap;
import java.util.Map;

public class SearchPara02 implements Parcelable{
	public String CompanyName;	 //企业名称
	public String TruckCode;	 //车牌号
	public String VIN;  		 //设备号
	public String RiskGrade;	 //风险等级
	public String StartTime;	 //开始时间
	public String EndTime;	 	 //结束时间
	public String PageIndex;	 //页索引
	public String PageSize;	 	 //页大小
	
	
	public SearchPara02() {
		super();
	}
	
	public SearchPara02(String companyName, String truckName, String vIN,
			String riskGrade, String startTime, String endTime,
			String pageIndex, String pageSize) {
		super();
		CompanyName = companyName;
		TruckCode = truckName;
		VIN = vIN;
		RiskGrade = riskGrade;
		StartTime = startTime;
		EndTime = endTime;
		PageIndex = pageIndex;
		PageSize = pageSize;
	}

	/**
	 * Example: an instance from the no-argument constructor has all fields null, so its map holds
	 * just AuthCode and ResType.
	 */
	public Map<String, String> toMap() {
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("AuthCode", Common.loginUser.getAuthCode());
		paraMap.put("ResType", "json");
		if(CompanyName != null) paraMap.put("CompanyName", CompanyName);
		if(TruckCode != null) paraMap.put("TruckCode", TruckCode);
		if(VIN != null) paraMap.put("VIN", VIN);
		if(RiskGrade != null) paraMap.put("RiskGrade", RiskGrade + "");
		if(StartTime != null) paraMap.put("StartTime", StartTime);
		if(EndTime != null) paraMap.put("EndTime", EndTime);
		if(PageIndex != null) paraMap.put("PageIndex", PageIndex + "");
		if(PageSize != null) paraMap.put("PageSize", PageSize + "");
		return paraMap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CompanyName);
		dest.writeString(TruckCode);
		dest.writeString(VIN);
		dest.writeString(RiskGrade);
		dest.writeString(StartTime);
		dest.writeString(EndTime);
		dest.writeString(PageIndex);
		dest.writeString(PageSize);
	}

	/**
	 * Reads in the same order writeToParcel wrote; readString gives back null for a field that was
	 * written as null.
	 */
	public SearchPara02(Parcel in){
		CompanyName = in.readString();
		TruckCode = in.readString();
		VIN = in.readString();
		RiskGrade = in.readString();
		StartTime = in.readString();
		EndTime = in.readString();
		PageIndex = in.readString();
		PageSize = in.readString();	
	}
	
	public static final Parcelable.Creator<SearchPara02> CREATOR = new Creator<SearchPara02>() {

		@Override
		public SearchPara02 createFromParcel(Parcel source) {
			return new SearchPara02(source);
		}

		@Override
		public SearchPara02[] newArray(int size) {
			return new SearchPara02[size];
		}
	};

}
