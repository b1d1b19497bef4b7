/*
 * Adds one FlowInf value, in a field named like its type, to the fields inherited from
 * ResBssBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class InternetTrafficInfo extends ResBssBaseInfo implements Serializable{
	
	private FlowInf FlowInf;

	public com.ai.wocampus.entity.FlowInf getFlowInf() {
		return FlowInf;
	}

	public void setFlowInf(com.ai.wocampus.entity.FlowInf flowInf) {
		FlowInf = flowInf;
	}

}
