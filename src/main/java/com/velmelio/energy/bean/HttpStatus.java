package com.velmelio.energy.bean;

/**
 * Holds a status string and its description.
 */
public class HttpStatus {
	public String status;
	public String desc;

	public HttpStatus(String status, String desc) {
		super();
		this.status = status;
		this.desc = desc;
	}
	
	//添加构造函数
	public HttpStatus() {
	}
}
