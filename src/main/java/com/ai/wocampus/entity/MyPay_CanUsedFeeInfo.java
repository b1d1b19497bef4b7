/*
 * Adds three string values, CanUsedFee, OtherFee and GifType, with plain accessors, to what
 * ResBssBaseInfo carries.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class MyPay_CanUsedFeeInfo extends ResBssBaseInfo implements Serializable{
	
	//CanUsedFee GifType OtherFee
	private String CanUsedFee;
	/**
	 * Fee values are text, so any arithmetic on them needs the caller to parse them and handle
	 * null.
	 */
	private String OtherFee;
	private String GifType;
	
	public String getCanUsedFee() {
		return CanUsedFee;
	}
	public void setCanUsedFee(String canUsedFee) {
		CanUsedFee = canUsedFee;
	}
	public String getOtherFee() {
		return OtherFee;
	}
	public void setOtherFee(String otherFee) {
		OtherFee = otherFee;
	}
	public String getGifType() {
		return GifType;
	}
	public void setGifType(String gifType) {
		GifType = gifType;
	}
}
