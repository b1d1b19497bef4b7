/*
 * Adds a list of HospDepartInfo entries, null until set, to the fields inherited from ResBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class HospDepartList extends ResBaseInfo implements Serializable{

	private List<HospDepartInfo> list;

	public List<HospDepartInfo> getList() {
		return list;
	}

	public void setList(List<HospDepartInfo> list) {
		this.list = list;
	}
	
	
}
