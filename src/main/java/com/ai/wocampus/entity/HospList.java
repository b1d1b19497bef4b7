/*
 * Adds a list of HospInfo entries, null until set, to what ResBaseInfo already carries.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class HospList extends ResBaseInfo implements Serializable{

	private List<HospInfo> list;

	public List<HospInfo> getList() {
		return list;
	}

	public void setList(List<HospInfo> list) {
		this.list = list;
	}
	
	
}
