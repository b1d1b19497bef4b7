/*
 * Describes one task with ten string values covering its identity, type, scoring, icon, time
 * window, completion and androidController. The constructor sets all of them at once, and each
 * value has a getter and setter that store or return it unchanged.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class TaskInfo implements Serializable{

	/**
	 * Arguments are assigned by position, so callers must pass them in exactly this order.
	 * Swapping two strings, such as the start and end times, still compiles but stores each in the
	 * wrong field.
	 */
	public TaskInfo(String TaskId,String TaskName,String TaskType,String TaskTotleScore,
			String TaskIcon,String TaskStartTime, String TaskEndTime,String TaskComplete,
			String TaskScore,String AndroidController){
		this.taskId = TaskId;
		this.taskName = TaskName;
		this.taskType = TaskType;
		this.taskTotleScore = TaskTotleScore;
		this.taskIcon = TaskIcon;
		this.taskStartTime = TaskStartTime;
		this.taskEndTime = TaskEndTime;
		this.taskComplete = TaskComplete;
		this.taskScore = TaskScore;
		this.androidController = AndroidController;
	};

	private String taskId;	/*任务ID*/
	private String taskName;	/*任务名称*/
	private String taskType;	/*研究任务*/
	private String taskTotleScore;	/*积分*/
	private String taskIcon;	/*地址*/
	/**
	 * Times, completion and scores are plain strings, so their format is whatever the caller
	 * supplies. Nothing here parses them or checks that the start comes before the end.
	 */
	private String taskStartTime;
	private String taskEndTime;
	private String taskComplete;
	private String taskScore;
	private String androidController;
	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskTotleScore() {
		return taskTotleScore;
	}

	public void setTaskTotleScore(String taskTotleScore) {
		this.taskTotleScore = taskTotleScore;
	}

	public String getTaskIcon() {
		return taskIcon;
	}

	public void setTaskIcon(String taskIcon) {
		this.taskIcon = taskIcon;
	}

	public String getTaskStartTime() {
		return taskStartTime;
	}

	public void setTaskStartTime(String taskStartTime) {
		this.taskStartTime = taskStartTime;
	}

	public String getTaskEndTime() {
		return taskEndTime;
	}

	public void setTaskEndTime(String taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public String getTaskComplete() {
		return taskComplete;
	}

	public void setTaskComplete(String taskComplete) {
		this.taskComplete = taskComplete;
	}

	public String getTaskScore() {
		return taskScore;
	}

	public void setTaskScore(String taskScore) {
		this.taskScore = taskScore;
	}

	public String getAndroidController() {
		return androidController;
	}

	public void setAndroidController(String androidController) {
		this.androidController = androidController;
	}

}
