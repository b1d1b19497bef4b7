/*
 * Adds a list of MyMessInfo entries, under the name userList, to the fields of ResBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResMyMessInfo extends ResBaseInfo implements Serializable {

	private List<MyMessInfo> userList;

	public List<MyMessInfo> getUserList() {
		return userList;
	}

	public void setUserList(List<MyMessInfo> userList) {
		this.userList = userList;
	}

}
