/*
 * Stores and looks up search history rows for suggestions, using the xUtils database built from
 * daoConfig. Each public method does its database work on an xUtils background task. Where views
 * change, it posts that part back with x.task().post so the views are touched on the UI thread.
 * saveHistory keeps one row per exact text and refreshes its date, and autoCheckHistory lists the
 * newest matches first, so a repeated search rises to the top.
 */
package com.velmelio.energy.db;

import android.view.View;
import android.widget.ListView;

import com.velmelio.energy.adapter.HistoryAdapter;
import com.velmelio.energy.widget.XListView;

import java.sql.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class HistManager extends BaseDBManager {

	
	public HistManager() {
		super();
		db = x.getDb(daoConfig);
	}
	
	public void autoCheckHistory(final ListView listView, final HistoryAdapter adapter, final String require, final XListView xListView) {
		x.task().run(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Substring match, newest first, at most ten rows; an empty require becomes
					// "%%", which matches every row and gives the ten most recent.
					final List<SearchHistory> historys = db.selector(SearchHistory.class)
							.where("hisName", "like", "%" + require + "%")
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
								// With no matches the history list hides, and the XListView comes
								// back only if its adapter reports more than two items.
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
		x.task().run(new Runnable() {
			
			@Override
			public void run() {
				try {
					db.delete(SearchHistory.class);
					x.task().post(new Runnable() {
						
						@Override
						public void run() {
							listView.setVisibility(View.GONE);
						}
					});
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public  void saveHistory(final String require) {
		x.task().run(new Runnable() {
			
			@Override
			public void run() {
				try {
					DbManager db = x.getDb(daoConfig);
					SearchHistory his = db.selector(SearchHistory.class)
							.where("hisName", "=", require)
							.findFirst();
					if(his == null) {
						his = new SearchHistory();
						his.setHisName(require);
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
