/*
 * Serializable column entry with a name, description, format and data value. Lists of these form
 * the rows in ManaResponse, and YZ012Adapter reads colName and colData from them.
 */
package com.velmelio.energy.bean;

import java.io.Serializable;

/**
 * 返回列属性类
 * 
 */
public class ParaJsonCol implements Serializable {

	/**
	 * 列名
	 */
	public String colName;
	
	/**
	 *列定义 
	 */
	public String colDesc;
	
	/**
	 *列格式 
	 */
	public String colFormat;
	
	/**
	 * 列值
	 */
	public String colData;
	
	public ParaJsonCol(String colName, String colDesc, String colFormat,
			String colData) {
		super();
		this.colName = colName;
		this.colDesc = colDesc;
		this.colFormat = colFormat;
		this.colData = colData;
	}
	
	/**
	 * Leaves colData null; YZ012Adapter shows such a value as "- -".
	 */
	public ParaJsonCol(String colName, String colDesc, String colFormat) {
		super();
		this.colName = colName;
		this.colDesc = colDesc;
		this.colFormat = colFormat;
	}
	
	//添加一个默认构造器
	
	public ParaJsonCol(){}	
}
