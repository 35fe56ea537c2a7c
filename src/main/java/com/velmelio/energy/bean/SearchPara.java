/*
 * Holds the filter and paging values of a search, turns them into a request parameter map, and
 * carries them between Android components as a Parcelable. toMap always adds AuthCode, read from
 * Common.loginUser, and ResType "json". It then adds each field only when that field is non-null,
 * so unset filters are left out of the map. writeToParcel and the Parcel constructor must handle
 * the eight fields in the same order, and CREATOR is what Android uses to rebuild an instance from
 * a Parcel.
 */
package com.velmelio.energy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velmelio.energy.utils.Common;

import java.util.HashMap;
import java.util.Map;

public class SearchPara implements Parcelable{
	public String CompanyName;	 //企业名称
	public String TruckName;	 //车牌号
	public String VIN;  		 //设备号
	public String RiskGrade;	 //风险等级
	public String StartTime;	 //开始时间
	public String EndTime;	 	 //结束时间
	public String PageIndex;	 //页索引
	public String PageSize;	 	 //页大小
	
	
	public SearchPara() {
		super();
	}
	
	public SearchPara(String companyName, String truckName, String vIN,
			String riskGrade, String startTime, String endTime,
			String pageIndex, String pageSize) {
		super();
		CompanyName = companyName;
		TruckName = truckName;
		VIN = vIN;
		RiskGrade = riskGrade;
		StartTime = startTime;
		EndTime = endTime;
		PageIndex = pageIndex;
		PageSize = pageSize;
	}

	/**
	 * Example: with only VIN "X1" and PageIndex "1" set, the map has four keys: AuthCode, ResType,
	 * VIN and PageIndex.
	 */
	public Map<String, String> toMap() {
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("AuthCode", Common.loginUser.getAuthCode());
		paraMap.put("ResType", "json");
		if(CompanyName != null) paraMap.put("CompanyName", CompanyName);
		if(TruckName != null) paraMap.put("TruckName", TruckName);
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
		// The order here must match the reads in SearchPara(Parcel); swapping two writes would
		// load each value into the other field.
		dest.writeString(CompanyName);
		dest.writeString(TruckName);
		dest.writeString(VIN);
		dest.writeString(RiskGrade);
		dest.writeString(StartTime);
		dest.writeString(EndTime);
		dest.writeString(PageIndex);
		dest.writeString(PageSize);
	}

	public SearchPara(Parcel in){
		CompanyName = in.readString();
		TruckName = in.readString();
		VIN = in.readString();
		RiskGrade = in.readString();
		StartTime = in.readString();
		EndTime = in.readString();
		PageIndex = in.readString();
		PageSize = in.readString();	
	}
	
	public static final Parcelable.Creator<SearchPara> CREATOR = new Creator<SearchPara>() {

		@Override
		public SearchPara createFromParcel(Parcel source) {
			return new SearchPara(source);
		}

		@Override
		public SearchPara[] newArray(int size) {
			return new SearchPara[size];
		}
	};

}
