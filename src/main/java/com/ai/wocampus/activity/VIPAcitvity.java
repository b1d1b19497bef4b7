/*
 * Shows a static VIP page with a back control and a fixed title.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;

import com.ai.wocampus.R;

public class VIPAcitvity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);
		initBack();
		initView();
	}
	@Override
	public void initView() {
		setTitle("VIP专区");
		
	}
	
	
}
