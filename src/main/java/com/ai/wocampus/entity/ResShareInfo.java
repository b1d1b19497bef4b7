/*
 * Adds a flowTradeLogList of QueryShareInfo entries to ResBaseInfo, and the list is stored and
 * returned by reference.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResShareInfo extends ResBaseInfo implements Serializable {

	private List<QueryShareInfo> flowTradeLogList;

	public List<QueryShareInfo> getFlowTradeLogList() {
		return flowTradeLogList;
	}

	public void setFlowTradeLogList(List<QueryShareInfo> flowTradeLogList) {
		this.flowTradeLogList = flowTradeLogList;
	}

}
