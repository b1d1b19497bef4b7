package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * One product of a product/list reply: its id (sent back as productId to product/detail and as
 * OrderCmd when applying) and its name (the row text and the detail screen's title).
 */
public class ProductInfo implements Serializable {

	private String productId;
	private String productName;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
