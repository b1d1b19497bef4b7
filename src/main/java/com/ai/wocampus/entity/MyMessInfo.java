/*
 * A message's title, content and creation time, as read-only strings that stay null until
 * something fills the fields.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * One of the user's messages (myNews/select).
 */
public class MyMessInfo implements Serializable {

	private String title;
	private String content;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
