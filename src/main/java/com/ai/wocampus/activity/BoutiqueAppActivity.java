/*
 * Shows a list of activities fetched from the server and opens the tapped item's URL with a view
 * intent. onCreate sets the layout, title and back button, and initView wires the ListView and its
 * click listener. initData then posts the request. A response whose code is "0000" stores its list
 * in m_lstDepartList and binds it through a new adapter. Taps index that same list, so row
 * positions and list entries always line up. A progress dialog opened before the request is closed
 * in onFinish whether the call succeeds or fails.
 */
package com.ai.wocampus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class BoutiqueAppActivity extends BaseActivity {

	private ListView lvBoutiApp = null;
	
	private List<CustomerAreaInfo> m_lstDepartList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boutiqueapp);

		setTitle(R.string.boutiqueapp);

		// 设置返回点击事件
		initBack();
		// 获取控件
		initView();
		// 初始化页面数据
		initData();
	}

	/**
	 * @Description 获取活动列表
	 */
	private void initData() {
		// Reassigns the shared params field so keys from an earlier request are not reused.
		clearParams();

		CommUtil.showProgressDialog(this, getString(R.string.send_request));

		getParams_2().put("activityType", "0");

		this.getHttpXX().post(
				BoutiqueAppActivity.this,
				this.getServerUrl() + "activity/list", getParams_2(),
				new MyHttpResponseHandler<CustomerAreaList>() {

					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSucc(int resCode, Header[] header,
							CustomerAreaList responce) {
						// "0000" is the success code; a null body or any other code shows the
						// failure toast and leaves the current list as it was.
						if (responce != null
								&& "0000".equals(responce.getRspCode())) {
								
							m_lstDepartList = responce.getActivityList();
							HospSele_SetData();

						} else {

							ToastUtil.showLong(BoutiqueAppActivity.this,
									getString(R.string.request_fail));
						}

					}

					@Override
					public void onFinish() {
						// Runs after success or failure, so the dialog from initData is always
						// dismissed.
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						// Any exception while logging, such as from a null throwable, is caught so
						// the failure handler itself does not throw.
						try {
							LogTag.i(BoutiqueAppActivity.this, "onFail: "
									+ throwable.getMessage());
							ToastUtil.showLong(BoutiqueAppActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	private void HospSele_SetData() {

		// A fresh adapter is built for each successful response, over the same list object the
		// click handler reads.
		lvBoutiApp.setAdapter(new DepartListInfoAdapter(this, m_lstDepartList,
				""));
		lvBoutiApp.invalidateViews();
	}
	

	public void initView() {
		super.initView();

		lvBoutiApp = (ListView) findViewById(R.id.lvBoutiApp);
		lvBoutiApp.setOnItemClickListener(mRegClickListener);

	}

	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() {

		// position indexes m_lstDepartList directly, matching the adapter's row order; for
		// example, tapping the third row opens entry 2.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			Log.e("RecordList", "a:" + position);

			BoutiqueApp_RunApp(position);

		}

	};

	private void BoutiqueApp_RunApp(int nIndex) {

		// ACTION_VIEW with the item's URL lets the system choose an app that can show it, such as
		// a browser for an http link.
		Intent intent = new Intent();
		
		 intent.setAction(Intent.ACTION_VIEW);   
		 Uri content_url = Uri.parse(m_lstDepartList.get(nIndex).getactivityUrl());   
		 intent.setData(content_url);   
		 startActivity(intent);
	}

	// ---------------------------------------------------------------------------------------------------------------
	// 适配器（数据绑定)
	public class DepartListInfoAdapter extends BaseAdapter {

		private Context mContext;
		private List<CustomerAreaInfo> lstCustArea;
		private LayoutInflater mInflater;
		private String m_strCurDepId = "";

		public DepartListInfoAdapter(Context mContext,
				List<CustomerAreaInfo> lsthosp, String m_strCurDepId) {
			this.mContext = mContext;
			this.lstCustArea = lsthosp;
			this.mInflater = LayoutInflater.from(mContext);
			this.m_strCurDepId = m_strCurDepId;

		}

		@Override
		public int getCount() {
			return lstCustArea.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// The holder avoids repeated findViewById calls: views are looked up only when a new
			// row is inflated, and recycled rows get them back from the tag.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.item_customerarea_info, null);
				holder = new ViewHolder();
				holder.tvCustAreaName = (TextView) convertView
						.findViewById(R.id.tvCustAreaName);
				holder.tvCustAreaDesc = (TextView) convertView
						.findViewById(R.id.tvCustAreaDesc);
				holder.ivIcon = (ImageView) convertView
						.findViewById(R.id.ivCustAreaIcon);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the name and summary are set on each row; the icon keeps whatever the row
			// layout defines.
			holder.tvCustAreaName.setText(this.lstCustArea.get(position)
					.getactivityName());
			holder.tvCustAreaDesc.setText(this.lstCustArea.get(position)
					.getactivitySummary());

			return convertView;
		}

		class ViewHolder {
			TextView tvCustAreaName;
			Button btDesc;
			TextView tvCustAreaDesc;
			ImageView ivIcon;
		}
	}

	@Override
	protected void onDestroy() {
		// Schedules the keyboard hide, which then runs 500 ms later on the Timer's thread.
		CloseKeyboard();

		super.onDestroy();
	}

}
