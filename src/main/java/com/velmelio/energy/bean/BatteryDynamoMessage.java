package com.velmelio.energy.bean;

/**
 * Holds a description, a name, an optional value and an index in public fields. Each constructor
 * sets a prefix of these, so anything left out stays null, or 0 for index.
 */
public class BatteryDynamoMessage {
	
	public String desc;
	
	public String name;
	
	public String descValue;
	
	public int index;
	
	public BatteryDynamoMessage(String desc, String name) {
		super();
		this.desc = desc;
		this.name = name;
	}

	public BatteryDynamoMessage(String desc, String name, String descValue) {
		super();
		this.desc = desc;
		this.name = name;
		this.descValue = descValue;
	}
	
	public BatteryDynamoMessage() {
		//设置一个默认构造器
	}

	public BatteryDynamoMessage(String desc, String name, String descValue,int index) {
		super();
		this.desc = desc;
		this.name = name;
		this.descValue = descValue;
		this.index=index;
	}
}
