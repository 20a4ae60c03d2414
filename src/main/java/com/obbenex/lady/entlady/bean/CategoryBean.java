/*
 * One category row: catid, the table's primary key, and catname.
 */
package com.obbenex.lady.entlady.bean;

public class CategoryBean {

	private String catid;
	private String catname;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}
}
