/*
 * Adds three string balance fields to ResBssBaseInfo, each with a plain getter and setter.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResBalanceInfo extends ResBssBaseInfo implements Serializable{

	/**
	 * The fields are capitalized, while the property names derived from the accessors are gifType,
	 * canUsedFee and otherFee.
	 */
	private String GifType;
	private String CanUsedFee;
	private String OtherFee;
	public String getGifType() {
		return GifType;
	}
	public void setGifType(String gifType) {
		this.GifType = gifType;
	}
	public String getCanUsedFee() {
		return CanUsedFee;
	}
	public void setCanUsedFee(String canUsedFee) {
		this.CanUsedFee = canUsedFee;
	}
	public String getOtherFee() {
		return OtherFee;
	}
	public void setOtherFee(String otherFee) {
		OtherFee = otherFee;
	}

	
}
