/*
 * Shows a list of campaign entries and opens the tapped entry's link through an ACTION_VIEW
 * intent. The field m_lstDepartList is the shared state: initData and the success callback of
 * initDataFrom assign it, HospSele_SetData wraps it in a fresh DepartListInfoAdapter, and the
 * click listener indexes into it by row position. initView must run before either data step,
 * because HospSele_SetData uses lvWoCool.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Lists campaign entries in a ListView; onCreate fills it with one built-in entry, and
 * initDataFrom then replaces it with the server's activity list.
 */
public class WoCoolActivity extends BaseActivity {

	private ListView lvWoCool = null;

	/**
	 * Replaced as a whole, never edited in place, so the adapter and the click handler read the
	 * same list after each refresh.
	 */
	private List<CustomerAreaInfo> m_lstDepartList = null;

	/**
	 * 列表项点击监听
	 */
	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e("RecordList", "a:" + position);
			// The row position is used directly as an index into m_lstDepartList, since the
			// adapter shows that list in order.
			BoutiqueApp_RunApp(position);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wocool);
		setTitle(R.string.wo_cool);
		initBack();
		initView();
		// initData runs before the request so the built-in entry shows while waiting; if the
		// request fails, that entry stays.
		initData();
		initDataFrom();
	}

	private void initData() {
		m_lstDepartList = new ArrayList<CustomerAreaInfo>();
		CustomerAreaInfo hd = new CustomerAreaInfo();
		hd.setactivityName("免打扰");
		hd.setactivitySummary("免打扰业务是一种新型通信业务,当您在休息,开会,开车等您不方便接听电话时候不接听电话。");
		m_lstDepartList.add(hd);
		HospSele_SetData();
	}

	/**
	 * 请求客户活动信息
	 */
	private void initDataFrom() {
		// The request parameters are reset before activityType is added.
		clearParams();

		// Opened here before posting and closed in onFinish, whether the request succeeded or
		// failed.
		CommUtil.showProgressDialog(this, getString(R.string.send_request));// 显示进度条

		// 设置参数
		getParams_2().put("activityType", "0");

		//请求数据
		getHttpXX()
				.post(this,
						getServerUrl() + "activity/list",
						getParams_2(),
						new MyHttpResponseHandler<CustomerAreaList>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onSucc(int resCode, Header[] header,
									CustomerAreaList responce) {
								// A null response or any rspCode other than "0000" counts as
								// failure: a toast is shown and the current list is kept.
								if (responce == null
										|| !"0000".equals(responce.getRspCode())) {
									ToastUtil
											.showLong(
													WoCoolActivity.this,
													WoCoolActivity.this
															.getString(R.string.request_fail));
								} else {
									// For example, a reply with three activities leaves three rows
									// and drops the built-in entry.
									m_lstDepartList = responce
											.getActivityList();

									HospSele_SetData();
								}
							}

							@Override
							public void onFinish() {
								super.onFinish();
								CommUtil.closeProgress();// 关闭进度条
							}

							@Override
							public void onFail(int resCode, Header[] header,
									byte[] responce, Throwable throwable) {
								// Any exception from logging or the toast is caught and printed so
								// it does not escape the callback.
								try {
									LogTag.i(WoCoolActivity.this,
											"onFail: " + throwable.getMessage());

									ToastUtil
											.showLong(
													WoCoolActivity.this,
													WoCoolActivity.this
															.getString(R.string.request_fail));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						});
	}

	/**
	 * 更新列表信息
	 */
	private void HospSele_SetData() {
		// A new adapter is built on every refresh instead of notifying the old one.
		lvWoCool.setAdapter(new DepartListInfoAdapter(this, m_lstDepartList,
				""));
		lvWoCool.invalidateViews();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		super.initView();
		lvWoCool = (ListView) findViewById(R.id.lvWoCool);
		// 绑定监听
		lvWoCool.setOnItemClickListener(mRegClickListener);
	}

	/**
	 * 用浏览器打开活动链接
	 * 
	 * @param nIndex
	 *            活动索引
	 */
	private void BoutiqueApp_RunApp(int nIndex) {
		// 新建intent，准备跳转至浏览器
		Intent intent = new Intent();
		// With ACTION_VIEW and the activity URL as data, the system picks a handler such as a
		// browser.
		intent.setAction(Intent.ACTION_VIEW);

		// 获得索引指向的活动链接
		Uri content_url = Uri.parse(m_lstDepartList.get(nIndex)
				.getactivityUrl());
		intent.setData(content_url);
		// 启动浏览器
		startActivity(intent);
	}

	protected void onDestroy() {
		CloseKeyboard();
		super.onDestroy();
	}

	/**
	 * 活动列表适配器类
	 */
	public class DepartListInfoAdapter extends BaseAdapter {
		/**
		 * Holds the caller's list reference; getCount and getView read it on each call.
		 */
		private LayoutInflater mInflater;
		private List<CustomerAreaInfo> lstWoCool;
		private Context mContext;
		private String m_strCurDepId = "";

		public DepartListInfoAdapter(Context c,
				List<CustomerAreaInfo> lsthosp, String strCurId) {
			mContext = c;
			lstWoCool = lsthosp;
			mInflater = LayoutInflater.from(mContext);
			m_strCurDepId = strCurId;
		}

		public int getCount() {
			return lstWoCool.size();
		}

		public Object getItem(int position) {
			// Returns the boxed position rather than the entry.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches child views only for a new row; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.item_wocool_info, null);
				holder = new ViewHolder();
				holder.tvWoCoolName = (TextView) convertView
						.findViewById(R.id.tvWoCoolName);
				holder.tvWoCoolDesc = (TextView) convertView
						.findViewById(R.id.tvWoCoolDesc);
				holder.ivIcon = (ImageView) convertView
						.findViewById(R.id.ivWoCoolIcon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Text is set on every call because a recycled row still shows its previous entry.
			holder.tvWoCoolName.setText(lstWoCool.get(position)
					.getactivityName());
			holder.tvWoCoolDesc.setText(lstWoCool.get(position)
					.getactivitySummary());

			return convertView;
		}

		class ViewHolder {
			TextView tvWoCoolName, tvWoCoolDesc;
			Button btDesc;

			ImageView ivIcon;
		}
	}
}
