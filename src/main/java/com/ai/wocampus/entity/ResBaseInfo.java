package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * Reply of the campus backend: every answer carries rspCode ("0000" is success) and rspDesc.
 */
public class ResBaseInfo implements Serializable {

	private String rspCode;
	private String rspDesc;

	public String getRspCode() {
		return rspCode;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public String getRspDesc() {
		return rspDesc;
	}

	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}
}
