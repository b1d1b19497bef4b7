/*
 * Adds a list of MainMenuInfo entries to ResBaseInfo. Its only constructor requires that list, so
 * the class has no no-argument constructor.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResMainMenuInfo extends ResBaseInfo implements Serializable {

	public ResMainMenuInfo(List<MainMenuInfo> menuList) {
		super();
		this.menuList = menuList;
	}
	private List<MainMenuInfo> menuList;

	public List<MainMenuInfo> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<MainMenuInfo> menuList) {
		this.menuList = menuList;
	}
}
