package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of product/list: the products of the productType that was sent.
 */
public class ResBusinessInfo extends ResBaseInfo implements Serializable {

	private List<ProductInfo> productList;

	public List<ProductInfo> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductInfo> productList) {
		this.productList = productList;
	}
}
