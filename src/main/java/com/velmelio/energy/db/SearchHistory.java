/*
 * xUtils table mapping for search_history rows: id is the primary key, hisName the searched text
 * shown by HistoryAdapter, plus a java.sql.Date and an Integer type code.
 */
package com.velmelio.energy.db;

import java.sql.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "search_history")
public class SearchHistory {

	@Column(name = "id", isId = true)
	private int id;

	@Column(name = "hisName")
	private String hisName;

	@Column(name = "date")
	private Date date;

	@Column(name = "type")
	private Integer type;

	public String getHisName() {
		return hisName;
	}

	public void setHisName(String hisName) {
		this.hisName = hisName;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
