/*
 * Extends ResBssBaseInfo with a list of FlowInfList wrappers, each of which holds one
 * FlowDetailInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class FlowDetailList extends ResBssBaseInfo implements Serializable {
	
	private List<FlowInfList> FlowInfList;

	public List<FlowInfList> getFlowInfList() {
		return FlowInfList;
	}

	public void setFlowInfList(List<FlowInfList> flowInfList) {
		FlowInfList = flowInfList;
	}
	

}
