/*
 * Holds a status code and description as strings, with setters so a reply can also be built by
 * hand.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the billing system (outSystem/forwardPadService): respCode and respDesc.
 */
public class ResBssBaseInfo implements Serializable {

	/**
	 * Gson reads this field from either the lower-case or the capitalised JSON name, and writes it
	 * under respCode.
	 */
	@SerializedName(value = "respCode", alternate = "RespCode")
	private String respCode;
	@SerializedName(value = "respDesc", alternate = "RespDesc")
	private String respDesc;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
