/*
 * Shows the remaining allowances of the plan for the mobile number stored in preferences under
 * "mobileno". onCreate binds the views and then calls requestPlan, which posts a fixed set of
 * routing codes plus that number to the server's forwarding endpoint. The callback turns the
 * returned flow-info list into a PlanAdapter on the list view, or shows a failure toast. The
 * progress dialog opened before the post is closed in both the success and the failure paths.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.PlanAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResPlanAllownceInfo;
import com.ai.wocampus.entity.ResPlanAllownceItem;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class PlanAllowanceActivity extends BaseActivity{
	private ListView lvPlan;
	private TextView tvPhone;
	/**
	 * Holds the list from the last accepted response; each success replaces it rather than adding
	 * to it.
	 */
	private List<ResPlanAllownceItem> flowInfoList;
	String temp="{\"AnswerCode\":\"0000\",\"Desc\":\"成功\",\"FlowInfList\":" +
			"[{\"FlowInf\":{\"FlowType\":\"21\",\"FreeTotle\":\"1800\",\"FreeUsed\":\"0\",\"FreeLeavings\":\"1800\"}}," +
			"{\"FlowInf\":{\"FlowType\":\"01\",\"FreeTotle\":\"40.0\",\"FreeUsed\":\"0.0\",\"FreeLeavings\":\"40.0\"}}," +
			"{\"FlowInf\":{\"FlowType\":\"03\",\"FreeTotle\":\"5\",\"FreeUsed\":\"0\",\"FreeLeavings\":\"5\"}}," +
			"{\"FlowInf\":{\"FlowType\":\"02\",\"FreeTotle\":\"260\",\"FreeUsed\":\"0\",\"FreeLeavings\":\"260\"}}," +
			"{\"FlowInf\":{\"FlowType\":\"05\",\"FreeTotle\":\"3\",\"FreeUsed\":\"0\",\"FreeLeavings\":\"3\"}}," +
			"{\"FlowInf\":{\"FlowType\":\"06\",\"FreeTotle\":\"5\",\"FreeUsed\":\"0\",\"FreeLeavings\":\"5\"}}]}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planallowance);
		initBack();
		setTitle("套餐余量");
		initView();
		// Must run after initView, because the success callback writes into lvPlan.
		requestPlan();
	}
	
	@Override
	public void initView() {
		super.initView();
		tvPhone=(TextView) findViewById(R.id.tv_mobile_no);
		lvPlan=(ListView) findViewById(R.id.lv_plan);
		// Shows an empty string when no number has been stored yet.
		tvPhone.setText(ConfigurationData.getInstance().readSpDataString(this,"mobileno", ""));
	}
	
	/**
	 * 获取套餐当前账单
	 */
	public void requestPlan(){
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00009");
		getParams_2().put("BIPCode", "BIPHB009");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		// The number queried is the same stored value shown in tvPhone; if none is stored, an
		// empty value is sent.
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this,"mobileno", ""));
		
		this.getHttpXX().post(this, this.getServerUrl()+"outSystem/forwardPadService", getParams_2(),
				new MyHttpResponseHandler<ResPlanAllownceInfo>() {
					@Override
					public void onSucc(int resCode, Header[] header,
							ResPlanAllownceInfo responce) {
						// Both "0000" and "00" count as success; a null response or any other code
						// falls through to the failure toast.
						if (responce != null && ("0000".equals(responce.getAnswerCode())
								|| "00".equals(responce.getAnswerCode()))) {
							LogTag.i(PlanAllowanceActivity.this, "requestPlan onSucc: " + responce.getDesc()+"--"+responce.getAnswerCode()+"--");
							flowInfoList = responce.getFlowInfList();
							PlanAdapter adapter = new PlanAdapter(PlanAllowanceActivity.this,lvPlan,flowInfoList);
							lvPlan.setAdapter(adapter);
							adapter.notifyDataSetInvalidated();
							CommUtil.closeProgress();
						}else{
							CommUtil.closeProgress();
							ToastUtil.showLong(PlanAllowanceActivity.this, getString(R.string.request_fail));
						}
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
								CommUtil.closeProgress();
								// throwable.getMessage() runs inside the try, so any exception
								// raised while logging or toasting is caught and printed rather
								// than escaping the callback.
								LogTag.i(PlanAllowanceActivity.this, "requestPlan onFail: " + throwable.getMessage());
								ToastUtil.showLong(PlanAllowanceActivity.this, getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}

}
