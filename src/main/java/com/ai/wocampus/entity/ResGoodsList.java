package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of goods/list: the goods of the exchangeType asked for ("1" Wo-coin goods, "2" points
 * goods).
 */
public class ResGoodsList extends ResBaseInfo implements Serializable {

	private List<GoodsInfo> goodsList;

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}

}
