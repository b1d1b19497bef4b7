/*
 * Edits the free-text illness description. The screen opens prefilled from Send_Data1 and restyles
 * the top bar's right button as a submit button. On that click it returns the trimmed text under
 * Send_Data1 with result code 20003 and finishes.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ai.wocampus.R;

public class HospSelectDiseaseActivity extends BaseActivity implements View.OnClickListener {

	private EditText m_etText  = null;
	private String m_strText = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospselect_disease);
		m_strText = getIntent().getStringExtra("Send_Data1");
		
		initBack();
		initView();
	}

	@Override
	public void initView(){
		super.initView();
		m_etText = (EditText)findViewById(R.id.etHospDisease);
		// The null check covers an intent without the extra, and an empty string leaves the field
		// at its layout default.
		if (m_strText != null && m_strText.length() > 0)
			m_etText.setText(m_strText);
		
		// 设置右边的按钮内容
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);

		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setText("提交");
		getFuncR().setTextSize(20f);                            
		getFuncR().setBackgroundColor(Color.TRANSPARENT); 
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_topBar_funcR:
		{
			// 将返回信息发送回上一了的父画面
    		Intent it = new Intent();
			// Trimming means input of only spaces returns "", which the caller stores and shows as
			// an empty, selected description.
			m_strText = m_etText.getText().toString().trim();
    		it.putExtra("Send_Data1", m_strText);
    		setResult(20003, it);
    		finish();
		}
			break;

		}
	}
}
