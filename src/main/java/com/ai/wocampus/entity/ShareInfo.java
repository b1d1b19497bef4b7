/*
 * Holds a share title with total and used traffic, all as strings. All three are set together by
 * the constructor and can be changed one at a time through the setters.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	
	/**
	 * This is the only constructor, so the class has no no-argument constructor. Used traffic is
	 * never compared to total.
	 */
	public ShareInfo(String ShareTitle,String TotleTraffic,String UsedTraffic){
		this.ShareTitle = ShareTitle;
		this.TotleTraffic = TotleTraffic;
		this.UsedTraffic = UsedTraffic;
	};

	private String ShareTitle;	/*分享标题*/
	private String TotleTraffic;	/*总共流量*/
	private String UsedTraffic;	/*已使用流量*/
	public String getShareTitle() {
		return ShareTitle;
	}
	
	public void setShareTitle(String ShareTitle) {
		this.ShareTitle = ShareTitle;
	}

	public String getTotleTraffic() {
		return TotleTraffic;
	}

	public void setTotleTraffic(String TotleTraffic) {
		this.TotleTraffic = TotleTraffic;
	}

	public String getUsedTraffic() {
		return UsedTraffic;
	}

	public void setUsedTraffic(String UsedTraffic) {
		this.UsedTraffic = UsedTraffic;
	}
}
