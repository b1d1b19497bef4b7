package com.ai.wocampus.adpater;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对ListView内部ITEM的控件引用
 */
class ChildHolder {
	/** 子标题 */
	public TextView txtChildTitle;

	/** 子项图标 */
	public ImageView imgChild;

}
