/*
 * Holds four string values for one flow entry and is the type wrapped by each FlowInfList element.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class FlowDetailInfo implements Serializable{

	private String FlowType;
	private String FreeTotle;
	private String FreeShare;
	private String FreeTrade;
	
	public String getFlowType() {
		return FlowType;
	}
	/**
	 * The field and the parameter differ only in case, so the assignment reaches the field without
	 * this.
	 */
	public void setFlowType(String flowType) {
		FlowType = flowType;
	}
	public String getFreeTotle() {
		return FreeTotle;
	}
	public void setFreeTotle(String freeTotle) {
		FreeTotle = freeTotle;
	}
	public String getFreeShare() {
		return FreeShare;
	}
	public void setFreeShare(String freeShare) {
		FreeShare = freeShare;
	}
	
	public String getFreeTrade() {
		return FreeTrade;
	}
	public void setFreeTrade(String freeTrade) {
		FreeTrade = freeTrade;
	}
}
