/*
 * Adds a goodsList of ResLotteryGoodsInfo items to ResBaseInfo. The setter keeps the caller's list
 * reference, so later changes to that list show through the getter.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResLotteryGoodsList extends ResBaseInfo implements Serializable {

	private List<ResLotteryGoodsInfo> goodsList;

	public List<ResLotteryGoodsInfo> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<ResLotteryGoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

}
