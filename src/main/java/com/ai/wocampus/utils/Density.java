package com.ai.wocampus.utils;

import android.content.res.Resources;

/**
 * The screen density (pixels per dp), read from the display itself since nothing sets it.
 */
public class Density {

	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
