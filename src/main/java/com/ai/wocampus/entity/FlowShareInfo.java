/*
 * Holds four string values for one share entry. They are set together through the only constructor
 * and can be changed afterwards through setters.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class FlowShareInfo implements Serializable{

	private String ShareTitle;
	private String TotleTraffic;
	private String ShareTraffic;
	private String UsedTraffic;

	/**
	 * All four arguments are positional Strings in the order title, TotleTraffic, ShareTraffic,
	 * UsedTraffic, so swapping two still compiles. The accessors list UsedTraffic before
	 * ShareTraffic, which is not this order.
	 */
	public FlowShareInfo(String ShareTitle, String TotleTraffic, String ShareTraffic, String UsedTraffic) {
		this.ShareTitle = ShareTitle;
		this.TotleTraffic = TotleTraffic;
		this.ShareTraffic = ShareTraffic;
		this.UsedTraffic = UsedTraffic;
		
	}
	
	
	public String getShareTitle() {
		return ShareTitle;
	}
	public void setShareTitle(String shareTitle) {
		ShareTitle = shareTitle;
	}
	public String getTotleTraffic() {
		return TotleTraffic;
	}
	public void setTotleTraffic(String totleTraffic) {
		TotleTraffic = totleTraffic;
	}
	public String getUsedTraffic() {
		return UsedTraffic;
	}
	public void setUsedTraffic(String usedTraffic) {
		UsedTraffic = usedTraffic;
	}
	public String getShareTraffic() {
		return ShareTraffic;
	}
	public void setShareTraffic(String shareTraffic) {
		ShareTraffic = shareTraffic;
	}
	

}
