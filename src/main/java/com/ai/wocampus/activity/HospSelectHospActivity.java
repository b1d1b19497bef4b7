/*
 * Lists hospitals fetched from the server so the user can pick one, marking the hospital passed in
 * as Send_Data1 with a check icon. initData posts the request and shows a progress dialog from
 * onStart. On a non-null list, HospSele_SetData appends a fixed '更多医院选择' entry and attaches
 * HospListInfoAdapter. The adapter styles the last row's button as '人工服务' and every other row's as
 * '简介', which opens a dialog with the hospital's description. Tapping any row but the last
 * finishes with result code 20000 and the hospital's ID and name in Send_Data1 and Send_Data2.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.HospInfo;
import com.ai.wocampus.entity.HospList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.view.MessageView;

import java.util.List;

import org.apache.http.Header;

public class HospSelectHospActivity extends BaseActivity {

	private final int Hosp_SeletStep_Disease = 4;

	private Button reg_btn = null;
	private ListView lvHospSelect = null;
	private List<HospInfo> m_lstHospList = null;

	private boolean bSeleHosp = false;
	private boolean bSeleDepart = false;
	private boolean bSeleDoctor = false;
	private boolean bSeleTime = false;
	private boolean bSeleDesc = false;

	/**
	 * ID of the hospital already chosen, from the Send_Data1 extra; rows whose ID matches it,
	 * ignoring case, get the check icon.
	 */
	private String m_strCurId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospselect_hosp);
		m_strCurId = this.getIntent().getStringExtra("Send_Data1");
		setTitle(R.string.hosp_sele);
		initBack();
		initView();
		initData();
	}

	// 获取医院列表
	private void initData() {
		clearParams();
		// No query string is added; the request path is the base from get116114Path() plus
		// hospital/aquireHospitalList.action.
		String strPath = get116114Path();
		strPath += "hospital" + "/aquireHospitalList.action";
		getHttpXX().post(this, strPath,
				getParams_2(), new MyHttpResponseHandler<HospList>() {
					@Override
					public void onStart() {
						// The dialog opens when the request starts and is closed in onSucc, onFail
						// and onFinish, covering each way the request can end.
						super.onStart();
						// 显示进度
						CommUtil.showProgressDialog(HospSelectHospActivity.this, getString(R.string.send_request));
					}

					@Override
					public void onSucc(int statusCode, Header[] headers, HospList info) {
						CommUtil.closeProgress();
						// A null response or null list leaves the list empty and shows no error.
						if (info != null) {
							if (info.getList() != null) {								
								m_lstHospList = info.getList();
								HospSele_SetData();
							}
						}
					}

					@Override
					public void onFail(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						try {
							// 关闭进度条
							CommUtil.closeProgress();
							// 请求失败的处理
							LogTag.i(HospSelectHospActivity.this, "register fail: ");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// 关闭进度条
						CommUtil.closeProgress();
					}
				});
	}

	private void HospSele_SetData() {
		// 最后面加上一个更多医院选择
		HospInfo hi = new HospInfo();
		hi.setHospital_name("更多医院选择");
		hi.setHospital_id("99999999");
		hi.setHospital_des("更多医院选择");
		// Added after the server entries, so it is the last row; the adapter finds it by position
		// size - 1, not by its ID.
		m_lstHospList.add(hi);
		lvHospSelect.setAdapter(new HospListInfoAdapter(
				HospSelectHospActivity.this, m_lstHospList, m_strCurId));
	}

	@Override
	public void initView() {
		super.initView();
		lvHospSelect = (ListView) findViewById(R.id.lvHosp_select);
		// Selection is handled by the per-row click listener set in getView; this item listener
		// only logs.
		lvHospSelect.setOnItemClickListener(mRegClickListener);
	}

	@Override
	protected void onDestroy() {
		CloseKeyboard();
		super.onDestroy();
	}

	// 列表项点击监听器
	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Log.e("RecordList", "a:" + position);
			
		}
	};

	/**
	 * Holds a row's child views in its tag so recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView tvHospName;
		ImageView ivIconCheck;
		Button btDesc;
	}

	public class HospListInfoAdapter extends BaseAdapter {
		private Context mContext;
		private List<HospInfo> lstHosp;
		private LayoutInflater mInflater;
		private String strcurID = "";

		public HospListInfoAdapter(Context context, List<HospInfo> lsthosp, String mcurID) {
			mContext = context;
			lstHosp = lsthosp;
			strcurID = mcurID;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return lstHosp.size();
		}

		@Override
		public Object getItem(int pos) {
			// Returns the position, not the HospInfo; use lstHosp to get the entry.
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_hospinfo, null);
				holder = new ViewHolder();
				holder.tvHospName = (TextView) convertView.findViewById(R.id.tvHospName);
				holder.ivIconCheck = (ImageView) convertView
						.findViewById(R.id.ivHospCheck);
				
				holder.btDesc = (Button) convertView.findViewById(R.id.btHospDesc);
				
				convertView.setTag(holder); // 将Holder存储到convertView中
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvHospName.setText(lstHosp.get(position).getHospital_name());
			// equalsIgnoreCase is false for a null hospital ID, so such rows stay unchecked.
			if (strcurID.equalsIgnoreCase(lstHosp.get(position).getHospital_id())) {
				//已选中
				holder.ivIconCheck.setVisibility(View.VISIBLE);
			} else {
				//未选中
				holder.ivIconCheck.setVisibility(View.GONE);
			}

			// Both branches set width, background and text because rows are recycled; without the
			// else, a view last used for the final row would keep the wider '人工服务' button.
			// Example: at density 2.0 the last row's button is 150 px wide and the others are 100
			// px.
			if (position == lstHosp.size() - 1) {
				//最后一个，人工服务
				RelativeLayout.LayoutParams lpbar = (RelativeLayout.LayoutParams) holder.btDesc.getLayoutParams();
				// The width is changed on the button's existing layout params, which must be
				// RelativeLayout params or the cast throws ClassCastException.
				lpbar.width = (int) (75 * CommUtil.getDensity());
				holder.btDesc.setBackgroundResource(R.drawable.hosp_manserver_bk);
				holder.btDesc.setText("人工服务");
			} else {
				RelativeLayout.LayoutParams lpbar = (RelativeLayout.LayoutParams) holder.btDesc.getLayoutParams();
				lpbar.width = (int) (50 * CommUtil.getDensity());
				holder.btDesc.setBackgroundResource(R.drawable.hosp_desc_bk);
				holder.btDesc.setText("简介");
			}
			
			// Listeners are set on each bind so a recycled row captures the current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("HospSele", "onclick22");
					HospSele_HospSele(position);
				}
			});

			holder.btDesc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("HospSele", "onclick");
					HospSele_HospDesc(position);
				}
			});
								
			return convertView;
		}
		
		/**
		 * 
		 * 方法说明: 加载指定医院的简介
		 * 方法参数: @param nIndex
		 * 方法返回: void
		 */
		private void HospSele_HospDesc(int nIndex) {
			// The appended last row has no real description, so its button opens no dialog.
			if (nIndex == lstHosp.size() - 1) return;
			MessageView mmaDialog = new MessageView(mContext, lstHosp.get(nIndex).getHospital_des(), lstHosp.get(nIndex).getHospital_name(), null);
			mmaDialog.show();
		}
		
		/**
		 * 
		 * 方法说明: 选择了哪个医院
		 * 方法参数: @param nIndex
		 * 方法返回: void
		 */
		private void HospSele_HospSele(int nIndex) {
			// 最后一项（人工服务）不返回结果
			if (nIndex != lstHosp.size() - 1) {
				// For server rows only, the result carries the hospital ID in Send_Data1 and the
				// name in Send_Data2 under code 20000, and finish returns it to the starting
				// activity.
				Intent it = new Intent();
				it.putExtra("Send_Data1", lstHosp.get(nIndex).getHospital_id());
				it.putExtra("Send_Data2", lstHosp.get(nIndex).getHospital_name());
				HospSelectHospActivity.this.setResult(20000, it);
				HospSelectHospActivity.this.finish();
			}
		}

	}

}
