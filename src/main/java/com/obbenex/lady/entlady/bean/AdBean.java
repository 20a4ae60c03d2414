package com.obbenex.lady.entlady.bean;

/**
 * An ad configuration: the ad union's name and its key.
 */
public class AdBean {

	private String union;
	private String key;

	public String getUnion() {
		return union;
	}

	public String getKey() {
		return key;
	}
}
