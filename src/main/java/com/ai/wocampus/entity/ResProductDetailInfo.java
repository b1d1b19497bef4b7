/*
 * Adds one ProductDetailInfo, held in the product field, to the fields of ResBaseInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResProductDetailInfo extends ResBaseInfo implements Serializable {
	private ProductDetailInfo product;

	public ProductDetailInfo getProduct() {
		return product;
	}

	public void setProduct(ProductDetailInfo product) {
		this.product = product;
	}
}
