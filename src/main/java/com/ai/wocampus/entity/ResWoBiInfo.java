/*
 * Holds the woBi count and whether the user signed in today, both as strings added to
 * ResBaseInfo's fields, with plain getters and setters.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResWoBiInfo extends ResBaseInfo implements Serializable{

	private String woBi;//我的沃币个数
	private String ifSign;//今日是否签到

	public String getWoBi() {
		return woBi;
	}

	public void setWoBi(String woBi) {
		this.woBi = woBi;
	}

	public String getIfSign() {
		return ifSign;
	}

	public void setIfSign(String ifSign) {
		this.ifSign = ifSign;
	}



}
