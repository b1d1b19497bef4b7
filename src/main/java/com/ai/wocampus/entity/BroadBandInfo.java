/*
 * One broadband product's name and expiry time; the fields have getters but no setters.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

//宽带产品信息 EndDate ElementName
public class BroadBandInfo implements Serializable {
	private String EndDate;//到期时间
	private String ElementName;//产品名称

	public String getEndDate() {
		return EndDate;
	}

	public String getElementName() {
		return ElementName;
	}
}
