/*
 * Holds one news item's type, title, date, link and summary in public fields. The three-argument
 * constructor leaves the link and summary null.
 */
package com.velmelio.energy.bean;

public class Announcement {
	
	public String newsType;
	public String newsTitle;
	public String newsDate;
	public String newsHref;
	public String newsSumm;
	public Announcement() {}
	
	public Announcement(String newsType, String newsTitle, String newsDate) {
		super();
		this.newsType = newsType;
		this.newsTitle = newsTitle;
		this.newsDate = newsDate;
	}
	
	public Announcement(String newsType, String newsTitle, String newsDate,
			String newsHref, String newsSumm) {
		super();
		this.newsType = newsType;
		this.newsTitle = newsTitle;
		this.newsDate = newsDate;
		this.newsHref = newsHref;
		this.newsSumm = newsSumm;
	}

}
