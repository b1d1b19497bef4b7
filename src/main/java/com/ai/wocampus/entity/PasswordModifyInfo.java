/*
 * Adds one string, Busisn, with a getter and setter, to the fields inherited from ResBssBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class PasswordModifyInfo extends ResBssBaseInfo implements Serializable{

	private String Busisn;

	public String getBusisn() {
		return Busisn;
	}

	public void setBusisn(String busisn) {
		Busisn = busisn;
	}
	
}
