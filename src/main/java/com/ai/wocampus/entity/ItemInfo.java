package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * One line of a bill: type "title" for a fee heading, "table" for a detail line under it, with
 * the fee's name and amount (yuan, as the bill text gives it).
 */
public class ItemInfo implements Serializable {

	private String type;
	private String name;
	private String value;

	public ItemInfo(String type, String name, String value) {
		this.type = type;
		this.name = name;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
