/*
 * Holds a business-call result: code, success flag, prompt text and rows, each row being a list of
 * columns.
 */
package com.velmelio.energy.bean;

import java.util.List;

/**
 * 数据管理业务逻辑返回类
 * 
 */
public class ManaResponse {

	public Integer resCode;
	public Boolean successed;
	public String prompt;
	public List<List<ParaJsonCol>> rowDatas;

	public ManaResponse(Integer resCode, Boolean successed, String prompt,
			List<List<ParaJsonCol>> rowDatas) {
		this.resCode = resCode;
		this.successed = successed;
		this.prompt = prompt;
		this.rowDatas = rowDatas;
	}

	/**
	 * Leaves resCode null, so callers must check it before unboxing.
	 */
	public ManaResponse(Boolean successed, String prompt,
			List<List<ParaJsonCol>> rowDatas) {
		this.successed = successed;
		this.prompt = prompt;
		this.rowDatas = rowDatas;
	}
}
