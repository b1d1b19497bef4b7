/*
 * Holds four string values for one goods list entry, set through its only constructor and
 * changeable through setters.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class GoodsInfo implements Serializable{

	private String exchangeScore;
	private String goodsName;
	private String exchangeId;
	private String goodsType;

	/**
	 * The order here is exchangeScore, goodsName, exchangeId, goodsType, which differs from
	 * GoodsDetailInfo, where exchangeId comes first. All are Strings, so a mix-up still compiles.
	 */
	public GoodsInfo(String exchangeScore, String goodsName, String exchangeId, String goodsType) {
		this.exchangeScore = exchangeScore;
		this.goodsName = goodsName;
		this.exchangeId = exchangeId;
		this.goodsType = goodsType;
	}
	
	public String getExchangeScore() {
		return exchangeScore;
	}
	public void setExchangeScore(String exchangeScore) {
		this.exchangeScore = exchangeScore;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getExchangeId() {
		return exchangeId;
	}
	public void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	
	
}
