/*
 * Callback that receives content when a rotation ends.
 */
package com.ai.wocampus.view;

public interface RotateListener {

	public void showEndRotate(String content);
}
