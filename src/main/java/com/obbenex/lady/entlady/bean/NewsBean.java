/*
 * A mutable holder of one news row, filled from CMS JSON by BeantUtils or from the news table by
 * NewsDBManager, and written back by NewsDBManager.addSafity.
 */
package com.obbenex.lady.entlady.bean;

/**
 * One news item, or an ad placed in a news page (clickurl and thclkurl set).
 */
public class NewsBean {

	/**
	 * The primary key of the news table, so saving a bean with a stored id replaces that row.
	 */
	private String id;
	private String catid;
	private String title;
	private String thumb;
	private String copyfrom;
	/**
	 * Kept as a string; NewsDBManager.search casts it to an integer to sort.
	 */
	private String inputtime;
	/**
	 * Null when the JSON had no content, because BeantUtils reads it with a null default.
	 */
	private String content;
	private String clickurl;
	private String thclkurl;
	/**
	 * Not stored in any table; JobsTest expects it to be true after NewsDetailRunnable when the
	 * news is a favourite of the user.
	 */
	private boolean isfavor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCopyfrom() {
		return copyfrom;
	}

	public void setCopyfrom(String copyfrom) {
		this.copyfrom = copyfrom;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setClickurl(String clickurl) {
		this.clickurl = clickurl;
	}

	public void setThclkurl(String thclkurl) {
		this.thclkurl = thclkurl;
	}

	public boolean isIsfavor() {
		return isfavor;
	}

	public void setIsfavor(boolean isfavor) {
		this.isfavor = isfavor;
	}
}
