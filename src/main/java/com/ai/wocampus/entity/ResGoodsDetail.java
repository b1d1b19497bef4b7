/*
 * Adds one GoodsDetailInfo, held in the goods field, to the fields of ResBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResGoodsDetail extends ResBaseInfo implements Serializable {

	private GoodsDetailInfo goods;

	public GoodsDetailInfo getGoods() {
		return goods;
	}

	public void setGoods(GoodsDetailInfo goods) {
		this.goods = goods;
	}

}
