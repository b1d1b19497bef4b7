package com.ai.wocampus.entity;

import java.io.Serializable;

/**
 * Reply of goods/luckyDraw: the exchangeId of the prize won and the Wo coins the user has left.
 * Replies that carry only rspCode/rspDesc (common/feedback) use it too.
 */
public class ResPresentInfo extends ResBaseInfo implements Serializable {

	private String exchangeId;
	private String userScore;

	public String getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}

	public String getUserScore() {
		return userScore;
	}

	public void setUserScore(String userScore) {
		this.userScore = userScore;
	}

}
