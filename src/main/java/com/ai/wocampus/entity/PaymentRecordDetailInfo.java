/*
 * Holds three string values for one record, ChannelName, RecvTime and RecvFee, with no parsing, so
 * callers must handle time and fee formats and null themselves.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class PaymentRecordDetailInfo implements Serializable{

	private String ChannelName;
	private String RecvTime;
	private String RecvFee;
	
	public String getChannelName() {
		return ChannelName;
	}
	public void setChannelName(String channelName) {
		ChannelName = channelName;
	}
	public String getRecvTime() {
		return RecvTime;
	}
	public void setRecvTime(String recvTime) {
		RecvTime = recvTime;
	}
	public String getRecvFee() {
		return RecvFee;
	}
	public void setRecvFee(String recvFee) {
		RecvFee = recvFee;
	}
	
	
}
