/*
 * Lets the user book a data package for the saved phone number. Two drop lists choose the package
 * and the start time; each selection is stored as an index. The top-bar submit button opens a
 * confirmation dialog built from those indexes, and its confirm button calls RequestHandle.
 * RequestHandle maps the package index to a code through packageCodes and posts the order. The
 * progress dialog is opened before the post, and each result callback closes it itself.
 */
package com.ai.wocampus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBssBaseInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.ToastUtil;
import com.lannora.sharelib.control.droplistbutton.DropListButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;

public class AppointmentHandleAcitivity extends BaseActivity implements View.OnClickListener {
	
	
	/**
	 * 确认对话框中的各行文本
	 */
	private TextView tv_handle_1;
	private TextView tv_handle_2;
	private TextView tv_handle_3;
	private TextView tv_handle_4;
	private TextView tv_handle_5;
	private TextView tv_handle_6;
	private TextView businessNumEt;
	
	
	/**
	 *<流量包套餐选择列表>
	 */
	private ArrayList<String> m_lstFlow = new ArrayList<String>();
	private DropListButton m_flowChoose = null;
	/**
	 * Index into m_lstFlow and packageCodes. It starts at 0, the same default the list is
	 * initialised with, so submitting without choosing picks the first package.
	 */
	private int nTypeIndex ;
	/**
	 *<开始时间选择列表>
	 */
	private ArrayList<String> m_lstStartTime = new ArrayList<String>();
	private DropListButton m_StartTimeChoose = null;
	/**
	 * Index into m_lstStartTime. It is sent as EffTimeTag, so 0 means immediate and 1 means next
	 * month.
	 */
	private int nStartIndex ;
	
	
	
