/*
 * Shows a doctor's name and introduction, taken from the launching intent's extras, as two title
 * and value rows, then sets up the back control and the base view.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ai.wocampus.R;

/** 
 * @Description: 医院查询和就诊指引的介绍界面
 */
public class HospShowDescActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosp_showdesc);
		
		// Extras must be present; the keys doctor_name and specialty fill the two value texts.
		Bundle extras = getIntent().getExtras();
		extras.getString("");
		
		TextView title1View = (TextView) findViewById(R.id.tvHospTitle1);
		TextView title1DescView = (TextView) findViewById(R.id.tvHospTitle1_Desc);
		title1View.setText("姓名");
		title1DescView.setText(extras.getString("doctor_name"));
		
		TextView title2View = (TextView) findViewById(R.id.tvHospTitle2);
		TextView title2DescView = (TextView) findViewById(R.id.tvHospTitle2_Desc);
		title2View.setText("介绍");
		title2DescView.setText(extras.getString("specialty"));

		initBack();
		initView();
	}

}
