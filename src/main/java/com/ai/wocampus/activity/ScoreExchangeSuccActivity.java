/*
 * Shows the outcome of a points redemption using the extras that ScoreExchangeActivity puts in the
 * launching intent: product name, points used, points remaining and grid position. onCreate reads
 * those extras before initView so that the labels can be filled. The return button closes this
 * screen and also finishes the activities held in two static fields.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;

public class ScoreExchangeSuccActivity extends BaseActivity implements View.OnClickListener{
	private TextView Mobile_tv,tv_scoreneed,tv_score_used,tv_productName,tv_score_remain;
	private ImageView Item_iv;
	private Button btn_return;
	private String productName = null,scoreUsed = null,scoreRemain = null;
	private int position = 0;
	/**
	 * Icon chosen by position % 2: position 3 picks score_icon2, position 4 picks score_icon1.
	 */
	private int[] icon_arr = { R.drawable.score_icon1, R.drawable.score_icon2};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreexchangesucc);
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, the strings stay null and position stays 0, so the first icon is shown.
		if (bundle != null) {
			productName = bundle.getString("productName");
			scoreUsed = bundle.getString("scoreUsed");
			scoreRemain = bundle.getString("scoreRemain");
			position = bundle.getInt("position");
		}
		
		initBack();
		initView();
	}
	
	@Override
	protected void initView(){
	    super.initView();
	    setTitle("积分兑换");
	    Mobile_tv = (TextView) findViewById(R.id.tv_mobile_no);
	    Mobile_tv.setText(ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
	    tv_scoreneed = (TextView) findViewById(R.id.tv_score_need);		//需要积分
	    // The same points-used value fills both the needed label and the used label.
	    tv_scoreneed.setText(scoreUsed);
	    tv_score_used = (TextView) findViewById(R.id.tv_score);				//已兑换积分
	    tv_score_used.setText(scoreUsed);
	    tv_productName = (TextView) findViewById(R.id.tv_productName);
	    tv_productName.setText(productName);
	    tv_score_remain = (TextView) findViewById(R.id.tv_remain);			//剩余积分
	    tv_score_remain.setText(scoreRemain);
	    Item_iv = (ImageView) findViewById(R.id.iv_score); 
	    Item_iv.setBackgroundResource(icon_arr[position % 2]);
	    
	    btn_return = (Button) findViewById(R.id.btn_return);
	    btn_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			ScoreExchangeSuccActivity.this.finish();
			// Also finishes the activities referenced by ScoreQueryActivity.instance and
			// WoInfoActivity.instance, so the screens behind this one close too.
			ScoreQueryActivity.instance.finish();
			WoInfoActivity.instance.finish();
			break;
		default:
			break;
		}
	}
}
