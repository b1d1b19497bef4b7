package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * One flow type of a ResFlowTypeList: its code (as FlowType/flowType elsewhere, e.g. "3001") and
 * its name.
 */
public class ResFlowTypeInfo implements Serializable {

	private String flowType;
	private String flowTypeName;

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public String getFlowTypeName() {
		return flowTypeName;
	}

	public void setFlowTypeName(String flowTypeName) {
		this.flowTypeName = flowTypeName;
	}
}
