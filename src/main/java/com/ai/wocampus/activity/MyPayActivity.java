/*
 * Shows the stored mobile number's plan, free-resource usage and charges by running four requests
 * in a fixed order. Each request is posted to the same forwarding endpoint with the same
 * fromSystem, provinceCode, cityCode and UserNumber values, and differs only in bizcode, BIPCode
 * and the response type it parses. Each handler starts the next request from its onFinish
 * callback. The first step fills the product name. The second adds up free-resource entries into
 * data, SMS and call figures for three round progress bars, the third shows available balance and
 * frozen grant, and the fourth shows this month's charge.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.MyPay_CanUsedFeeInfo;
import com.ai.wocampus.entity.MyPay_ProductInfo;
import com.ai.wocampus.entity.RealTimeChargeInfo;
import com.ai.wocampus.entity.ResPlanAllownceInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;
import com.ai.wocampus.view.RoundProgressBar;

import java.text.DecimalFormat;

import org.apache.http.Header;

/**
 * Results are written straight into the view fields from the request callbacks and kept nowhere
 * else, so a recreated activity runs the whole request chain again from onCreate.
 */
public class MyPayActivity extends BaseActivity {

	private int progress = 0;
	Button btnJiaYou;
	/**
	 * Each of these is filled by exactly one request step: the product name by the first, the six
	 * Left/Use views by the second, txtCanuse and txtUnUse by the third, and txtmonthycallpay by
	 * the fourth.
	 */
	TextView txtProductname, txtFlowLeft, txtFlowUse, txtMsgLeft, txtMsgUse,
			txtCallLeft, txtCallUse, txtmonthycallpay, txtCanuse, txtXinyong,
			txtUnUse;
	RoundProgressBar progressbar_flow, progressbar_call, progressbar_msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_mypay);
		initBack();
		// initView both binds the views and starts the request chain, so it must run after
		// setContentView; before the layout is set, findViewById finds nothing and the later
		// setText calls would fail.
		initView();
	}

	@Override
	public void initView() {
		setTitle("我的消费");
		btnJiaYou = (Button) findViewById(R.id.btnJiaYou);
		// The shared listener below dispatches on view id, and this button is the only id it
		// handles.
		btnJiaYou.setOnClickListener(myClickListener);
		txtProductname = (TextView) findViewById(R.id.txtproductname);
		txtFlowLeft = (TextView) findViewById(R.id.txtFlowLeft);
		txtFlowUse = (TextView) findViewById(R.id.txtFlowUse);
		txtMsgLeft = (TextView) findViewById(R.id.txtMsgLeft);
		txtMsgUse = (TextView) findViewById(R.id.txtMsgUse);
		txtCallLeft = (TextView) findViewById(R.id.txtCallLeft);
		txtCallUse = (TextView) findViewById(R.id.txtCallUse);
		txtmonthycallpay = (TextView) findViewById(R.id.txtmonthycallpay);
		txtCanuse = (TextView) findViewById(R.id.txtCanuse);
		txtXinyong = (TextView) findViewById(R.id.txtXinyong);
		txtUnUse = (TextView) findViewById(R.id.txtUnUse);
		progressbar_flow = (RoundProgressBar) this
				.findViewById(R.id.progressbar_flow);
		progressbar_call = (RoundProgressBar) this
				.findViewById(R.id.progressbar_call);
		progressbar_msg = (RoundProgressBar) this
				.findViewById(R.id.progressbar_msg);

		// Requests are chained: product name -> plan allowance -> balance -> monthly fee
		RequestProductName();

	}

	/**
	 * Third step, started from RequestMyPay's onFinish. Success needs respCode "00" exactly.
	 * "0001" shows a failure toast, and any other code or a null response only closes the dialog,
	 * with no message.
	 */
	private void requestLeft_UnUse() {
		clearParams();
		// 发送请求
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		// 接口参数
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00002");
		getParams_2().put("BIPCode", "BIPHB002");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put(
				"UserNumber",
				ConfigurationData.getInstance().readSpDataString(this,
		    				"mobileno",""));
		// 查询请求
		getHttpXX().post(
				this,
				getServerUrl() + "outSystem/forwardPadService",
				getParams_2(),
				new MyHttpResponseHandler<MyPay_CanUsedFeeInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							MyPay_CanUsedFeeInfo responce) {
						if (responce != null
								&& "00".equals(responce.getRespCode())) {
							LogTag.i(MyPayActivity.this, "可用余额——冻结赠款 onSucc: "
									+ responce.getRespCode() + "--"
									+ responce.getRespDesc());
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_succ));
							// Both amounts go through setFloat; for example a canUsedFee of "1050"
							// is shown as 可用余额:10.50元.
							txtCanuse.setText("可用余额:"
									+ setFloat(responce.getCanUsedFee()) + "元");
							txtUnUse.setText("冻结赠款:"
									+ setFloat(responce.getGifType()) + "元");

						} else if (responce != null
								&& "0001".equals(responce.getRespCode())) {
							ToastUtil.showLong(MyPayActivity.this, "失败");
						}
						// Reached for every outcome of onSucc, including a null response, so the
						// dialog opened before the post is closed either here or in onFail.
						CommUtil.closeProgress();

					}

					@Override
					public void onFinish() {

						// Starting the fourth step here rather than inside the success branch
						// means it runs whichever branch onSucc took.
						requestAllNewBalance();

						super.onFinish();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {

						try {
							CommUtil.closeProgress();
							LogTag.i(MyPayActivity.this, "email onFail: ");
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Treats the string as hundredths of the displayed unit and returns it with exactly two
	 * decimals. Float.parseFloat throws NullPointerException for null and NumberFormatException
	 * for text that is not a number, and this method does not catch either.
	 */
	private String setFloat(String data) {
		// Worked example: "1234" becomes 12.34f and formats as "12.34"; "5" becomes 0.05 and
		// formats as "0.05".
		float yuan = Float.parseFloat(data) / 100;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(yuan);
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Any id other than btnJiaYou falls through to default and does nothing.
			switch (v.getId()) {
			case R.id.btnJiaYou:
				launch(AppointmentHandleAcitivity.class);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Last step of the chain; its onFinish starts nothing further. Unlike the other three steps,
	 * it opens the progress dialog in onStart instead of before the post, and it also sends Para1
	 * and Para2 as empty strings.
	 */
	public void requestAllNewBalance() {
		// 接口参数
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000117");
		getParams_2().put("BIPCode", "BIP2F011");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put(
			"UserNumber",
			ConfigurationData.getInstance().readSpDataString(this,
	    				"mobileno",""));
		getParams_2().put("Para1", "");
		getParams_2().put("Para2", "");

		// 查询请求
		getHttpXX().post(
				this,
				getServerUrl() + "outSystem/forwardPadService",
				getParams_2(),
				new MyHttpResponseHandler<RealTimeChargeInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							RealTimeChargeInfo responce) {
						// This endpoint is accepted with either "0000" or "00". The else branch
						// covers a null response and every other code: it closes the dialog early
						// and shows the failure toast, and onFinish then closes it again.
						if (responce != null
								&& ("0000".equals(responce.getRespCode()) || "00"
										.equals(responce.getRespCode()))) {

							LogTag.i(MyPayActivity.this,
									"onSucc: " + responce.getRespCode() + "--"
											+ responce.getRespCode() + "--"
											+ responce.getAllNewBalance());
							// realFee is scaled by setFloat; for example "8800" is shown as
							// 当月话费:88.00元.
							txtmonthycallpay.setText("当月话费:"
									+ setFloat(responce.getRealFee()) + "元");
						} else {

							CommUtil.closeProgress();
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_fail));
						}

					}

					@Override
					public void onStart() {
						super.onStart();
						// Opened here because this step does not open the dialog before posting,
						// unlike the other three.
						CommUtil.showProgressDialog(MyPayActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// 关闭对话框

						CommUtil.closeProgress();

					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {

						try {
							LogTag.i(MyPayActivity.this, "onFail: "
									+ throwable.getMessage());
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * First step of the chain, called from initView. Success needs respCode "0000". "0001" shows a
	 * failure toast, and any other code only closes the dialog.
	 */
	private void RequestProductName() {
		clearParams();
		// 发送请求
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		// 接口参数
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000103");
		getParams_2().put("BIPCode", "BIP3F001");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put(
				"UserNumber",
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));
		// 查询请求
		getHttpXX().post(
				this,
				getServerUrl() + "outSystem/forwardPadService",
				getParams_2(),
				new MyHttpResponseHandler<MyPay_ProductInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							MyPay_ProductInfo responce) {
						if (responce != null
								&& "0000".equals(responce.getRespCode())) {
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_succ));
							System.out.println(responce.getProductName());
							// Only the 0000 branch sets the name, so on any other outcome the view
							// keeps whatever text it already had.
							txtProductname.setText(responce.getProductName());

						} else if (responce != null
								&& "0001".equals(responce.getRespCode())) {
							ToastUtil.showLong(MyPayActivity.this, "失败");
						}
						CommUtil.closeProgress();

					}

					@Override
					public void onFinish() {

						// Starts the second step after this handler's callbacks, whatever onSucc
						// decided.
						RequestMyPay();

						super.onFinish();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {

						try {
							CommUtil.closeProgress();
							LogTag.i(MyPayActivity.this, "email onFail: ");
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_fail));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Second step: fetches the plan's free-resource list. Unlike the other steps, it checks
	 * getAnswerCode rather than getRespCode. Codes 0001 to 0004 and 9999 each map to their own
	 * toast, while any other code or a null response closes the dialog silently.
	 */
	private void RequestMyPay() {
		clearParams();
		// 发送请求
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		// 接口参数
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00009");
		getParams_2().put("BIPCode", "BIPHB009");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put(
				"UserNumber",
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));
		// 查询请求
		getHttpXX().post(
				this,
				getServerUrl() + "outSystem/forwardPadService",
				getParams_2(),
				new MyHttpResponseHandler<ResPlanAllownceInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResPlanAllownceInfo responce) {
						if (responce != null
								&& "0000".equals(responce.getAnswerCode())) {
							LogTag.i(MyPayActivity.this, "我的消费 onSucc: "
									+ responce.getAnswerCode() + "--"
									+ responce.getDesc());
							// Only a "0000" answer updates the usage views. Because initMyPay runs
							// before the toast, an exception while parsing the list stops the
							// toast and the closeProgress call after it.
							initMyPay(responce);
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_succ));

						} else if (responce != null
								&& "0001".equals(responce.getAnswerCode())) {
							ToastUtil.showLong(MyPayActivity.this, "号码不存在");
						} else if (responce != null
								&& "0002".equals(responce.getAnswerCode())) {
							ToastUtil.showLong(MyPayActivity.this, "用户状态不正确");
						} else if (responce != null
								&& "0003".equals(responce.getAnswerCode())) {
							ToastUtil.showLong(MyPayActivity.this, "非3G用户");
						} else if (responce != null
								&& "0004".equals(responce.getAnswerCode())) {
							ToastUtil.showLong(MyPayActivity.this, "用户无免费资源");
						} else if (responce != null
								&& "9999".equals(responce.getAnswerCode())) {
							ToastUtil.showLong(MyPayActivity.this, "其他错误");
						}
						CommUtil.closeProgress();
					}

					@Override
					public void onFinish() {

						// Starts the third step, which in turn starts the fourth from its own
						// onFinish.
						requestLeft_UnUse();

						super.onFinish();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {

						try {
							CommUtil.closeProgress();
							LogTag.i(MyPayActivity.this, "email onFail: ");
							ToastUtil.showLong(MyPayActivity.this,
									getString(R.string.request_fail));

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Adds up free totals, used and remaining amounts per category across every entry in the list.
	 * Each entry can match at most one if-block because the FlowType codes compared are all
	 * distinct. Types not listed, including an empty type defaulted to "0", add nothing. An empty
	 * list leaves every sum at 0.0.
	 */
	private void initMyPay(ResPlanAllownceInfo response) {

		Double totalFlowCount = 0.0;
		Double leftFlowCount = 0.0;
		Double usedFlowCount = 0.0;
		Double totalFlowPercent = 0.00;

		Double totalMsgCount = 0.0;
		Double leftMsgCount = 0.0;
		Double usedMsgCount = 0.0;
		Double totalMsgPercent = 0.00;

		Double totalCallPayCount = 0.0;
		Double leftCallPayCount = 0.0;
		Double usedCallPayCount = 0.0;
		Double totalCallPayPercent = 0.00;
		for (int i = 0; i < response.getFlowInfList().size(); i++) {
			// FlowType 01,13: data; 04,08: SMS; 02,03,09,10,11,12,14: calls

			String FlowType = response.getFlowInfList().get(i).getFlowInf()
					.getFlowType();
			String FreeTotle = response.getFlowInfList().get(i).getFlowInf()
					.getFreeTotle();
			String FreeUsed = response.getFlowInfList().get(i).getFlowInf()
					.getFreeUsed();
			String FreeLeavings = response.getFlowInfList().get(i).getFlowInf()
					.getFreeLeavings();
			// A null or empty value becomes "0". A non-numeric string reaches parseDouble and
			// throws NumberFormatException.
			if (FlowType == null || FlowType.length() == 0) {
				FlowType = "0";
			}
			if (FreeTotle == null || FreeTotle.length() == 0) {
				FreeTotle = "0";
			}
			if (FreeUsed == null || FreeUsed.length() == 0) {
				FreeUsed = "0";
			}
			if (FreeLeavings == null || FreeLeavings.length() == 0) {
				FreeLeavings = "0";
			}
			// Types 01 and 13 feed the same data sums; for example, entries 01 with FreeTotle 1024
			// and 13 with FreeTotle 2048 give totalFlowCount 3072.
			if (FlowType.equals("01")) {
				totalFlowCount = totalFlowCount + Double.parseDouble(FreeTotle);
				leftFlowCount = leftFlowCount
						+ Double.parseDouble(FreeLeavings);
				usedFlowCount = usedFlowCount + Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("13")) {
				totalFlowCount = totalFlowCount + Double.parseDouble(FreeTotle);
				leftFlowCount = leftFlowCount
						+ Double.parseDouble(FreeLeavings);
				usedFlowCount = usedFlowCount + Double.parseDouble(FreeUsed);

			}
			// Types 04 and 08 both add to the SMS sums in the same way.
			if (FlowType.equals("04")) {
				totalMsgCount = totalMsgCount + Double.parseDouble(FreeTotle);
				leftMsgCount = leftMsgCount + Double.parseDouble(FreeLeavings);
				usedMsgCount = usedMsgCount + Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("08")) {
				totalMsgCount = totalMsgCount + Double.parseDouble(FreeTotle);
				leftMsgCount = leftMsgCount + Double.parseDouble(FreeLeavings);
				usedMsgCount = usedMsgCount + Double.parseDouble(FreeUsed);

			}
			// Seven separate blocks, for 02, 03, 09, 10, 11, 12 and 14, all add to the same call
			// sums; any of them can be changed or removed without affecting the others.
			if (FlowType.equals("02")) {
				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("03")) {

				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("09")) {
				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("10")) {
				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("11")) {
				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("12")) {
				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}
			if (FlowType.equals("14")) {
				totalCallPayCount = totalCallPayCount
						+ Double.parseDouble(FreeTotle);
				leftCallPayCount = leftCallPayCount
						+ Double.parseDouble(FreeLeavings);
				usedCallPayCount = usedCallPayCount
						+ Double.parseDouble(FreeUsed);

			}

		}
		System.out.println("流量总和：" + totalFlowCount);
		System.out.println("流量剩余：" + leftFlowCount);
		System.out.println("流量已用：" + usedFlowCount);
		System.out.println("短信总和：" + totalMsgCount);
		System.out.println("短信剩余：" + leftMsgCount);
		System.out.println("短信已用：" + usedMsgCount);
		System.out.println("通话总和：" + totalCallPayCount);
		System.out.println("通话剩余：" + leftCallPayCount);
		System.out.println("通话已用：" + usedCallPayCount);
		// The cast truncates: 300 used of 1024 gives 29.29, which becomes 29. When a total and its
		// used sum are both 0, 0.0/0.0 is NaN, and (int) NaN is 0, so an empty category shows 0.
		int iPersentFlow = (int) ((usedFlowCount / totalFlowCount) * 100);
		int iPersentMsg = (int) ((usedMsgCount / totalMsgCount) * 100);
		int iPersentCall = (int) ((usedCallPayCount / totalCallPayCount) * 100);

		// THB00009 gives data in KB (PlanAdapter divides by 1024 too); setFlowFloat takes MB.
		txtFlowLeft.setText("剩余" + CommUtil.setFlowFloat(String.valueOf(leftFlowCount / 1024)));
		txtFlowUse.setText("已用" + CommUtil.setFlowFloat(String.valueOf(usedFlowCount / 1024)));
		// The counts are Doubles, so the text carries a decimal point, for example 剩余50.0条 for 50
		// messages.
		txtMsgLeft.setText("剩余" + leftMsgCount + "条");
		txtMsgUse.setText("已用" + usedMsgCount + "条");
		txtCallLeft.setText("剩余" + leftCallPayCount + "分钟");
		txtCallUse.setText("已用" + usedCallPayCount + "分钟");
		// The first argument is the truncated percentage from above, between 0 and 100 whenever
		// used does not exceed total.
		progressbar_flow.setProgress(iPersentFlow, 0);
		progressbar_msg.setProgress(iPersentMsg, 1);
		progressbar_call.setProgress(iPersentCall, 2);

	}

}
