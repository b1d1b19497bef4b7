/*
 * Lists the departments of one hospital and returns the one tapped to the caller. onCreate reads
 * the hospital ID and the currently chosen department code from the intent, then initData posts a
 * request for the department list. On success the list gets an extra first entry and is bound to
 * the adapter. Each row's own click listener calls HospDepart_Sele, which sets result 20001 with
 * the code and name and finishes; this is the pair HospRegActivity waits for under request 10001.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.entity.HospDepartInfo;
import com.ai.wocampus.entity.HospDepartList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;

import java.util.List;

import org.apache.http.Header;

public class HospSelectDepartActivity extends BaseActivity {
	
	private Button reg_btn = null;
	private ListView lvDepartSelect = null;  // 行列显示的条目
	private EditText etDepart = null;
	/**
	 * Stays null until the request succeeds, and the adapter is attached only then, so the list is
	 * empty before that.
	 */
	private List<HospDepartInfo> m_lstDepartList = null;
	
	private boolean bSeleHosp = false;
	private boolean bSeleDepart = false;
	private boolean bSeleDoctor = false;
	private boolean bSeleTime = false;
	private boolean bSeleDesc = false;
	private String strHospID = "";
	private String m_strCurDepId = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospselect_depart);
		setTitle(R.string.depart_sele);
		
		// Either may be null when the extra is missing; HospRegActivity always sends both, with ""
		// when no department is chosen yet.
		strHospID = getIntent().getStringExtra("Send_Data1");
		m_strCurDepId = getIntent().getStringExtra("Send_Data2");
		initBack();
		initView();
		initData();
	}
	
	private void initData(){
		clearParams();
		CommUtil.showProgressDialog(this, this.getString(R.string.send_request));
		// The hospital ID is appended as a hospitalID query parameter to the path from
		// get116114Path. The progress dialog is closed on success, on failure and in onFinish, so
		// it closes whatever the outcome.
		getHttpXX().post(HospSelectDepartActivity.this, get116114Path() + "hospital/aquireHosDeptList.action"+"?hospitalID="+strHospID, getParams_2(), new MyHttpResponseHandler<HospDepartList>() {
		
		@Override
		public void onSucc(int resCode, Header[] header, HospDepartList responce) {
			CommUtil.closeProgress();
			
			// A null response or list leaves the screen without an adapter, so no rows appear.
			if(responce !=null && responce.getList()!=null){
				m_lstDepartList = responce.getList();
				HospSele_SetData();
			}
		}

		@Override
		public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
			try {
				CommUtil.closeProgress();
				LogTag.i(HospSelectDepartActivity.this, "register fail: ");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			CommUtil.closeProgress();
		}
		});			
	}
	
	// 更新列表屏幕
	private void HospSele_SetData()
	{
		// Inserts the extra entry at index 0 of the response's own list, shifting every department
		// down by one, so adapter positions include it. Its code 999999 is what the caller
		// receives if this row is tapped.
		HospDepartInfo hd = new HospDepartInfo();
		hd.setDept_code("999999");
		hd.setDept_name("不限");
		hd.setInput_code("FK");
		m_lstDepartList.add(0, hd);
		
		// 行列显示的条目
		lvDepartSelect.setAdapter(new DepartListInfoAdapter(this,m_lstDepartList,m_strCurDepId));
	}
	
	@Override
	public void initView(){
		super.initView();
		
		
		// 行列显示的条目
		lvDepartSelect = (ListView)findViewById(R.id.lvHosp_select);
		lvDepartSelect.setOnItemClickListener(mRegClickListener);
	}
	
	/**
	 * 列表的点击事件
	 */
	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() {
        // Only logs; selection is done by the per-row listener set in getView.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {            
            Log.e("RecordList", "a:"+ position);
        }
    };
    
    @Override
	protected void onDestroy() {
		CloseKeyboard();
		super.onDestroy();
	}
	
    public class DepartListInfoAdapter extends BaseAdapter {
    	private String m_strCurDepId = "";
    	private Context mContext = null;
    	private List<HospDepartInfo> lstHospDepart = null;
    	private LayoutInflater mInflater = null;
    	
    	class ViewHolder {
    		TextView tvHospDepartName;
    		ImageView ivIconCheck;
    		Button btDesc;
    	}
    	
    	/**
    	 * Keeps the current department code so the matching row can show the check icon.
    	 */
    	public DepartListInfoAdapter(Context context, List<HospDepartInfo> lsthosp, String m_strCurDepId) {
    		mContext = context;
    		lstHospDepart = lsthosp;
    		mInflater = LayoutInflater.from(context);
    		this.m_strCurDepId = m_strCurDepId; 
    	}

    	@Override
    	public int getCount() {
    		return lstHospDepart.size();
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
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		
    		ViewHolder holder;
    		if (convertView == null) {
    			convertView = mInflater.inflate(R.layout.item_hospdepart_info, null);
    			
    			holder = new ViewHolder();
    			holder.tvHospDepartName = (TextView) convertView.findViewById(R.id.tvHospDepartName);
    			holder.ivIconCheck = (ImageView) convertView.findViewById(R.id.ivHospDepartCheck);
    			holder.btDesc = (Button) convertView.findViewById(R.id.btHospDepartDesc);
    			convertView.setTag(holder);
    		}
    		else
    			holder = (ViewHolder) convertView.getTag();
    		
    		holder.tvHospDepartName.setText(lstHospDepart.get(position).getDept_name());
            // The comparison ignores case. With "" as the current ID, no row with a non-empty code
            // is checked. m_strCurDepId must not be null here because equalsIgnoreCase is called
            // on it.
            if (m_strCurDepId.equalsIgnoreCase(lstHospDepart.get(position).getDept_code()))  // 已选
            	holder.ivIconCheck.setVisibility(View.VISIBLE);
            else
            	holder.ivIconCheck.setVisibility(View.GONE);
            
    		// A new listener is attached on every bind, so a recycled view always reports the
    		// position it now shows.
    		convertView.setOnClickListener(new View.OnClickListener() {  // 可点击列表元素部分跳出选择条目
    			
    			@Override
    			public void onClick(View v) {
    				Log.e("HospDepartSele", "onclick22");

    	    		HospDepart_Sele(position);
    			}
    		});
    		
    		return convertView;
    	}
    	
        // 返回所选科室
        private void HospDepart_Sele(int nIndex)
        {
        	// The result code 20001 and the extras Send_Data1 (code) and Send_Data2 (name) must
        	// match what HospRegActivity reads.
        	Intent it = new Intent();
    		it.putExtra("Send_Data1", lstHospDepart.get(nIndex).getDept_code());
    		it.putExtra("Send_Data2", lstHospDepart.get(nIndex).getDept_name());
    		setResult(20001, it);
    		finish();     	
        }
        
    }
}
