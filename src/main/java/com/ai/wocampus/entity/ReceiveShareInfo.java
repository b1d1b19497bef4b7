/*
 * Serializable class holding two private strings: fromPhone and receiveTime.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ReceiveShareInfo implements Serializable {
	private String fromPhone;
	private String receiveTime;
}
