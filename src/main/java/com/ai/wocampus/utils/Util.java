/*
 * Gives the display width in pixels from the context's resources.
 */
package com.ai.wocampus.utils;

import android.content.Context;

public class Util {

	public static int getSceenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
