package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * The product of a product/detail reply: its description, and the interface type the flow-package
 * order sends as TAG.
 */
public class ProductDetailInfo implements Serializable {

	private String productDetail;
	private String interfaceType;

	public String getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}
}
