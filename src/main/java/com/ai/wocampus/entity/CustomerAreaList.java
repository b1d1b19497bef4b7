/*
 * Adds a list of CustomerAreaInfo entries, null until set, to the fields inherited from
 * ResBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerAreaList extends ResBaseInfo implements Serializable{
	
	private List<CustomerAreaInfo> activityList;
	public List<CustomerAreaInfo> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<CustomerAreaInfo> activityList) {
		this.activityList = activityList;
	}

}
