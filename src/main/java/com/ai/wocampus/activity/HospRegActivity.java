/*
 * Drives a hospital registration flow as a five-row list, one row per step: hospital, department,
 * doctor, time and an illness description. Tapping a row starts a picker screen with
 * startActivityForResult and passes earlier choices as extras. onActivityResult writes the
 * returned ID and name into that row's HospList_Info and redraws the list. The department and
 * doctor pickers require earlier rows to be selected, so those steps must be done in order. The
 * register button collects the stored hospital, department and time and opens the result screen,
 * while the adapter draws every row from the same shared list.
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
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HospRegActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Button reg_btn = null;
	private ListView lvHospStep = null;  // 挂号顺序的列表

	/**
	 * These constants are both row positions in m_lstHospStep and indexes into aryHospStepIcon, so
	 * row order, icon order and the description array must stay aligned.
	 */
	private final int Sele_Hosp = 0;
	private final int Sele_Depart = 1;
	private final int Sele_Doctor = 2;
	private final int Sele_Time = 3;
	private final int Sele_Disease = 4;
	private PopupWindow mPopupWindow = null;
	private CalendarView calendar = null; 

	
	/**
	 * Shared with HospStepAdapter. onActivityResult changes entries in place and then invalidates
	 * the ListView, so the adapter always reads the current state.
	 */
	private List<HospList_Info> m_lstHospStep = new ArrayList<HospRegActivity.HospList_Info>();
	private int[] aryHospStepIcon = new int[] {R.drawable.ico_hosp, R.drawable.ico_hosp_dep, R.drawable.ico_hosp_dostor, R.drawable.ico_hosp_time, R.drawable.ico_hosp_disease};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospreg);
		setTitle(R.string.hosp_reg);
		
		initBack();
		initView();
	}
	
	@Override
	public void initView(){
		super.initView();
		
		reg_btn = (Button)findViewById(R.id.reg_btn);
		reg_btn.setOnClickListener(this);
		
		// Builds exactly five rows, so the icon array and R.array.hosp_step_desc_array need at
		// least five entries or this throws ArrayIndexOutOfBoundsException. Each row starts
		// unselected with empty strings, so reads made before any selection see "" rather than
		// null.
		for (int i=0;i<5;i++){
			HospList_Info hl = new HospList_Info();
			hl.bSele = false;
			hl.nIcon = aryHospStepIcon[i];
			hl.strDesc = getResources().getStringArray(R.array.hosp_step_desc_array)[i];
			hl.strName = "";
			hl.strDisease = "";
			hl.strID = "";
			
			m_lstHospStep.add(hl);
		}
		
		// 行列显示的条目
		lvHospStep = (ListView)findViewById(R.id.hosp_step);
		lvHospStep.setAdapter(new HospStepAdapter(this,m_lstHospStep,"0"));
		lvHospStep.setOnItemClickListener(mRegClickListener);		
	}
	
	/**
	 * 列表的点击事件
	 */
	private AdapterView.OnItemClickListener mRegClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {            
            Log.e("RecordList", "a:"+ position);
            
            HospReg_RunStep(position);
        }
    };
    
    // 响应每步注册，跳转到选择画面
    private void HospReg_RunStep(int nIndex)
    {
    	switch (nIndex)
    	{
    	case Sele_Hosp:  // 选择医院
    	{
    		Intent in = new Intent(this, HospSelectHospActivity.class);
    		String strId = "";
    		// Only a chosen hospital's ID is passed, so the picker gets "" on first use.
    		if (m_lstHospStep.get(0).bSele)
    			strId = m_lstHospStep.get(0).strID;
    		in.putExtra("Send_Data1", strId);
    		startActivityForResult(in, 10000);
    	}
    		break;
    		
    	case Sele_Depart:  // 选择科室
    		// Without a hospital there is no ID to look departments up by, so a toast is shown
    		// instead of opening the picker.
    		if (m_lstHospStep.get(0).bSele)
    		{
	    		Intent in = new Intent(this, HospSelectDepartActivity.class);
	    		String strDepId = "";
	    		in.putExtra("Send_Data1", m_lstHospStep.get(0).strID);
	    		if (m_lstHospStep.get(1).bSele)
	    			strDepId = m_lstHospStep.get(1).strID;
	    		in.putExtra("Send_Data2", strDepId);
	    		startActivityForResult(in, 10001);    			
    		}
    		else
    			ToastUtil.showLong(this, "没有选择医院");
    		break;
    		
    	case Sele_Doctor:  // 选择医生
    	{
    		// The checks stop at the first missing step, so with neither chosen only the hospital
    		// toast appears.
    		if (!m_lstHospStep.get(0).bSele)
    		{
    			ToastUtil.showLong(this, "没有选择医院");
    			break;
    		}
    		if (!m_lstHospStep.get(1).bSele)
    		{
    			ToastUtil.showLong(this, "没有选择科室");
    			break;    			
    		}
    		Intent in = new Intent(this, HospSelectDoctorActivity.class);
    		
    		in.putExtra("Send_Data1", m_lstHospStep.get(0).strID);  // 医院ID
    		in.putExtra("Send_Data2", m_lstHospStep.get(1).strID);  // 科室ID
    		
    		startActivityForResult(in, 10002);
    	}
    		break;
    		
    	case Sele_Disease:  // 概述
    	{
    		// This step has no prerequisite, and the existing text is sent so the editor opens
    		// prefilled.
    		Intent in = new Intent(this, HospSelectDiseaseActivity.class);
    		in.putExtra("Send_Data1", m_lstHospStep.get(4).strDisease);  // 现在描述
    		startActivityForResult(in, 10003);
    	}
    		break;
    	}
    }
    
    @Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.reg_btn:
		{
			// 当提交的时间是空的时，提示要选择时间
			// 选择结果画面
			String strHospId = m_lstHospStep.get(0).strID;
			String strDeptCode = m_lstHospStep.get(1).strID;
			String strTime = "";
			// An empty time only shows a toast; the result screen is still started, with strTime
			// "". The hospital and department sent are the ones chosen in rows 0 and 1.
			if (m_lstHospStep.get(3).strID.length() == 0)
				Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
			else
				strTime = m_lstHospStep.get(3).strID;
			Intent in = new Intent(this, HospSelectResultActivity.class);
			in.putExtra("Send_Data1", strHospId);  // 医院ID
			in.putExtra("Send_Data2", strDeptCode);  // 科室ID
			in.putExtra("Send_Data3", strTime);  // 时间
			in.putExtra("Send_Data4", m_lstHospStep.get(0).strName);  // 医院名称
			startActivity(in);
		}
			break;
		
		
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
	/**
	 * Each branch needs both the request code and its matching result code. A picker closed
	 * without setting that code leaves the row unchanged. Choosing again overwrites only that row,
	 * so a new hospital keeps the earlier department in row 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 10000 && resultCode == 20000)  // 选择医院的活动
		{
			m_lstHospStep.get(0).strID = data.getStringExtra("Send_Data1");
			m_lstHospStep.get(0).strName = data.getStringExtra("Send_Data2");
			m_lstHospStep.get(0).bSele = true;
			
			// invalidateViews redraws the visible rows, so getView re-reads the changed entry.
			lvHospStep.invalidateViews();
		}
		else if (requestCode == 10001 && resultCode == 20001)  // 选择科室的活动
		{
			m_lstHospStep.get(1).strID = data.getStringExtra("Send_Data1");
			m_lstHospStep.get(1).strName = data.getStringExtra("Send_Data2");
			m_lstHospStep.get(1).bSele = true;
			lvHospStep.invalidateViews();
		}
		else if (requestCode == 10002 && resultCode == 20002)  // 选择专家的活动
		{
			m_lstHospStep.get(2).strID = data.getStringExtra("Send_Data1");
			m_lstHospStep.get(2).strName = data.getStringExtra("Send_Data2");
			m_lstHospStep.get(2).bSele = true;
			lvHospStep.invalidateViews();
		}
		else if (requestCode == 10003 && resultCode == 20003)  // 描述的活动
		{
			// The illness row keeps its text in strDisease rather than strID or strName, which
			// matches how getView shows it.
			m_lstHospStep.get(4).strDisease = data.getStringExtra("Send_Data1");
			m_lstHospStep.get(4).bSele = true;
			lvHospStep.invalidateViews();
		}

	}
    
    // 列表数据
	public class HospList_Info{
		private int nIcon;  // 需要显示的图标
		private String strDesc;  // 描述
		private String strName;  // 名称
		private String strDisease;  // 疾病描述
		private String strID;  // ID
		private boolean bSele;  // 是否选中
	}
	
    public class HospStepAdapter extends BaseAdapter {
    	private Context mContext = null;
    	private List<HospList_Info> lstHosp = null;
    	private LayoutInflater mInflater = null;
    	
    	/**
    	 * The adapter holds a reference to the activity's list, not a copy, which is why in-place
    	 * edits appear after invalidation.
    	 */
    	public HospStepAdapter(Context context, List<HospList_Info> lsthosp, String opertype) {
    		mContext = context;
    		lstHosp = lsthosp;
    		mInflater = LayoutInflater.from(context);
    	}
    	
    	class ViewHolder {
    		ImageView ivIconDo;  // 执行输入按钮
    		ImageView ivIconType;  // 标志图标
    		TextView tvHospDesc;  // 未选择或者已选择内容显示区域
    		TextView tvHospText;  // 要填入的内容
    	}

    	@Override
    	public int getCount() {
    		return lstHosp.size();
    	}
    	
    	/**
    	 * Returns the position rather than the row object; callers index m_lstHospStep themselves.
    	 */
    	@Override
    	public Object getItem(int position) {
    		return position;
    	}
    	
    	@Override
    	public long getItemId(int position) {
    		return position;
    	}
    	
    	/**
    	 * Reuses convertView through the ViewHolder tag. An unselected row shows its step
    	 * description, and only the illness row also shows the input prompt. A selected row shows
    	 * strName, except the illness row, which keeps its description and shows the entered text
    	 * below it.
    	 */
    	@Override
    	public View getView(final int position, View convertView, ViewGroup parent) {
    		
    		ViewHolder holder;
    		if (convertView == null) {
    			convertView = mInflater.inflate(R.layout.item_hospstep, null);
    			
    			holder = new ViewHolder();
    			holder.tvHospDesc = (TextView) convertView.findViewById(R.id.tvHospDesc);
    			holder.tvHospText = (TextView) convertView.findViewById(R.id.tvHospText);
    			holder.ivIconDo = (ImageView) convertView.findViewById(R.id.ivHospIconDo);
    			holder.ivIconType = (ImageView) convertView.findViewById(R.id.ivHospIconType);
    			convertView.setTag(holder);
    		}
    		else
    			holder = (ViewHolder) convertView.getTag();
    		
    		// 处理顺序的ICO
    		holder.ivIconType.setBackgroundResource(aryHospStepIcon[position]);
    		
    		// 未选择的时候显示的内容
    		if (!lstHosp.get(position).bSele)
    		{
    			// 显示输入内容的描述内容
    			holder.tvHospDesc.setText(lstHosp.get(position).strDesc);
    			if (position == Sele_Disease)  // 概述可以输入
    			{
    				holder.tvHospText.setVisibility(View.VISIBLE);
    				holder.tvHospText.setText(R.string.hosp_input_text);
    			}
    			else
    				holder.tvHospText.setVisibility(View.GONE);
    		}
    		else  // 显示选择结果
    		{
    			if (position == Sele_Disease )  // 疾病描述
    			{
        			holder.tvHospDesc.setText(lstHosp.get(position).strDesc);
        			holder.tvHospText.setVisibility(View.VISIBLE);
        			holder.tvHospText.setText(lstHosp.get(position).strDisease);
    			}
    			else  // 其他直接显示名称
    			{
    				holder.tvHospDesc.setText(lstHosp.get(position).strName);
    				holder.tvHospText.setVisibility(View.GONE);
    			}
    		}
    		
    		return convertView;
    	}

	}
}
