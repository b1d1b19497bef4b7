/*
 * Adds a list of ADInfo entries to ResBaseInfo, and the setter stores the caller's list reference
 * as given.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResAdInfo extends ResBaseInfo implements Serializable {

	private List<ADInfo> adList;

	public List<ADInfo> getAdList() {
		return adList;
	}

	public void setAdList(List<ADInfo> adList) {
		this.adList = adList;
	}

}
