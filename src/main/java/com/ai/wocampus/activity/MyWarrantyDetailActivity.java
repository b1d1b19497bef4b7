/*
 * Shows a repair request detail screen with a fixed title and a back control; it loads no data and
 * reads no intent extras.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;

import com.ai.wocampus.R;

public class MyWarrantyDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywarranty_detail);

		initBack();
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("我的报修详情");

	}
}
