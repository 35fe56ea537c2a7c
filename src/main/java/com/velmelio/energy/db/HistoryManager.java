/*
 * Keeps search history split by a type number given at construction. Every query, insert and
 * delete adds a type = this.type condition, and new rows are stamped with that type, so rows saved
 * under one type are not returned or deleted by an instance built with another. Lookups and saves
 * run on xUtils background tasks, with view changes posted back to the UI thread; deleteHistory
 * instead runs its delete directly on the calling thread.
 */
package com.velmelio.energy.db;

import android.view.View;
import android.widget.ListView;

import com.velmelio.energy.adapter.HistoryAdapter;
import com.velmelio.energy.widget.XListView;

import java.sql.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HistoryManager extends BaseDBManager {

	/**
	 * Filter value for every query; the constructor always overwrites the -1 default.
	 */
	private Integer type = -1;
	
	public HistoryManager(int type) {
		super();
		this.type = type;
		db = x.getDb(daoConfig);
	}
	
	public void autoCheckHistory(final ListView listView, final HistoryAdapter adapter, final String require, final XListView xListView) {
		x.task().run(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Both the text match and the type must hold; results come newest first and
					// are capped at ten.
					final List<SearchHistory> historys = db.selector(SearchHistory.class)
							.where(WhereBuilder.b("hisName", "like", "%" + require + "%")
									.and("type", "=", type))
							.orderBy("date", true)
							.limit(10)
							.findAll();
					x.task().post(new Runnable() {
						
						@Override
						public void run() {
							if(historys != null && historys.size() > 0) {
								listView.setVisibility(View.VISIBLE);
								xListView.setVisibility(View.GONE);
								adapter.update(historys);
							}
							else {
								listView.setVisibility(View.GONE);
								if(xListView.getAdapter().getCount() > 2) {
									xListView.setVisibility(View.VISIBLE);
								}
							}
						}
					});
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public  void deleteHistory(final ListView listView) {
			try {
				db.delete(SearchHistory.class, WhereBuilder.b("type", "=", type));
			} catch (DbException e) {
				e.printStackTrace();
			}
	}
	
	public  void saveHistory(final String require) {
		x.task().run(new Runnable() {
			
			@Override
			public void run() {
				try {
					DbManager db = x.getDb(daoConfig);
					SearchHistory his = db.selector(SearchHistory.class)
							.where(WhereBuilder.b("hisName", "=", require)
									.and("type", "=", type))
							.findFirst();
					// A text already saved under this type only gets a new date, so each text
					// appears once per type.
					if(his == null) {
						his = new SearchHistory();
						his.setHisName(require);
						his.setType(type);
						his.setDate(new Date(System.currentTimeMillis()));
						db.save(his);
					}
					else {
						his.setDate(new Date(System.currentTimeMillis()));
						db.update(his);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
}
