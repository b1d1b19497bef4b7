/*
 * Adds a list of ScoreDetailInfo entries, under the name productList, to ResBaseInfo. Its only
 * constructor takes that list, so an instance cannot be created without one.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResScoreListInfo extends ResBaseInfo implements Serializable {

	private List<ScoreDetailInfo> productList;

	public ResScoreListInfo(List<ScoreDetailInfo> productList) {
		super();
		this.productList = productList;
	}

	public List<ScoreDetailInfo> getProductList() {
		return productList;
	}

	public void setProductList(List<ScoreDetailInfo> productList) {
		this.productList = productList;
	}

}
