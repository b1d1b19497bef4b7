/*
 * Shows the doctors of one hospital department, fetched from the server, as a pick list and hands
 * the chosen doctor back to the screen that started it. onCreate reads the hospital and department
 * IDs from the Send_Data1 and Send_Data2 extras, then initData posts a request built from them. On
 * a non-null list the response handler calls HospSele_SetData, which puts a fixed '不限' entry first
 * and attaches DoctorListInfoAdapter. A row tap finishes the activity with result code 20002 and
 * that doctor's number and name; the row's button opens a dialog with the doctor's specialty.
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
import com.ai.wocampus.entity.HospDoctorInfo;
import com.ai.wocampus.entity.HospDoctorList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.view.MessageView;

import java.util.List;

import org.apache.http.Header;

public class HospSelectDoctorActivity extends BaseActivity {

	private ListView lvDoctorSelect = null;
	private List<HospDoctorInfo> m_lstDoctorList = null;
	private String strHospID = "";
	private String strDepartID = "";
	/**
	 * Passed to the adapter as the doctor number to mark with a check icon; this activity leaves
	 * it empty.
	 */
	private String m_strCurDepId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospselect_doctor);
		setTitle(R.string.doctor_sele);
		// A missing extra gives null here, and the URL built in initData then carries the text
		// null for that ID.
		strHospID = this.getIntent().getStringExtra("Send_Data1");
		strDepartID = this.getIntent().getStringExtra("Send_Data2");
		// initView runs before initData so lvDoctorSelect is already set when the response handler
		// fills it.
		initBack();
		initView();
		initData();
	}

	// 获取医生列表
	private void initData() {
		clearParams();
		// 显示进度
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		// Example: hospital ID 12 and department 3 give the base path plus
		// hospital/aquireDocList.action?ghtHosID=12&ghtHosDeptID=3; the IDs are appended without
		// URL encoding.
		String strPath = get116114Path();
		strPath += "hospital" + "/aquireDocList.action";
		strPath += "?ghtHosID="+strHospID;
		strPath += "&ghtHosDeptID="+strDepartID;
		// The progress dialog opened above is closed in onSucc, onFail and onFinish, so it goes
		// away however the request ends.
		getHttpXX().post(this, strPath,
				getParams_2(), new MyHttpResponseHandler<HospDoctorList>() {
					@Override
					public void onSucc(int statusCode, Header[] headers, HospDoctorList info) {
						CommUtil.closeProgress();
						// A null response or null list leaves the list view empty and shows no
						// message.
						if (info != null) {
							if (info.getList() != null) {								
								m_lstDoctorList = info.getList();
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
							LogTag.i(HospSelectDoctorActivity.this, "register fail: ");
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
		// This entry is inserted at index 0 of the server list, shifting every real doctor down by
		// one; getView and HospDoctor_HospDesc both treat position 0 as this entry.
		HospDoctorInfo hd = new HospDoctorInfo();
		hd.setDoctor_name("不限");
		hd.setDoctor_no("999999");
		hd.setInput_code("FK");
		m_lstDoctorList.add(0, hd);
		lvDoctorSelect.setAdapter(new DoctorListInfoAdapter(
				HospSelectDoctorActivity.this, m_lstDoctorList, m_strCurDepId));
	}

	@Override
	public void initView() {
		super.initView();
		lvDoctorSelect = (ListView) findViewById(R.id.lvHosp_select);
		// Selection is handled by the click listener each row gets in getView; this item listener
		// only logs the position.
		lvDoctorSelect.setOnItemClickListener(mRegClickListener);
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
	 * Holds a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView tvHospDoctorName;
		ImageView ivIconCheck;
		Button btDesc;
	}

	public class DoctorListInfoAdapter extends BaseAdapter {
		private Context mContext;
		private List<HospDoctorInfo> lstHospDoctor;
		private LayoutInflater mInflater;
		private String m_strCurDepId = "";

		public DoctorListInfoAdapter(Context context,
				List<HospDoctorInfo> lsthosp, String strcurmode) {
			mContext = context;
			lstHospDoctor = lsthosp;
			mInflater = LayoutInflater.from(context);
			m_strCurDepId = strcurmode;
		}

		@Override
		public int getCount() {
			return lstHospDoctor.size();
		}

		@Override
		public Object getItem(int pos) {
			// Returns the position itself, not the doctor; code needing the entry must index
			// lstHospDoctor.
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
						R.layout.item_hospdoctor_info, null);
				holder = new ViewHolder();
				holder.tvHospDoctorName = (TextView) convertView.findViewById(R.id.tvHospDoctorName);
				holder.ivIconCheck = (ImageView) convertView
						.findViewById(R.id.ivHospDoctorCheck);
				
				holder.btDesc = (Button) convertView.findViewById(R.id.btHospDoctorDesc);
				
				convertView.setTag(holder); // 将Holder存储到convertView中
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvHospDoctorName.setText(lstHospDoctor
					.get(position).getDoctor_name());
			// equalsIgnoreCase returns false for a null doctor number, so such rows are shown
			// unchecked.
			if (m_strCurDepId.equalsIgnoreCase(lstHospDoctor.get(position).getDoctor_no())) {
				//已选中
				holder.ivIconCheck.setVisibility(View.VISIBLE);
			} else {
				//未选中
				holder.ivIconCheck.setVisibility(View.GONE);
			}

			// Listeners are set on every bind because a recycled row must capture the current
			// position, not the one it was first built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("HospDoctorSele", "onclick22");
					HospDoctor_Sele(position);
				}
			});

			holder.btDesc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("HospSele", "onclick");
					HospDoctor_HospDesc(position);
				}
			});
	        // Both branches set visibility so a recycled view that was once position 0 gets its
	        // button back.
	        if (position == 0) {
	        	//第一个简介按钮隐藏
	        	holder.btDesc.setVisibility(View.GONE);
	        } else {
	        	holder.btDesc.setVisibility(View.VISIBLE);
	        }						
			return convertView;
		}
		
		/**
		 * 
		 * 方法说明: 选择了哪个医生
		 * 方法参数: @param nIndex
		 * 方法返回: void
		 */
		private void HospDoctor_Sele(int nIndex) {
			// The placeholder row can be chosen too; it returns its own fixed number and name.
			Intent it = new Intent();
			it.putExtra("Send_Data1", lstHospDoctor.get(nIndex).getDoctor_no());
			it.putExtra("Send_Data2", lstHospDoctor.get(nIndex).getDoctor_name());
			HospSelectDoctorActivity.this.setResult(20002, it);
			HospSelectDoctorActivity.this.finish();
		}
		
		/**
		 * 
		 * 方法说明: 加载指定医生的简介
		 * 方法参数: @param nIndex
		 * 方法返回: void
		 */
		private void HospDoctor_HospDesc(int nIndex) {
			// Matches the hidden button: the placeholder at index 0 has no specialty to show.
			if (nIndex == 0) return;
			MessageView mmaDialog = new MessageView(mContext, lstHospDoctor.get(nIndex).getSpecialty(), lstHospDoctor.get(nIndex).getDoctor_newname(), null);
			mmaDialog.show();
		}

	}

}
