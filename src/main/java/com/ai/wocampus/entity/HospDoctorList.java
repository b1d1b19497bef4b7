/*
 * Adds a list of HospDoctorInfo entries, null until set, to the fields inherited from ResBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class HospDoctorList extends ResBaseInfo implements Serializable{

	private List<HospDoctorInfo> list;

	public List<HospDoctorInfo> getList() {
		return list;
	}

	public void setList(List<HospDoctorInfo> list) {
		this.list = list;
	}
	
	
}
