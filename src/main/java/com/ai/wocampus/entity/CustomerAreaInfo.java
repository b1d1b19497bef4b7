/*
 * Carries eight string values for one activity entry, each with a plain getter and setter and no
 * validation; CustomerAreaList holds a list of these.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class CustomerAreaInfo implements Serializable {
	
	/**
	 * Every field is null until set, and nothing here checks for empty text or URL format, so code
	 * that shows activityUrl or activityPicture must handle null.
	 */
	private String activitySummary;
	private String activityCode;
	private String activityId;
	private String activityUrl;
    private String activityPicture;
    private String activityDetail;
    private String activityType;
    private String activityName;
	
    /**
     * The lower-case letter after get and set is unusual, but JavaBeans naming still derives the
     * property name activitySummary, which matches the field.
     */
    public String getactivitySummary() {
		return activitySummary;
	}
	public void setactivitySummary(String activitySummary) {
		this.activitySummary = activitySummary;
	}
	
	public String getactivityCode() {
		return activityCode;
	}
	public void setactivityCode(String activityCode) {
		this.activityCode = activityCode;
	}
	public String getactivityId() {
		return activityId;
	}
	public void setactivityId(String activityId) {
		this.activityId = activityId;
	}
	
	public String getactivityUrl() {
		return activityUrl;
	}
	public void setactivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public String getactivityPicture() {
		return activityPicture;
	}
	public void setactivityPicture(String activityPicture) {
		this.activityPicture = activityPicture;
	}
	public String getactivityDetail() {
		return activityDetail;
	}
	public void setactivityDetail(String activityDetail) {
		this.activityDetail = activityDetail;
	}

	public String getactivityType() {
		return activityType;
	}
	public void setactivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getactivityName() {
		return activityName;
	}
	public void setactivityName(String activityName) {
		this.activityName = activityName;
	}
}
