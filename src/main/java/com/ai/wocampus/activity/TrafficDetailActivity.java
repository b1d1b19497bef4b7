/*
 * Lists the user's data usage by type in a ListView: a single "sending request" placeholder row is
 * shown, then replaced when the reply arrives. speclist is the one list the adapter shows. It is
 * cleared and refilled on each outcome and then pushed back to the adapter, followed by a redraw.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.FlowDetailListAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.FlowDetailList;
import com.ai.wocampus.entity.FlowInfList;
import com.ai.wocampus.entity.FlowShareInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TrafficDetailActivity extends BaseActivity {

	private FlowDetailListAdapter m_adapFlowDetailList = null;

	private ListView TrafficList;
	/**
	 * Rows backing the adapter; every callback rebuilds it in place.
	 */
	private List<FlowShareInfo> speclist;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trafficdetail);
		initBack();
		initView();
		initTrafficData();
	}
	private void initTrafficData() {
		speclist = new ArrayList<FlowShareInfo>();

		// The loop runs exactly once and adds a single placeholder row with zero amounts.
		for (int i = 0; i < 1; i++) {
			FlowShareInfo info = new FlowShareInfo(
					getResources().getString(R.string.send_request),
					"0",
					"0",
					"0");
			speclist.add(info);
		}
		
		m_adapFlowDetailList = new FlowDetailListAdapter(TrafficDetailActivity.this, speclist);
		TrafficList.setAdapter(m_adapFlowDetailList);
		
		// Sent only after the adapter is attached, so the callbacks can always update it.
		requestTrafficDetail();
	}
	
	private void requestTrafficDetail() {
		
		// Empties the shared parameter map before this request's keys are added.
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00010");
		getParams_2().put("BIPCode", "BIPHB010");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this,"mobileno",""));

		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<FlowDetailList>() {
					@Override
					public void onSucc(int resCode, Header[] header,
							FlowDetailList responce) {
						CommUtil.closeProgress();
						
						// Failure is a null response or a code other than "0000" or "00"; the list
						// is then emptied rather than left showing the placeholder.
						if (responce == null 
								|| (!"0000".equals(responce.getRespCode()) 
								&& !"00".equals(responce.getRespCode()))) {
							speclist.clear();
							m_adapFlowDetailList.SetDetailList(speclist);
							TrafficList.invalidateViews();
							
							
							ToastUtil.showLong(TrafficDetailActivity.this,
									getString(R.string.request_fail));
							
							return;
						}
						
						// A present but empty list gives no rows and a "no record" toast. A
						// missing list instead gives one "no data" row.
						if( responce.getFlowInfList() != null )
						{
							speclist.clear();
							List<FlowInfList> lst = responce.getFlowInfList();
							for( int i = 0; i < lst.size(); i++ )
							{
								//计算第 i 项已用流量大小
								float fUsed = Float.parseFloat(lst.get(i).getFlowInf().getFreeTotle()) -
										Float.parseFloat(lst.get(i).getFlowInf().getFreeShare());
								FlowShareInfo info = new FlowShareInfo(
										CommUtil.getFlowType(lst.get(i).getFlowInf().getFlowType()),
										lst.get(i).getFlowInf().getFreeTotle(),
										lst.get(i).getFlowInf().getFreeShare(), 
										new DecimalFormat("0.00").format(fUsed));
								speclist.add(info);
							}
							m_adapFlowDetailList.SetDetailList(speclist);
							TrafficList.invalidateViews();							
							if(lst.size() == 0){
								ToastUtil.showLong(TrafficDetailActivity.this,
										getString(R.string.no_record));
							}
						}
						else
						{
							speclist.clear();
							for (int i = 0; i < 1; i++) {
								FlowShareInfo info = new FlowShareInfo(
										getResources().getString(R.string.flow_detail_no_data),
										"0",
										"0",
										"0");
								speclist.add(info);
							}
							m_adapFlowDetailList.SetDetailList(speclist);
							TrafficList.invalidateViews();
						}
					}

					// A network failure also empties the list and shows the failure toast.
					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try{
							CommUtil.closeProgress();
							LogTag.i(TrafficDetailActivity.this, "register fail: ");
							
							speclist.clear();
							m_adapFlowDetailList.SetDetailList(speclist);
							TrafficList.invalidateViews();
							
							ToastUtil.showLong(TrafficDetailActivity.this,
									getString(R.string.request_fail));
						}
						catch(Exception e ){
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Closes the dialog again at the end, covering outcomes that did not close
						// it earlier.
						CommUtil.closeProgress();
					}

				});
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("流量明细");
		TrafficList = (ListView) findViewById(R.id.traffic_detail_list);
	}

}
