/*
 * Holds the token of a login or registration, as UserDBManager stores it.
 */
package com.obbenex.lady.entlady.bean;

public class UserBean {

	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
