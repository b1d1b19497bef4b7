/*
 * Serializable record for one entry of ResShareInfo's flowTradeLogList: twelve string fields, each
 * with a plain getter and setter. Every value is kept as text, including scores, costs and times,
 * so any parsing or validation happens in callers.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class QueryShareInfo implements Serializable {
	private String logId;
	private String flowType;
	private String flowNumber;
	private String state;
	private String acceptSerialNumber;
	private String operSerialNumber;
	private String acceptUserScore;//接受方号码的积分
	/**
	 * Score for the number in operSerialNumber, paired with acceptUserScore for the number in
	 * acceptSerialNumber.
	 */
	private String operUserScore;
	private String operTime;
	/**
	 * bssLogId is stored separately from logId, and nothing in this class links the two.
	 */
	private String bssLogId;
    /**
     * flowTurnover and transactionCost also appear in ResFlowQueryInfo, with the same names and
     * String type.
     */
    private String flowTurnover;
    private String transactionCost;

	/**
	 * Accessors read and replace the fields directly. A field that was never set, or was set to
	 * null, is returned as null.
	 */
	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getFlowType() {
		return flowType;
	}
	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}
	public String getFlowNumber() {
		return flowNumber;
	}
	public void setFlowNumber(String flowNumber) {
		this.flowNumber = flowNumber;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getAcceptSerialNumber() {
		return acceptSerialNumber;
	}
	public void setAcceptSerialNumber(String acceptSerialNumber) {
		this.acceptSerialNumber = acceptSerialNumber;
	}
	public String getOperSerialNumber() {
		return operSerialNumber;
	}
	public void setOperSerialNumber(String operSerialNumber) {
		this.operSerialNumber = operSerialNumber;
	}
	public String getAcceptUserScore() {
		return acceptUserScore;
	}
	public void setAcceptUserScore(String acceptUserScore) {
		this.acceptUserScore = acceptUserScore;
	}
	public String getOperUserScore() {
		return operUserScore;
	}
	public void setOperUserScore(String operUserScore) {
		this.operUserScore = operUserScore;
	}
	public String getOperTime() {
		return operTime;
	}
	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}
	public String getBssLogId() {
		return bssLogId;
	}
	public void setBssLogId(String bssLogId) {
		this.bssLogId = bssLogId;
	}
    public String getFlowTurnover() {
        return flowTurnover;
    }
    public void setFlowTurnover(String flowTurnover) {
        this.flowTurnover = flowTurnover;
    }
    public String getTransactionCost() {
        return transactionCost;
    }
    public void setTransactionCost(String transactionCost) {
        this.transactionCost = transactionCost;
    }
}