	/**
	 * Parallel to m_lstFlow by position, e.g. index 1 ("20元包300M") sends "10000060". The two lists
	 * must keep the same order and length.
	 */
	private String [] packageCodes={"10000059", "10000060", "10000061"};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_handle);
		
		setTitle(R.string.appoint_handle);
		
		// The top bar's right function button acts as the submit button, and its clicks come to
		// onClick below.
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setText(R.string.submit);
		getFuncR().setOnClickListener(this);
		
		initBack();
		
		initView();
		setListenner();
		
	}

	@Override
	public void initView() {
		super.initView();
		
		businessNumEt = (TextView) findViewById(R.id.business_num_tv);
		businessNumEt.setText(ConfigurationData.getInstance().readSpDataString(AppointmentHandleAcitivity.this, "mobileno",""));
		
		//流量包套餐
		m_lstFlow.add("10元包100M");
		m_lstFlow.add("20元包300M");
		m_lstFlow.add("30元包500M");
		
		m_flowChoose = (DropListButton)findViewById(R.id.flow_choose_dp);
		m_flowChoose.InitArrayDB(m_lstFlow, 0);
		m_flowChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Broad_SelectType();
			}
		});
		
		//开始时间
		m_lstStartTime.add("立即生效");
		m_lstStartTime.add("次月生效");
		
		m_StartTimeChoose = (DropListButton)findViewById(R.id.start_time_db);
		m_StartTimeChoose.InitArrayDB(m_lstStartTime, 0);
		m_StartTimeChoose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Broad_SelectStartTime();
			}
		});
		
		
	}

	/**
	 * A new selection listener is set on every open. The chosen position updates both the button
	 * text and nTypeIndex.
	 */
	private void Broad_SelectType() {
		
		m_flowChoose.ShowDropList(m_flowChoose.getWidth(), m_flowChoose.getHeight(), R.drawable.sharelib_bg_sp_format,
				Color.BLACK, Color.parseColor("#ff7506"), Color.GRAY);
		m_flowChoose.setOnSpinnerSelectedListener(new DropListButton.OnSpinnerSelectedListener() {
			@Override
			public void onSelected(int position) {
				m_flowChoose.setText(m_lstFlow.get(position));
				nTypeIndex = position;
			}
		});
		
		m_flowChoose.show();
	}
	
	/**
	 * Works like Broad_SelectType, but records the start-time position in nStartIndex.
	 */
	private void Broad_SelectStartTime() {
		
		m_StartTimeChoose.ShowDropList(m_StartTimeChoose.getWidth(), m_StartTimeChoose.getHeight(), R.drawable.sharelib_bg_sp_format,
				Color.BLACK, Color.parseColor("#ff7506"), Color.GRAY);
		m_StartTimeChoose.setOnSpinnerSelectedListener(new DropListButton.OnSpinnerSelectedListener() {
			@Override
			public void onSelected(int position) {
				m_StartTimeChoose.setText(m_lstStartTime.get(position));
				nStartIndex = position;
			}
		});
		
		m_StartTimeChoose.show();
	}



	public void setListenner() {
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_topBar_funcR:
			//弹出dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);			
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.activity_appoint_handledialog, (ViewGroup)findViewById(R.id.dialog));
			builder.setView(layout);
			// The dialog's views are looked up from each new inflated layout, so the fields always
			// refer to the latest dialog.
			tv_handle_1 = (TextView)layout.findViewById(R.id.tv_handle_1);
			tv_handle_2 = (TextView)layout.findViewById(R.id.tv_handle_2);
			tv_handle_3 = (TextView)layout.findViewById(R.id.tv_handle_3);
			tv_handle_4 = (TextView)layout.findViewById(R.id.tv_handle_4);
			tv_handle_5 = (TextView)layout.findViewById(R.id.tv_handle_5);
			tv_handle_6 = (TextView)layout.findViewById(R.id.tv_handle_6);
			
			// The name line shows fixed text, not a stored value.
			tv_handle_1.setText("姓名 ："+"呵呵");
			tv_handle_2.setText("业务号码："+ConfigurationData.getInstance().readSpDataString(AppointmentHandleAcitivity.this, "mobileno",""));
			tv_handle_3.setText("流量包套餐："+m_lstFlow.get(nTypeIndex));
			tv_handle_4.setText("联系方式："+ConfigurationData.getInstance().readSpDataString(AppointmentHandleAcitivity.this, "mobileno",""));
			tv_handle_5.setText("生效时间："+m_lstStartTime.get(nStartIndex));
			tv_handle_6.setText("请确保手机状态正常，以便10010联系您");

			// The positive button is labelled cancel and does nothing except close the dialog. The
			// negative button, labelled confirm, submits the order.
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					RequestHandle();
					
				}
			});
			builder.create().show();
			break;

		default:
			break;
		}
		
	}

	private void RequestHandle() {
		// The map is cleared first so that keys from earlier requests are not sent again.
		clearParams();
		CommUtil.showProgressDialog(AppointmentHandleAcitivity.this, getString(R.string.send_request));
		Date date = new Date();
    	// Formats the current time as a 14-digit yyyyMMddHHmmss string for ProcTime.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    	String dateNowStr = sdf.format(date);
		  getParams_2().put("fromSystem", "APP");
		  getParams_2().put("bizcode", "T2000100");
		  getParams_2().put("BIPCode", "BIP2A000");
		  getParams_2().put("provinceCode", "HBCU");
		  // cityCode is read with an empty key and defaults to an empty string.
		  getParams_2().put("cityCode", ConfigurationData.getInstance().readSpDataString(AppointmentHandleAcitivity.this, "", ""));
		  getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(AppointmentHandleAcitivity.this, "mobileno",""));
		  
		  getParams_2().put("TAG", "2");
		  getParams_2().put("OperCode", "0");
		  getParams_2().put("PackageCode", packageCodes[nTypeIndex]);
		  getParams_2().put("ProcTime",dateNowStr);
		  getParams_2().put("EffTimeTag", String.valueOf(nStartIndex));
		  
		  getHttpXX().post(AppointmentHandleAcitivity.this, getServerUrl() + "outSystem/forwardPadService",
					getParams_2(), new MyHttpResponseHandler<ResBssBaseInfo>() {

						@Override
						public void onSucc(int resCode, Header[] header, ResBssBaseInfo responce) {
							// The progress dialog was opened by hand before the post, so both
							// callbacks close it.
							CommUtil.closeProgress();
							if(responce == null){
								return;
							}
							// Any of four zero codes, or the description "成功", counts as success.
							// Any other response closes the dialog and shows nothing.
							if("0".equals(responce.getRespCode()) || "00".equals(responce.getRespCode()) || "000".equals(responce.getRespCode()) || "0000".equals(responce.getRespCode()) || "成功".equals(responce.getRespDesc())){
								ToastUtil.showLong(AppointmentHandleAcitivity.this, "订购成功");
							}
						}

						@Override
						public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
							CommUtil.closeProgress();
							ToastUtil.showLong(AppointmentHandleAcitivity.this, getString(R.string.request_fail));
						}
		         });
	}
	
	
	
}
