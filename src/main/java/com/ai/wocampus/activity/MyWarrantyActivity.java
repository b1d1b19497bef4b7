/*
 * Shows a list of repair requests, each row with three text fields and a button that opens
 * MyWarrantyDetailActivity. onCreate inflates the layout, wires the back control and the list,
 * then fills the list with two fixed HospInfo entries through MyWarrantyAdapter. initData posts a
 * request to the hospital-list endpoint; its success handler stores the reply's list and then
 * calls HospSele_SetData, which rebuilds the list from the same fixed entries.
 */
package com.ai.wocampus.activity;

import android.content.Context;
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
import com.ai.wocampus.entity.HospInfo;
import com.ai.wocampus.entity.HospList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyWarrantyActivity extends BaseActivity {

	private final int Hosp_SeletStep_Disease = 4;
	private Button reg_btn = null;

	private ListView lvMyWarranty = null;

	private List<HospInfo> m_lstHospList = null;

	private boolean bSeleHosp = false;
	private boolean bSeleDepart = false;
	private boolean bSeleDoctor = false;
	private boolean bSeleTime = false;
	private boolean bSeleDesc = false;

	/**
	 * Row clicks only log the position; opening a detail screen is done by the button inside each
	 * row.
	 */
	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.e("RecordList", "a:" + position);

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywarranty);

		// initView must run before HospSele_SetData, because setAdapter is called on lvMyWarranty,
		// which stays null until initView finds it.
		initBack();
		initView();
		HospSele_SetData();
	}

	private void initData() {
		clearParams();
		getHttpXX().post(
				MyWarrantyActivity.this,
				get116114Path() + "hospital/aquireHospitalList.action",
				getParams_2(), new MyHttpResponseHandler<HospList>() {

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(MyWarrantyActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onSucc(int resCode, Header[] header,
							HospList responce) {
						CommUtil.closeProgress();
						// A null reply or null list returns early, so the displayed list keeps its
						// current contents.
						if (responce == null || responce.getList() == null)
							return;
						m_lstHospList = responce.getList();
						HospSele_SetData();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							CommUtil.closeProgress();
							LogTag.i(MyWarrantyActivity.this,
									"register fail: ");

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The progress dialog is also closed here, so it is dismissed after both
						// success and failure.
						CommUtil.closeProgress();
					}
				});
	}

	/**
	 * A new list is built on every call and assigned to m_lstHospList, replacing whatever that
	 * field held before, including a list stored by initData's success handler.
	 */
	private void HospSele_SetData() {
		m_lstHospList = new ArrayList<HospInfo>();
		HospInfo hi = new HospInfo();
		hi.setHospital_name("保修: 宽带报修|连接拨号超时");
		hi.setHospital_id("申请人: 18399999");
		hi.setHospital_des("未处理|2014-12-01 11:30:05");
		m_lstHospList.add(hi);

		HospInfo hi2 = new HospInfo();
		hi2.setHospital_name("保修: 网络不通畅|上网速度慢");
		hi2.setHospital_id("申请人: 183998888");
		hi2.setHospital_des("未处理|2014-12-01 11:30:08");
		m_lstHospList.add(hi2);
		lvMyWarranty.setAdapter(new MyWarrantyAdapter(MyWarrantyActivity.this,
				m_lstHospList, ""));
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("我的报修");

		lvMyWarranty = (ListView) findViewById(R.id.lvMyWarranty);
		lvMyWarranty.setOnItemClickListener(mRegClickListener);

	}

	/**
	 * Binds HospInfo entries to item_mywarranty rows: the name goes to the first text view, the id
	 * to the person view and the description to the time view.
	 */
	public class MyWarrantyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private Context mContext;
		private List<HospInfo> lstHosp = null;
		private String strcurID = null;

		public MyWarrantyAdapter(Context context, List<HospInfo> lsthosp,
				String strcurid) {
			mContext = context;
			this.lstHosp = lsthosp;
			this.strcurID = strcurid;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return lstHosp.size();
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
			ViewHolder holder = null;
			// A fresh row view gets its child views looked up once and cached in a ViewHolder
			// stored as the tag; a recycled view reuses that holder.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_mywarranty, null);
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvMyWarranty);
				holder.tvPerson = (TextView) convertView
						.findViewById(R.id.tvMyWarrantyPerson);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tvMyWarrantyTime);
				holder.ivIconCheck = (ImageView) convertView
						.findViewById(R.id.ivHospCheck);

				holder.btDesc = (Button) convertView
						.findViewById(R.id.btHospDesc);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvName.setText(lstHosp.get(position).getHospital_name());
			holder.tvPerson.setText(lstHosp.get(position).getHospital_id());
			holder.tvTime.setText(lstHosp.get(position).getHospital_des());
			// The check icon is hidden on every row of this list.
			holder.ivIconCheck.setVisibility(View.GONE);

			// A new listener is attached on every bind, so a recycled row's button always carries
			// the position it is currently showing.
			holder.btDesc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("HospSele", "onclick");
					MyWarranty_Detail(position);
				}
			});

			return convertView;
		}

		private void MyWarranty_Detail(int nIndex) {

			launch(MyWarrantyDetailActivity.class);
		}

		class ViewHolder {
			TextView tvName;
			TextView tvPerson;
			TextView tvTime;
			ImageView ivIconCheck;

			Button btDesc;
		}
	}

}
