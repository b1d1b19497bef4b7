/*
 * Shows scheduling resources for the hospital, department and start date passed in through extras,
 * one row per entry returned by the server. initData appends all query values to the request path
 * and posts it; on a non-null list, HospSele_SetData attaches ResultInfoAdapter. Each row shows
 * the doctor's name, fee, schedule list, title, specialty and outpatient date. Tapping the
 * underlined name opens HospShowDescActivity with those fields plus the department name in a
 * Bundle.
 */
package com.ai.wocampus.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.ai.wocampus.entity.HospResultInfo;
import com.ai.wocampus.entity.HospResultList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;

import java.util.List;

import org.apache.http.Header;

public class HospSelectResultActivity extends BaseActivity {

	private final int Hosp_SeletStep_Disease = 4;

	private Button reg_btn = null;
	private ListView lvHospSelect = null;
	private List<HospResultInfo> m_lstHospResult = null;

	private boolean bSeleHosp = false;
	private boolean bSeleDepart = false;
	private boolean bSeleDoctor = false;
	private boolean bSeleTime = false;
	private boolean bSeleDesc = false;
	private String m_strHospName = "";//医院名称
	private String strHospId = "";//医院ID
	private String strDeptCode = "";//科室编码
	private String strTime = "";//时间

	private TextView m_tvTitle1 = null;
	private TextView m_tvTitle2 = null;
	private TextView m_tvTitle3 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospselect_result);
		// Send_Data1 to Send_Data3 are the hospital ID, department code and start date, used in
		// the query below; Send_Data4 is the hospital's name, the title.
		strHospId = this.getIntent().getStringExtra("Send_Data1");
		strDeptCode = this.getIntent().getStringExtra("Send_Data2");
		strTime = this.getIntent().getStringExtra("Send_Data3");
		m_strHospName = this.getIntent().getStringExtra("Send_Data4");
		// The title is set only when the name is non-empty; otherwise this screen sets no title of
		// its own.
		if (m_strHospName.length() > 0) {
			setTitle(m_strHospName);
		}
		initBack();
		initView();
		initData();
	}

	// 获取排班资源列表
	private void initData() {
		clearParams();
		// Paging is fixed at 20 rows per page, current page 0, with empty toPageNum, end date,
		// time interval and doctor number. Example: hospital 12, department A1 and date value T
		// give
		// ...aquireSchedulingResourceList.action?rowsPerPage=20&pageAction=nextpage&toPageNum=&outp_date_start=T&outp_date_end=&time_interval=&hospital_id=12&dept_code=A1&doctor_no=&currentPageNum=0,
		// with values appended without URL encoding.
		String strPath = get116114Path();
		strPath += "hospital" + "/aquireSchedulingResourceList.action";
		strPath += "?rowsPerPage=20&pageAction=nextpage&toPageNum=";
		strPath += "&outp_date_start=";
		strPath += strTime;
		strPath += "&outp_date_end=&time_interval=";
		strPath += "&hospital_id=";
		strPath += strHospId;
		strPath += "&dept_code=";
		strPath += strDeptCode;
		strPath += "&doctor_no=&currentPageNum=0";
		getHttpXX().post(this, strPath, getParams_2(), new MyHttpResponseHandler<HospResultList>() {
					@Override
					public void onStart() {
						// The dialog shown here is closed in onSucc, onFail and onFinish, so it
						// goes away whether the request succeeds or fails.
						super.onStart();
						// 显示进度
						CommUtil.showProgressDialog(HospSelectResultActivity.this, getString(R.string.send_request));
					}

					@Override
					public void onSucc(int statusCode, Header[] headers, HospResultList info) {
						CommUtil.closeProgress();
						// A null response or list leaves the list view empty and shows no message.
						if (info != null) {
							if (info.getList() != null) {								
								m_lstHospResult = info.getList();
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
							LogTag.i(HospSelectResultActivity.this, "register fail: ");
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
		// Shows the list as returned; the request asked for the first page of 20 rows, and nothing
		// here loads later pages.
		lvHospSelect.setAdapter(new ResultInfoAdapter(HospSelectResultActivity.this, m_lstHospResult, "0"));
	}

	@Override
	public void initView() {
		super.initView();
		m_tvTitle1 = (TextView) findViewById(R.id.tvHospTitle1);
		m_tvTitle2 = (TextView) findViewById(R.id.tvHospTitle2);
		m_tvTitle3 = (TextView) findViewById(R.id.tvHospTitle3);
		lvHospSelect = (ListView) findViewById(R.id.lvHosp_select);
		// Rows open details only through the name's own click listener; this item listener only
		// logs the position.
		lvHospSelect.setOnItemClickListener(mRegClickListener);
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
	 * Holds a row's child views in its tag so recycled rows reuse the looked-up views.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvDepart;
		TextView tvRegTime;
		TextView tvPrice;
		TextView tvRegState;
		TextView tvPref;
		TextView tvDesc;
		ImageView ivIcon;
		TextView tvToDetail;
	}

	public class ResultInfoAdapter extends BaseAdapter {
		private Context mContext;
		private List<HospResultInfo> lstHosp;
		private LayoutInflater mInflater;

		public ResultInfoAdapter(Context context,
				List<HospResultInfo> lsthosp, String strcurmode) {
			mContext = context;
			lstHosp = lsthosp;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return lstHosp.size();
		}

		@Override
		public Object getItem(int pos) {
			// Returns the position, not the HospResultInfo; the detail code indexes lstHosp
			// directly.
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
						R.layout.item_hosp_result, null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.tvResultDoctName);
				// The underline is applied once, when the row is inflated; a recycled row keeps
				// the same TextView and so keeps the underline.
				holder.tvName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tvResultPrice);
				
				holder.tvRegState = (TextView) convertView.findViewById(R.id.tvResultRegState);
				holder.tvPref = (TextView) convertView.findViewById(R.id.tvResultProf);
				holder.tvDesc = (TextView) convertView.findViewById(R.id.tvResultDesc);
				holder.tvRegTime = (TextView) convertView.findViewById(R.id.tvResultRegTime);

				holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivResultIcon);
				
				holder.tvToDetail = (TextView) convertView.findViewById(R.id.tvResultToDetail);				
				
				convertView.setTag(holder); // 将Holder存储到convertView中
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Every shown text is reset on each bind so a recycled row never displays the previous
			// entry's values.
			holder.tvName.setText(lstHosp.get(position).getdoctor_name());
			holder.tvPrice.setText(lstHosp.get(position).getregistration_fee());

			holder.tvRegState.setText(lstHosp.get(position).getschedulelist());
			holder.tvPref.setText(lstHosp.get(position).gettitle_des());
			holder.tvDesc.setText(lstHosp.get(position).getspecialty());
			holder.tvRegTime.setText(lstHosp.get(position).getoutp_date());

			// Only the doctor name responds to taps, and its listener is reset per bind so it
			// captures this row's position.
			holder.tvName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("HospSele", "onclick22");
					HospResult_ShowDetail(position);
				}
			});
			
	        return convertView;
		}
		
		private void HospSele_HospDesc(int nIndex) {

		}
		
		/**
		 * 
		 * 方法说明: 打开医生详情页
		 * 方法参数: @param nIndex
		 * 方法返回: void
		 */
		private void HospResult_ShowDetail(int nIndex) {
			// Explicit intent to HospShowDescActivity; this screen is not finished, so going back
			// returns to the list.
			Intent it = new Intent(HospSelectResultActivity.this, HospShowDescActivity.class);
			Bundle bundle = new Bundle();
			// The keys match the entity's field names, and dept_name is passed even though the row
			// itself does not display it.
			bundle.putString("doctor_name", lstHosp.get(nIndex).getdoctor_name());
			bundle.putString("dept_name", lstHosp.get(nIndex).getdept_name());
			bundle.putString("registration_fee", lstHosp.get(nIndex).getregistration_fee());
			bundle.putString("title_des", lstHosp.get(nIndex).gettitle_des());
			bundle.putString("schedulelist", lstHosp.get(nIndex).getschedulelist());
			bundle.putString("specialty", lstHosp.get(nIndex).getspecialty());						
			it.putExtras(bundle);
   		 	startActivity(it);
		}

	}

}
