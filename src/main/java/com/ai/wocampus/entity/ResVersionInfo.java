/*
 * Holds two app version strings, the current one and the lowest one, added to ResBaseInfo's
 * fields. Values are stored and returned unchanged, and nothing here compares them.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResVersionInfo extends ResBaseInfo implements Serializable{

	// Fields
	private String appVersion;
	private String appVersionLowest;

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppVersionLowest() {
		return appVersionLowest;
	}

	public void setAppVersionLowest(String appVersionLowest) {
		this.appVersionLowest = appVersionLowest;
	}


}
