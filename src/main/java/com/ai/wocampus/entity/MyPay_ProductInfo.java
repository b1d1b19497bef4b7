/*
 * Adds a product id, a product name and six more string slots to the fields of ResBssBaseInfo, all
 * with plain accessors and no checks.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class MyPay_ProductInfo extends ResBssBaseInfo implements Serializable{
	
	//ProductId ProductName
	private String ProductId;
	private String ProductName;
	/**
	 * prevalue1 to prevalue5 and rsrvstr6 have no meaning assigned in this class; they are stored
	 * and returned exactly as set and stay null until set.
	 */
	private String prevalue1;
	private String prevalue2;
	private String prevalue3;
	private String prevalue4;
	private String prevalue5;
	/**
	 * Numbered 6 although this class has no rsrvstr1 to rsrvstr5, so code that loops over numbered
	 * slots cannot assume one shared series.
	 */
	private String rsrvstr6;
	
	public String getProductId() {
		return ProductId;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public String getProductName() {
		return ProductName;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public String getPrevalue1() {
		return prevalue1;
	}
	public void setPrevalue1(String prevalue1) {
		this.prevalue1 = prevalue1;
	}
	public String getPrevalue2() {
		return prevalue2;
	}
	public void setPrevalue2(String prevalue2) {
		this.prevalue2 = prevalue2;
	}
	public String getPrevalue3() {
		return prevalue3;
	}
	public void setPrevalue3(String prevalue3) {
		this.prevalue3 = prevalue3;
	}
	public String getPrevalue4() {
		return prevalue4;
	}
	public void setPrevalue4(String prevalue4) {
		this.prevalue4 = prevalue4;
	}
	public String getPrevalue5() {
		return prevalue5;
	}
	public void setPrevalue5(String prevalue5) {
		this.prevalue5 = prevalue5;
	}
	public String getRsrvstr6() {
		return rsrvstr6;
	}
	public void setRsrvstr6(String rsrvstr6) {
		this.rsrvstr6 = rsrvstr6;
	}
	
	
}
