/*
 * Carries one response's points, used fee, credit, balance, remark, number status and timestamp as
 * plain strings, added to what ResBssBaseInfo holds. Each field has a getter and setter that store
 * or return it unchanged, with no parsing or checks.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * Every field declared here is a String, and the class is Serializable, so an instance can go
 * through Java serialization.
 */
public class ResSlidMainAllInfo extends ResBssBaseInfo implements Serializable {

	public String getFeeScoreinfoRsp() {
		return FeeScoreinfoRsp;
	}

	public void setFeeScoreinfoRsp(String feeScoreinfoRsp) {
		FeeScoreinfoRsp = feeScoreinfoRsp;
	}

	public String getScoreValue() {
		return ScoreValue;
	}

	public void setScoreValue(String scoreValue) {
		ScoreValue = scoreValue;
	}

	public String getUsedValue() {
		return UsedValue;
	}

	public void setUsedValue(String usedValue) {
		UsedValue = usedValue;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}
	public String getScoreSum() {
		return ScoreSum;
	}

	public void setScoreSum(String scoreSum) {
		ScoreSum = scoreSum;
	}

	/**
	 * Field names start with a capital letter. A default Gson, like the one in
	 * MyHttpResponseHandler, matches JSON keys to these exact names.
	 */
	private String FeeScoreinfoRsp; // 积分信息
	/**
	 * The point values are separate strings, so nothing here keeps ScoreSum, UsedValue and
	 * LastValue consistent with each other.
	 */
	private String ScoreValue;// 可兑换积分
	
	private String UsedValue;// 已兑换积分
	private String LastValue;	/* 剩余积分 */
	private String ScoreSum;	/* 总积分 */
	private String RealFee;	/* 已使用话费 */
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

	private String CreditValue;	/* 信用度 */
	private String AllNewBalance;	/* 余额 */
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

	private String Remark;	/* 备注 */
	private String OpenNum;	/* 号码状态 */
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

	private String TimeStamp;			/* 参数基于这个时间有效 */
}
