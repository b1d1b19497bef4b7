/*
 * Adds one string taskScore field to ResBaseInfo, and the score is stored as text without being
 * parsed.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResCompleteInfo extends ResBaseInfo implements Serializable {

	private String taskScore;

	public String getTaskScore() {
		return taskScore;
	}

	public void setTaskScore(String taskScore) {
		this.taskScore = taskScore;
	}

}
