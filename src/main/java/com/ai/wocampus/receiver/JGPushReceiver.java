/*
 * Ignores any intent whose action is not MainActivity's message action. Otherwise it adds the
 * title and the message extras, each only when it is not empty, puts a newline between them when
 * both are present, and shows the result as a long toast. When both extras are empty, nothing is
 * shown.
 */
package com.ai.wocampus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ai.wocampus.activity.MainActivity;
import com.ai.wocampus.utils.ToastUtil;

/**
 * Receives the push messages MainActivity registers for (MESSAGE_RECEIVED_ACTION) and shows the
 * title and message to the user.
 */
public class JGPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!MainActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			return;
		}
		String title = intent.getStringExtra(MainActivity.KEY_TITLE);
		String message = intent.getStringExtra(MainActivity.KEY_MESSAGE);
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(title)) {
			text.append(title);
		}
		if (!TextUtils.isEmpty(message)) {
			if (text.length() > 0) {
				text.append("\n");
			}
			text.append(message);
		}
		if (text.length() > 0) {
			ToastUtil.showLong(context, text.toString());
		}
	}
}
