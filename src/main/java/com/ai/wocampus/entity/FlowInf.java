/*
 * Stores five string values for one traffic summary. It is the type held by InternetTrafficInfo
 * and is separate from the FlowDetailInfo used by FlowInfList.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class FlowInf implements Serializable{
    private String TotalFlow;
    private String ChargedFlow;
    /**
     * Kept as a String like the other fields, so any flag check or amount comparison must be done
     * by the caller after checking for null.
     */
    private String PackageExceedFlag;
    private String PackageUsedFlow;
    private String PackageLeavingsFlow;
	public String getTotalFlow() {
		return TotalFlow;
	}
	public void setTotalFlow(String totalFlow) {
		TotalFlow = totalFlow;
	}
	public String getChargedFlow() {
		return ChargedFlow;
	}
	public void setChargedFlow(String chargedFlow) {
		ChargedFlow = chargedFlow;
	}
	public String getPackageExceedFlag() {
		return PackageExceedFlag;
	}
	public void setPackageExceedFlag(String packageExceedFlag) {
		PackageExceedFlag = packageExceedFlag;
	}
	public String getPackageUsedFlow() {
		return PackageUsedFlow;
	}
	public void setPackageUsedFlow(String packageUsedFlow) {
		PackageUsedFlow = packageUsedFlow;
	}
	public String getPackageLeavingsFlow() {
		return PackageLeavingsFlow;
	}
	public void setPackageLeavingsFlow(String packageLeavingsFlow) {
		PackageLeavingsFlow = packageLeavingsFlow;
	}
    
}
