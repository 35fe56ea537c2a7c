/*
 * Holds the xUtils database settings (name tianjinxny.db, version 1) shared by table managers; db
 * is left null here.
 */
package com.velmelio.energy.db;

import org.xutils.DbManager;

/**
 * 各表管理类共用的数据库配置；子类以 x.getDb(daoConfig) 打开数据库
 */
public class BaseDBManager {

	protected DbManager.DaoConfig daoConfig;
	protected DbManager db;

	public BaseDBManager() {
		daoConfig = new DbManager.DaoConfig()
				.setDbName("tianjinxny.db")
				.setDbVersion(1);
	}
}
