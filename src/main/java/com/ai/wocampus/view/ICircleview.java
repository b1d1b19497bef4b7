/*
 * Callback that the spinning view calls from its spin thread once the pointer reaches the chosen
 * stop place.
 */
package com.ai.wocampus.view;

/**
 * 转盘停止回调接口
 *
 */
public interface ICircleview {
	public void StopCircleList();
}
