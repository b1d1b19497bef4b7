/*
 * A hospital's id, name and description as plain string fields with getters and setters. The class
 * is Serializable, so instances can be put in Bundles or Intent extras.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

//医院信息 hospital_id hospital_name hospital_des
public class HospInfo implements Serializable{
	private String hospital_id;
	private String hospital_name;
	private String hospital_des;
	
	public String getHospital_id() {
		return hospital_id;
	}
	public void setHospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}
	public String getHospital_name() {
		return hospital_name;
	}
	public void setHospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}
	public String getHospital_des() {
		return hospital_des;
	}
	public void setHospital_des(String hospital_des) {
		this.hospital_des = hospital_des;
	}
}
