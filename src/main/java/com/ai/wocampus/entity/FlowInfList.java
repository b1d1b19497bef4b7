/*
 * Wraps one FlowDetailInfo, not a FlowInf, even though the field is named FlowInf.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class FlowInfList implements Serializable{

	private FlowDetailInfo FlowInf;
	
	public FlowDetailInfo getFlowInf() {
		return FlowInf;
	}

	public void setFlowInf(FlowDetailInfo flowInf) {
		FlowInf = flowInf;
	}
	
	
}
