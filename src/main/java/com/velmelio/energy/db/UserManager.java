/*
 * Reads and writes UserInfo rows through the xUtils database, catching each DbException and
 * printing its stack trace instead of passing it on.
 */
package com.velmelio.energy.db;

import org.xutils.ex.DbException;
import org.xutils.x;

public class UserManager extends BaseDBManager {

	
	public UserManager() {
		super();
		db = x.getDb(daoConfig);
	}
	
	public UserInfo getLoginUser() {
		UserInfo loginUser = null;
		try {
			// Returns the first stored row, or null when the table is empty or the query fails.
			loginUser = db.selector(UserInfo.class).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return loginUser;
	}
	
	public void deleteUser(UserInfo loginUser) {
		try {
			db.delete(loginUser);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void saveUser(UserInfo loginUser) {
		try {
			db.save(loginUser);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void updateUser(UserInfo loginUser) {
		try {
			db.update(loginUser);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
