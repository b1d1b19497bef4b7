/*
 * Serializable entry for one lottery goods item, collected by ResLotteryGoodsList. It has seven
 * string fields with plain getters and setters and no base class.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResLotteryGoodsInfo implements Serializable {

	private String goodsNumber;
	/**
	 * Held as text, like the number, score and level fields. This class neither parses nor
	 * range-checks it, so callers that convert it must handle non-numeric or empty values.
	 */
	private String goodsProbability;
	private String exchangeScore;
	private String goodsName;
	private String exchangeId;
	/**
	 * goodsType and goodsLevel are free-form strings as well, and no set of allowed values is
	 * enforced here.
	 */
	private String goodsType;
	private String goodsLevel;

	public String getGoodsNumber() {
		return goodsNumber;
	}

	public void setGoodsNumber(String goodsNumber) {
		this.goodsNumber = goodsNumber;
	}

	public String getGoodsProbability() {
		return goodsProbability;
	}

	public void setGoodsProbability(String goodsProbability) {
		this.goodsProbability = goodsProbability;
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

	public String getGoodsLevel() {
		return goodsLevel;
	}

	public void setGoodsLevel(String goodsLevel) {
		this.goodsLevel = goodsLevel;
	}

}
