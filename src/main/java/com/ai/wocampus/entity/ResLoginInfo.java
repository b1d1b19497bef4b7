package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * Reply of login, register and forget: the user's id, type ("APP" or "CUST") and city code.
 */
public class ResLoginInfo extends ResBaseInfo implements Serializable {

	private String userId;
	private String userType;
	private String citycode;

	public String getUserId() {
		return userId;
	}

	public String getUserType() {
		return userType;
	}

	public String getCitycode() {
		return citycode;
	}
}
