/*
 * Serializable wrapper around one ResPlanAllownceItemInfo, held in the capitalized FlowInf field.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResPlanAllownceItem implements Serializable{
	private ResPlanAllownceItemInfo FlowInf;

	public ResPlanAllownceItemInfo getFlowInf() {
		return FlowInf;
	}

	public void setFlowInf(ResPlanAllownceItemInfo flowInf) {
		FlowInf = flowInf;
	}
	
}
