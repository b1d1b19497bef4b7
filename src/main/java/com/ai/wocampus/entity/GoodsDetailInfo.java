/*
 * Holds five string values for one goods entry, filled by its only constructor and editable
 * through setters.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class GoodsDetailInfo implements Serializable{

	private String exchangeId;
	private String goodsName;
	/**
	 * exchangeScore is text, so a caller that compares or sums scores must parse it and handle
	 * null or malformed values.
	 */
	private String exchangeScore;
	private String status;
	private String goodsDetail;
	
	/**
	 * All five parameters are Strings, so the compiler cannot catch a wrong order; pass
	 * exchangeId, goodsName, exchangeScore, status and goodsDetail in exactly that order.
	 */
	public GoodsDetailInfo(String exchangeId, String goodsName, String exchangeScore, String status, String goodsDetail) {
		this.exchangeId = exchangeId;
		this.goodsName = goodsName;
		this.exchangeScore = exchangeScore;
		this.status = status;
		this.goodsDetail = goodsDetail;
	}
	
	public String getExchangeId() {
		return exchangeId;
	}
	public void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getExchangeScore() {
		return exchangeScore;
	}
	public void setExchangeScore(String exchangeScore) {
		this.exchangeScore = exchangeScore;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getGoodsDetail() {
		return goodsDetail;
	}
	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}
	
	
}
