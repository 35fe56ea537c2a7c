package com.velmelio.energy.bean;

public class HttpStatus {
	public String status;
	public String desc;

	/**
	 * Parameter names differ from the fields: networkStatus goes into status, and loginStatus goes
	 * into desc.
	 */
	public HttpStatus(String networkStatus, String loginStatus) {
		super();
		this.status = networkStatus;
		this.desc = loginStatus;
	}
	
	//添加构造函数
	public HttpStatus() {
	}
}
