/*
 * Shows the VIP area screen: it inflates its layout, sets up back navigation and sets a fixed
 * title.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;

import com.ai.wocampus.R;

public class NotVIPAcitvity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_notvip);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		setTitle("VIP专区");
		
	}
}
