/*
 * Carries the same six string fee fields and all-arguments constructor as RealFeeInfo, also on top
 * of ResBaseInfo. Because that is its only constructor, every instance needs all six values up
 * front.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResRealFeeInfo extends ResBaseInfo implements Serializable {

	/**
	 * Capitalized fields such as OpenNum map to lowercase property names such as openNum through
	 * their accessors.
	 */
	private  String RealFee;
	private  String CreditValue;
	private  String AllNewBalance;
	private  String Remark;
	private  String OpenNum;
	private  String TimeStamp;
	public String getRealFee() {
		return RealFee;
	}
	public void setRealFee(String realFee) {
		RealFee = realFee;
	}
	public String getCreditValue() {
		return CreditValue;
	}
	public void setCreditValue(String creditValue) {
		CreditValue = creditValue;
	}
	public String getAllNewBalance() {
		return AllNewBalance;
	}
	public void setAllNewBalance(String allNewBalance) {
		AllNewBalance = allNewBalance;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getOpenNum() {
		return OpenNum;
	}
	public void setOpenNum(String openNum) {
		OpenNum = openNum;
	}
	public String getTimeStamp() {
		return TimeStamp;
	}
	public void setTimeStamp(String timeStamp) {
		TimeStamp = timeStamp;
	}
	public ResRealFeeInfo(String realFee, String creditValue,
			String allNewBalance, String remark, String openNum,
			String timeStamp) {
		// Calls ResBaseInfo's no-argument constructor first and then assigns the six parameters in
		// order. Since all six are Strings, the compiler would not catch two arguments passed in
		// swapped positions.
		super();
		RealFee = realFee;
		CreditValue = creditValue;
		AllNewBalance = allNewBalance;
		Remark = remark;
		OpenNum = openNum;
		TimeStamp = timeStamp;
	}
	
}
