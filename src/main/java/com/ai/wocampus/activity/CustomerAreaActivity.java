/*
 * Shows a list of activities fetched from the server and opens one as a web page when it is
 * tapped. onCreate looks up the ListView before initData posts the list request with activityType
 * "1". A "0000" reply stores the returned list in m_lstCustAreaList and binds it through
 * CustAreaListInfoAdapter. A tap reads the activity URL from that same stored list and passes it
 * to CustomerDetailActivity as "Send_Data1".
 */
package com.ai.wocampus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.CustomerAreaInfo;
import com.ai.wocampus.entity.CustomerAreaList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class CustomerAreaActivity extends BaseActivity 
{	
	private ListView lvCustomerArea=null;
	/**
	 * Holds the list from the last successful reply and stays null until then; both the adapter
	 * and the click handler read from it.
	 */
	private List<CustomerAreaInfo>m_lstCustAreaList = null;
	
	//列表项点击
	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> av, View v, int position, long id)
		{
			Log.e("RecordList", "a:"+position);		
			// The position is used directly as an index into m_lstCustAreaList, because the
			// adapter shows that list in order.
			CustomerArea_Sele(position);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_area);
		setTitle(R.string.customerarea);
		
		initBack();
		initView();
		initData();
	}
	
	//数据初始化
	private void initData()
	{
		clearParams();
		// Here the dialog is shown before the request is posted rather than in onStart, and it is
		// closed in onFinish.
		CommUtil.showProgressDialog(CustomerAreaActivity.this, getString(R.string.send_request));
		getParams_2().put("activityType", "1");
		getHttpXX().post(CustomerAreaActivity.this, getServerUrl()+ "activity/list", getParams_2(),new MyHttpResponseHandler<CustomerAreaList>() {

			@Override
			public void onStart() {
				super.onStart();				
			}

			@Override
			public void onSucc(int resCode, Header[] header, CustomerAreaList responce) {
				// Any other reply leaves the list without an adapter and only shows the failure
				// toast.
				if(responce!=null && "0000".equals(responce.getRspCode()))
				{
					m_lstCustAreaList = responce.getActivityList();
					HospSele_SetData();
				}
				else
				{
					ToastUtil.showLong( CustomerAreaActivity.this,getString(R.string.request_fail));
				}				
			}

			@Override
			public void onFinish() {
				super.onFinish();
				CommUtil.closeProgress();
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(CustomerAreaActivity.this, "onFail: " + throwable.getMessage());
					ToastUtil.showLong(CustomerAreaActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	//数据显示
	private void HospSele_SetData()
	{
		// A fresh adapter wraps the list on every successful reply and replaces any earlier one.
		lvCustomerArea.setAdapter(new CustAreaListInfoAdapter(this,m_lstCustAreaList,""));
		lvCustomerArea.invalidateViews();
	}
	
	//控件初始化
	public void initView() 
	{
		super.initView();
		lvCustomerArea=(ListView)findViewById(R.id.lvCustomerArea);
		lvCustomerArea.setOnItemClickListener(mRegClickListener);	
	}
	
	//客户详细
	private void CustomerArea_Sele(int nIndex)
	{		
		Intent it = new Intent(this, CustomerDetailActivity.class);
		// nIndex is the tapped row position, so it matches the list index of the entry whose URL
		// is sent.
		it.putExtra("Send_Data1", m_lstCustAreaList.get(nIndex).getactivityUrl());
		startActivity(it);
	}

	@Override
	protected void onDestroy() 
	{
		CloseKeyboard();
		super.onDestroy();
	}

	/**
	 * Adapter over the stored activity list. The list passed in must be non-null, because getCount
	 * calls size() on it, and getItem and getItemId both return the position itself rather than
	 * the list entry.
	 */
	public class CustAreaListInfoAdapter extends BaseAdapter 
	{

		private Context mContext;
		private List<CustomerAreaInfo> lstCustArea;
		private LayoutInflater mInflater;
		private String m_strCurDepId="";
		public CustAreaListInfoAdapter(Context context, List<CustomerAreaInfo> lsthosp,String strDepId) 
		{
			mContext = context;
			lstCustArea = lsthosp;
			mInflater = LayoutInflater.from(context);
			m_strCurDepId=strDepId;
		}

		public int getCount() {
			return lstCustArea.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			
			// Rows are inflated once and their views cached in a ViewHolder tag; recycled rows
			// reuse the cached views and only have their text replaced.
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.item_customerarea_info, null);
				holder = new ViewHolder();
				holder.tvCustAreaName = (TextView) convertView
						.findViewById(R.id.tvCustAreaName);
				holder.tvCustAreaDesc = (TextView) convertView
						.findViewById(R.id.tvCustAreaDesc);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivCustAreaIcon);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Only the name and summary are written into each row.
			holder.tvCustAreaName.setText(lstCustArea.get(position).getactivityName());
			holder.tvCustAreaDesc.setText(lstCustArea.get(position).getactivitySummary());			
			
			return convertView;
		}

		class ViewHolder {
			TextView tvCustAreaName;
			TextView tvCustAreaDesc;
			ImageView ivIcon;
			Button btDesc;
		}
	}
}
