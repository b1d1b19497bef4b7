/*
 * Shows one exchangeable goods item and lets the user redeem it. onCreate reads the title, price,
 * id and type from the launching intent's extras, picks the header icon by type, and posts a
 * detail request whose reply fills the content view. Pressing the confirm button posts the
 * exchange request with the stored user number and user id. A success code opens
 * ExchangeSuccActivity with the title and closes this screen; anything else shows a failure toast.
 * Both requests show a progress dialog from start to finish.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBaseInfo;
import com.ai.wocampus.entity.ResGoodsDetail;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class ExchangeDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mExchange_Im;
	private Button mExchangeBtn;
	private TextView mcontent_Tv;

	private String title;
	private String price;
	private String exchange_id;
	private String type;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangedetail);
		initBack();
		// initView must run before initData, because initData sets the icon on mExchange_Im and
		// the detail reply writes into mcontent_Tv; in the reverse order those fields would still
		// be null.
		initView();
		initData();
	}

	private void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// With no extras nothing is set and no detail request is sent, so the screen keeps its
		// layout defaults.
		if (bundle != null) {
			title = bundle.getString("title");
			price = bundle.getString("price");
			exchange_id = bundle.getString("id");
			type = bundle.getString("type");
			
			setTitle(title);
			// Type "1" and "2" choose between two icons; any other value leaves the image without
			// a background.
			if(type.equals("1")){
				mExchange_Im.setBackgroundResource(R.drawable.icon_detail);
			}else if(type.equals("2")){
				mExchange_Im.setBackgroundResource(R.drawable.icon_msg);
			}
			

			requestproductDetail(exchange_id);
		}
	}

	@Override
	public void initView() {
		super.initView();
		mExchange_Im = (ImageView)findViewById(R.id.info_img);

		mcontent_Tv = (TextView)findViewById(R.id.content_tv);
		mExchangeBtn = (Button) findViewById(R.id.recharge_btn);

		mExchangeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.recharge_btn://兑换确认
			requestSubmitExchange(exchange_id);
			break;

		}

	}

	/**
	 * 兑换接口
	 * @param exchange_id
	 */
	private void requestSubmitExchange(String exchange_id){
		// The parameter map is shared with the detail request, so it is cleared first and only
		// these four keys are posted.
		getParams_2().clear();
		getParams_2().put("userNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		getParams_2().put("exchangeId", exchange_id);
		getParams_2().put("operType", "0");	/* 网关操作类型 */
		
		
		getHttpXX().post(this, getServerUrl()+"/goods/exchange",getParams_2(), new MyHttpResponseHandler<ResBaseInfo>() {
			
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(ExchangeDetailActivity.this, getString(R.string.send_request));
			};

			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			};

			@Override
			public void onSucc(int resCode, Header[] header, ResBaseInfo responce) {
				
				// Both "0000" and "00" count as success here, while the detail reply is accepted
				// only with "0000".
				if ( responce != null && ("0000".equals(responce.getRspCode())||"00".equals(responce.getRspCode()))) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("productName",title);
					intent.putExtras(bundle);
					intent.setClass(ExchangeDetailActivity.this,
							ExchangeSuccActivity.class);
					startActivity(intent);
					// Finishing removes the detail screen, so Back from the success page does not
					// land on an item that was just exchanged.
					finish();
				} else {
					CommUtil.closeProgress();
					ToastUtil.showLong(ExchangeDetailActivity.this, "兑换失败");
				}
				
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				try {
					ToastUtil.showLong(ExchangeDetailActivity.this,
							getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * 获取产品详情
	 * @param productId
	 */
	protected void requestproductDetail(String productId) {

		// Only exchangeId is added for the detail lookup; the user keys are not needed here.
		getParams_2().put("exchangeId", productId); /* 兑换Id(商品Id) */
		

			getHttpXX().post(this, getServerUrl()+"goods/detail", getParams_2(), new MyHttpResponseHandler<ResGoodsDetail>() {
				public void onStart() {
					super.onStart();
					CommUtil.showProgressDialog(ExchangeDetailActivity.this, getString(R.string.send_request));
				}

				public void onFinish() {
					super.onFinish();
					CommUtil.closeProgress();
				}

				@Override
				public void onSucc(int resCode, Header[] header, ResGoodsDetail responce) {
					if (responce != null) {
						LogTag.i(ExchangeDetailActivity.this,
								"onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc());
					}

					// On "0000" the reply's goods detail string is shown as the body text; a null
					// reply or any other code gives a failure toast instead.
					if (responce != null&&"0000".equals(responce.getRspCode())) {
						mcontent_Tv.setText(responce.getGoods().getGoodsDetail());
					}else{
						ToastUtil.showLong(ExchangeDetailActivity.this,
								getString(R.string.request_fail));
					}
				}

				@Override
				public void onFail(int resCode, Header[] header, byte[] responce,
						Throwable throwable) {
					try {
						// A network failure is only logged: no toast appears and the content view
						// keeps what it showed.
						LogTag.i(ExchangeDetailActivity.this,
								"onFail: " + throwable.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	

}
