package com.velmelio.energy.bean;

import android.text.TextUtils;

/**
 * Describes a vehicle model through eight string fields. getItem exposes them by position with the
 * placeholder "未知" for missing values, and toString pairs them with the labels in variables.
 */
public class CarTypeInfo {

	/**
	 * 车辆车型编号
	 */
	public String type;
	
	/**
	 *车辆车企信息 
	 */
	public String company;
	/**
	 * 车辆型号名称
	 */
	public String typeName;
	/**
	 * 车辆存储类型
	 */
	public String storeModels;
	/**
	 *电池种类
	 */
	public String saveModels;
	/**
	 *电机类型 
	 */
	public String motorModels;
	/**
	 *最高时速
	 */
	public String maxSpeed;
	/**
	 *续航里程
	 */
	public String maxMileage;
	
	/**
	 * Labels line up by index with getItem positions 0 to 7, so the order here and there must
	 * change together.
	 */
	private String[] variables = new String[]{
			"车型编号",
			"车企信息",
			"车型名称",
			"存储类型",
			"电池种类",
			"电机类型",
			"最高时速",
			"续航里程"
	};
	
	public CarTypeInfo() {}

	public CarTypeInfo(String type, String company, String typeName,
			String storeModels, String saveModels, String motorModels,
			String maxSpeed, String maxMileage) {
		super();
		this.type = type;
		this.company = company;
		this.typeName = typeName;
		this.storeModels = storeModels;
		this.saveModels = saveModels;
		this.motorModels = motorModels;
		this.maxSpeed = maxSpeed;
		this.maxMileage = maxMileage;
	}
	
	public String getItem(int position) {
		// Only null or exactly "" count as missing; a value of "  " is returned as is. Any
		// position outside 0 to 7 also gives "未知".
		if(position == 0) return type != null && !TextUtils.equals("", type) ? type:"未知";
		else if(position == 1) return company != null && !TextUtils.equals("", company) ? company : "未知";
		else if(position == 2) return typeName != null && !TextUtils.equals("", typeName) ? typeName : "未知";
		else if(position == 3) return storeModels != null && !TextUtils.equals("", storeModels)? storeModels : "未知";
		else if(position == 4) return saveModels != null && !TextUtils.equals("", saveModels)? saveModels :"未知";
		else if(position == 5) return motorModels != null && !TextUtils.equals("", motorModels)? motorModels :"未知";
		else if(position == 6) return maxSpeed != null && !TextUtils.equals("", maxSpeed)? maxSpeed :"未知";
		else if(position == 7)return maxMileage != null && !TextUtils.equals("", maxMileage)? maxMileage :"未知";
		else return "未知";
	}
	
	@Override
	public String toString() {
		String result = "";
		for(int i=0;i<variables.length;i++){
			result +=(variables[i]+": "+getItem(i) + "\n");
		}
		// Each pass adds "label: value" plus a newline. Cutting at the last newline drops only the
		// trailing one, leaving eight lines.
		return result.substring(0, result.lastIndexOf("\n"));
	}
	
}
