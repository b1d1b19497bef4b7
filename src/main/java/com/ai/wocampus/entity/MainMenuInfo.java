package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One server menu item: its name and icon, the grid it goes to (place), the activity it opens
 * (androidController, a simple class name in com.ai.wocampus.activity) and its sub-menu.
 */
public class MainMenuInfo implements Serializable {

	private String menuName;
	private String menuIcon;
	private String place;
	private String androidController;
	private List<MainMenuInfo> children;

	public String getMenuName() {
		return menuName;
	}

	public String getMenuIcon() {
		return menuIcon;
	}

	public String getPlace() {
		return place;
	}

	public String getAndroidController() {
		return androidController;
	}

	public List<MainMenuInfo> getChildren() {
		return children;
	}
}
