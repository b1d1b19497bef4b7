/*
 * Adds two strings, currentDate and signHistory, to ResBaseInfo. Both are stored as the given
 * text, with no date parsing or format check.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResSignHistoryInfo extends ResBaseInfo implements Serializable {

	private String currentDate;
	private String signHistory;

	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	public String getSignHistory() {
		return signHistory;
	}

	public void setSignHistory(String signHistory) {
		this.signHistory = signHistory;
	}

}
