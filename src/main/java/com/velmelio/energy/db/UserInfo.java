/*
 * xUtils table mapping for user_info rows: account, password, auth code, two integer type codes, a
 * flag string and a login date. Only some fields have getters, so userType and ismainCp can be
 * written but not read back through this class.
 */
package com.velmelio.energy.db;

import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "user_info")
public class UserInfo {

	@Column(name = "id", isId = true)
	private int id;

	@Column(name = "account")
	private String account;

	@Column(name = "passWord")
	private String passWord;

	@Column(name = "authCode")
	private String authCode;

	/**
	 * alongType and userType are primitive ints, so an unset value is stored as 0, while the
	 * String and Date columns may be null.
	 */
	@Column(name = "alongType")
	private int alongType;

	@Column(name = "userType")
	private int userType;

	@Column(name = "ismainCp")
	private String ismainCp;

	@Column(name = "loginDate")
	private Date loginDate;

	public UserInfo() {
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public int getAlongType() {
		return alongType;
	}

	public void setAlongType(int alongType) {
		this.alongType = alongType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setIsmainCp(String ismainCp) {
		this.ismainCp = ismainCp;
	}

	public Date getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(Date loginDate) {
		this.loginDate = loginDate;
	}
}
