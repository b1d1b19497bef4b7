/*
 * Broadband query response built on ResBssBaseInfo. It holds eight string amount or code fields
 * plus a list of BroadBandInfoList entries, each reached through its own getter and setter. The
 * fields are declared in three separate places in the class body, so check all of them before
 * adding or renaming one.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

//宽带查询返回数据
public class ResBandSearchInfo extends  ResBssBaseInfo implements Serializable{

	private String DepositMoney;//押金总额
	private String PresntMoney;//赠送话费或充值卡金额
	private String AllRoweeFee;//欠费总额
	private String CheckMoney;// 校验金额
	private String RecvFeeCash;

	public List<BroadBandInfoList> getBroadBandInfoList() {
		return BroadBandInfoList;
	}

	public void setBroadBandInfoList(List<BroadBandInfoList> broadBandInfoList) {
		BroadBandInfoList = broadBandInfoList;
	}

	/**
	 * The field has the same name as its element type. Java keeps field names and type names
	 * apart, so List<BroadBandInfoList> still refers to the class, but inside this class a bare
	 * BroadBandInfoList used in an expression refers to the field.
	 */
	private List<BroadBandInfoList> BroadBandInfoList;
	private String AllNewBalance;

	public String getDepositMoney() {
		return DepositMoney;
	}

	public void setDepositMoney(String depositMoney) {
		DepositMoney = depositMoney;
	}

	public String getPresntMoney() {
		return PresntMoney;
	}

	public void setPresntMoney(String presntMoney) {
		PresntMoney = presntMoney;
	}

	public String getAllRoweeFee() {
		return AllRoweeFee;
	}

	public void setAllRoweeFee(String allRoweeFee) {
		AllRoweeFee = allRoweeFee;
	}

	public String getCheckMoney() {
		return CheckMoney;
	}

	public void setCheckMoney(String checkMoney) {
		CheckMoney = checkMoney;
	}

	public String getAllNewBalance() {
		return AllNewBalance;
	}

	public void setAllNewBalance(String allNewBalance) {
		AllNewBalance = allNewBalance;
	}

	public String getRecvFeeCash() {
		return RecvFeeCash;
	}

	public void setRecvFeeCash(String recvFeeCash) {
		RecvFeeCash = recvFeeCash;
	}

	public String getBroadBandCode() {
		return BroadBandCode;
	}

	public void setBroadBandCode(String broadBandCode) {
		BroadBandCode = broadBandCode;
	}

	public String getRecFeeOther() {
		return RecFeeOther;
	}

	public void setRecFeeOther(String recFeeOther) {
		RecFeeOther = recFeeOther;
	}

	/**
	 * BroadBandCode and RecFeeOther are declared after their accessors, at the end of the class.
	 */
	private String BroadBandCode;
	private String  RecFeeOther;

}
