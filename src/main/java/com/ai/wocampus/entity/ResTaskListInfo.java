package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of task/list: the Wo-coin tasks of the user.
 */
public class ResTaskListInfo extends ResBaseInfo implements Serializable {

	private List<TaskInfo> taskList;

	public List<TaskInfo> getTaskList() {
		return taskList;
	}

	public void setTaskList(List<TaskInfo> taskList) {
		this.taskList = taskList;
	}

}
