/*
 * Shows the user's points balance. onCreate puts the mobile number saved under "mobileno" into the
 * header, then posts a score query to the forwardPadService endpoint. The success handler copies
 * four values from the ResScoreInfo reply into text views, and both handlers close the progress
 * dialog opened before the request. Two buttons open the exchange and mall screens. The static
 * instance field always refers to the most recently created screen.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResScoreInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CalendarUtil;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 积分查询
 */
public class ScoreQueryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in onCreate and never cleared here, so it keeps pointing at the last created
	 * instance even after that instance finishes.
	 */
	public static ScoreQueryActivity instance = null;

	private Button btn_score_exchange, btn_score_mall;

	private TextView tvMoblieNo, tvLastValue, tvScoreSum, tvScoreValue, tvUsedValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scorequery);
		instance = this;

		initBack();
		setTitle(R.string.score_query);
		// initView must run before requestScore, because the response handler writes into the text
		// views that initView looks up.
		initView();
		requestScore();
	}

	@Override
	public void initView() {
		super.initView();

		tvMoblieNo = (TextView) findViewById(R.id.tv_mobile_no);
		tvLastValue = (TextView) findViewById(R.id.tv_last_value);
		tvScoreSum = (TextView) findViewById(R.id.tv_score_sum);
		tvScoreValue = (TextView) findViewById(R.id.tv_score_value);
		tvUsedValue = (TextView) findViewById(R.id.tv_used_value);

		// This uses the same preference key and empty default as the UserNumber request parameter,
		// so the header always shows the number being queried.
		tvMoblieNo.setText(ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));

		btn_score_exchange = (Button) findViewById(R.id.btn_score_exchange);
		btn_score_exchange.setOnClickListener(this);

		btn_score_mall = (Button) findViewById(R.id.btn_score_mall);
		btn_score_mall.setOnClickListener(this);
	}

	public void requestScore() {
		CommUtil.showProgressDialog(this, this.getString(R.string.send_request));// 显示加载中动画

		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00003"); // 业务流转编码
		getParams_2().put("BIPCode", "BIPHB003"); // 接口编码
		getParams_2().put("provinceCode", "HBCU"); // 省份编码
		// cityCode
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		// The start date is today's date as eight digits (four for the year, two for the month,
		// two for the day), taken from the current time when the request is built.
		getParams_2().put("StartDate", CalendarUtil.getInstance().getNowTime("yyyyMMdd"));

		getHttpXX().post(ScoreQueryActivity.this, getServerUrl() + "outSystem/forwardPadService", getParams_2(),
				new MyHttpResponseHandler<ResScoreInfo>() {
					@Override
					public void onSucc(int resCode, Header[] header, ResScoreInfo responce) {
						// A null parsed reply only closes the dialog. The score views keep
						// whatever text they already had, and no error toast is shown.
						if (null == responce) {
							CommUtil.closeProgress();
							return;
						}
						LogTag.i(ScoreQueryActivity.this, "login onSucc: " + responce.getRespCode() + "--"
								+ responce.getRespDesc());

						tvLastValue.setText(responce.getLastValue());
						tvScoreSum.setText(responce.getScoreSum());
						tvScoreValue.setText(responce.getScoreValue());
						tvUsedValue.setText(responce.getUsedValue());

						CommUtil.closeProgress();// 关闭加载中动画
					}

					@Override
					public void onFail(int resCode, Header[] header, byte[] response, Throwable throwable) {
						// Any exception raised while logging, closing the dialog or showing the
						// toast is caught and printed, so a failed request never propagates out of
						// the callback.
						try {
							LogTag.i(ScoreQueryActivity.this, "login onFail: " + throwable.getMessage());
							CommUtil.closeProgress();// 关闭加载中动画
							ToastUtil.showLong(ScoreQueryActivity.this, getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons wired in initView use this listener, and each one opens its screen
		// through launch without passing any extras.
		switch (v.getId()) {
		case R.id.btn_score_exchange:
			launch(ScoreExchangeActivity.class);
			break;
		case R.id.btn_score_mall:
			launch(ScoreMallActivity.class);
			break;
		default:
			break;
		}
	}
}
