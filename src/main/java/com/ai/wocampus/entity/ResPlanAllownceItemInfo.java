/*
 * Holds one allowance line, wrapped by ResPlanAllownceItem: its type, total, used, remaining,
 * overage amount and overage fee, all as strings. Nothing here checks that used plus remaining
 * equals the total or converts units, so those rules rest with whoever fills in or reads the
 * object.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResPlanAllownceItemInfo implements Serializable{
	private String FlowType; // 类型
	private String FreeTotle; // 总量
	private String FreeUsed; // 已使用
	private String FreeLeavings; // 剩余
	private String FreeOvers; // 超费流量
	private String FreeOverFee; // 超费流量费用
	public String getFlowType() {
		return FlowType;
	}
	public void setFlowType(String flowType) {
		FlowType = flowType;
	}
	public String getFreeTotle() {
		return FreeTotle;
	}
	public void setFreeTotle(String freeTotle) {
		FreeTotle = freeTotle;
	}
	public String getFreeUsed() {
		return FreeUsed;
	}
	public void setFreeUsed(String freeUsed) {
		FreeUsed = freeUsed;
	}
	public String getFreeLeavings() {
		return FreeLeavings;
	}
	public void setFreeLeavings(String freeLeavings) {
		FreeLeavings = freeLeavings;
	}
	public String getFreeOvers() {
		return FreeOvers;
	}
	public void setFreeOvers(String freeOvers) {
		FreeOvers = freeOvers;
	}
	public String getFreeOverFee() {
		return FreeOverFee;
	}
	public void setFreeOverFee(String freeOverFee) {
		FreeOverFee = freeOverFee;
	}
	 
}
