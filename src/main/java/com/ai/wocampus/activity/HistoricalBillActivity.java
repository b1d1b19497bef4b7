/*
 * Shows a phone number's bill for one of the six most recent months, chosen with radio buttons.
 * initData builds the month labels and yyyyMM request keys, and initView labels the buttons and
 * checks the first one. Each newly checked button calls initBillData, which draws any cached bill
 * for that month and then posts a request. A successful reply goes through HandleResult, which
 * parses the fee string into title and row items for the list and stores the raw string in shared
 * preferences under the month key. The field strDate carries the current month key from
 * initBillData to HandleResult.
 */
package com.ai.wocampus.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.HistoryListAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.DataRow;
import com.ai.wocampus.entity.DataTable;
import com.ai.wocampus.entity.ItemInfo;
import com.ai.wocampus.entity.ResHistory;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.http.Header;

/**
 * 历史账单查询页面
 * */
public class HistoricalBillActivity extends BaseActivity 
        implements CompoundButton.OnCheckedChangeListener{
	
    private TextView Hint_tv = null;
    private TextView Mobile_tv = null;
	private RadioButton rbtn1 = null;
	private RadioButton rbtn2 = null;
	private RadioButton rbtn3 = null;
	private RadioButton rbtn4 = null;
	private RadioButton rbtn5 = null;
	private RadioButton rbtn6 = null;
	private ListView TableList = null;
	
	private ArrayList<String> date = null;
	private ArrayList<String> requestDate = null;
	private ArrayList<ItemInfo> historyData = null;	
	private String strDate;
	private ResHistory result = null;
	private DataTable[] tb_arr = null;
	
	private String test = "月固定费:46.00;--基本套餐费:46.00;语音通话费:8.20;--国内漫游费:0.80;--国内长途费:7.40;增值业务费:0.50;--点对点短信:0.50;消费合计:54.70;抵扣合计:0.00;实际应缴合计:54.70;|3GWLAN_(3G-基本套餐-46元资费C)wlan时长0分钟(时长),3G基本套餐C（46元包月）gprs流量0M(gprs非定向流量),3G基本套餐C（46元包月）可视电话0分钟(时长),3G基本套餐C（46元包月）非可视电话0分钟(时长),3G基本套餐C（46元包月）M0M值(个),3G基本套餐C（46元包月）T0T值(个);";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historicalbill);
		initBack();
        setTitle("历史账单");
		initData();
		initView();	
	}
    
	/**
	 * Posts the month's bill request. The parameters go into the shared map from getParams_2, so
	 * each put replaces the value left by the previous request. The user number comes from the
	 * "mobileno" preference and is empty if that is unset.
	 */
	private void requestHistory(final String date)
	{
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000102");
		getParams_2().put("BIPCode", "BIP3F001");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(HistoricalBillActivity.this, "mobileno", ""));
		getParams_2().put("CycleId", date);
		
		String url = getServerUrl() + "outSystem/forwardPadService";
		getHttpXX().post(this, url, getParams_2(), new MyHttpResponseHandler<ResHistory>() {

			@Override
			public void onStart() {
				
				super.onStart();
				CommUtil.showProgressDialog(HistoricalBillActivity.this,getString(R.string.send_request));
				}

			@Override
			public void onSucc(int resCode, Header[] header, ResHistory responce) {

				// Only a non-null reply with code "0000" is kept; anything else closes the dialog,
				// shows a failure toast and skips parsing.
				if (responce!=null && "0000".equals(responce.getRespCode())) {
					result = responce;
				}else {
					CommUtil.closeProgress();
					ToastUtil.showLong(HistoricalBillActivity.this, getString(R.string.request_fail));
					return;
				}
				
				LogTag.i(HistoricalBillActivity.this,"onSucc: " + (responce.getRespCode() + "--" + responce.getRespDesc() + "--" + responce.getxAllFee()));
				
				HandleResult(responce.getRespCode(),responce.getxAllFee());

				}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closes the progress dialog opened in onStart.
				CommUtil.closeProgress();
			}
			
			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				// If throwable is null, its getMessage call throws, the catch swallows the
				// exception and no toast is shown.
				try {
					LogTag.i(HistoricalBillActivity.this,"onFail: "
									+ throwable.getMessage());
					ToastUtil.showLong(HistoricalBillActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}
	
	/**
	 * Parses a fee string such as the one in test. The part before the first '|' is split on ';'
	 * into name:amount items, where a leading "--" marks a row and anything else marks a title.
	 * For "月固定费:46.00;--基本套餐费:46.00" it yields a title (月固定费, 46.00) and a row (基本套餐费, 46.00).
	 * Text after the first '|' is ignored, and because split drops trailing empty strings, the
	 * final ';' adds no item.
	 */
	private void HandleResult(String RespCode,String getxAllFee)
	{
		if (RespCode.equals("0000")) {
			/** 数据保存 **/
            ConfigurationData.getInstance().saveSpDataString(HistoricalBillActivity.this, strDate, getxAllFee);
			int size;
			historyData = new ArrayList<ItemInfo>();
			String partStr[] = getxAllFee.split("\\|");//需要转义 
			String itemStr[] = partStr[0].split(";");//整个字符串
			size = itemStr.length; 
			for(int i = 0;i < size;i++)
			{
				if(itemStr[i].startsWith("--"))//是数据
				{
					// substring(2) drops the "--" marker before the name is split from the amount.
					String[] table = itemStr[i].substring(2).split(":");
					ItemInfo item = new ItemInfo("table",table[0],table[1]);
					historyData.add(item);
				}else {//是标题
						String[] table = itemStr[i].split(":");
						ItemInfo item = new ItemInfo("title",table[0],table[1]);
						historyData.add(item);
						}	
			}
			
			TableList = (ListView)findViewById(R.id.bill_list);
			
			// A new adapter replaces the previous month's list on every call, whether the data
			// came from the cache or the network.
			TableList.setAdapter(new HistoryListAdapter(this, historyData,TableList));
			
		}else {
			ToastUtil.showShort(HistoricalBillActivity.this, "查找失败");
		}
	}
	
	private void initData()
	{
		// Builds six entries, newest first: date holds button labels made of the month, a newline
		// and the year, and requestDate holds the matching yyyyMM key. Calendar.MONTH is
		// zero-based, hence the +1. Stepping back one month from January rolls over to December of
		// the previous year.
		GregorianCalendar gc = new GregorianCalendar();
		
		gc.setTime(new Date());
				
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
		
		date = new ArrayList<String>();
		requestDate = new ArrayList<String>();
		for(int i=0;i<6;i++)
		{		
			date.add((gc.get(Calendar.MONTH) + 1)+"月\n"+gc.get(Calendar.YEAR));
			requestDate.add(sf.format(gc.getTime()));
			gc.add(Calendar.MONTH, -1);
		}
		
		DataTable table1 = new DataTable("月固定话费", "85.00元");
		DataRow row1 = new DataRow();
		row1.addNewData("-子月租费", "5.00元");
		row1.addNewData("-GPRSWAP月租费", "10.00元");
		table1.addNewRow(row1);
		
		DataTable table2 = new DataTable("上网费", "1.66元");
		DataRow row2 = new DataRow();
		row2.addNewData("GPRS上网流量费", "1.66元");
		table2.addNewRow(row2);
		
		DataTable[] test_arr = {
								table1,
								table2,
		                      };		
		tb_arr = test_arr;
	}
	
	/** 初始化视图View */
	@Override
	public void initView() {
		super.initView();
		Drawable drawable = getResources().getDrawable(R.drawable.mm_trans);
		// setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
		// underline would have zero size.
		drawable.setBounds(1, 1, 100, 5);		
        Mobile_tv = (TextView)findViewById(R.id.tv_mobile_no);
        Mobile_tv.setText(ConfigurationData.getInstance().readSpDataString(HistoricalBillActivity.this, "mobileno", ""));
		Hint_tv = (TextView)findViewById(R.id.hint_tv);
		rbtn1 = (RadioButton)findViewById(R.id.radio_button1);
		rbtn1.setText(date.get(0));
		rbtn1.setCompoundDrawables(null, null, null, drawable);
		// The listener is attached, and Hint_tv found, before setChecked(true). Checking the first
		// button therefore fires onCheckedChanged and loads the current month's bill at start-up.
		rbtn1.setOnCheckedChangeListener(this);
		rbtn1.setChecked(true);

		rbtn2 = (RadioButton)findViewById(R.id.radio_button2);
		rbtn2.setText(date.get(1));
		rbtn2.setCompoundDrawables(null, null, null, drawable);
		rbtn2.setOnCheckedChangeListener(this);
		
		rbtn3 = (RadioButton)findViewById(R.id.radio_button3);
		rbtn3.setText(date.get(2));
		rbtn3.setCompoundDrawables(null, null, null, drawable);
		rbtn3.setOnCheckedChangeListener(this);
		
		rbtn4 = (RadioButton)findViewById(R.id.radio_button4);
		rbtn4.setText(date.get(3));
		rbtn4.setCompoundDrawables(null, null, null, drawable);
		rbtn4.setOnCheckedChangeListener(this);
		
		rbtn5 = (RadioButton)findViewById(R.id.radio_button5);
		rbtn5.setText(date.get(4));
		rbtn5.setCompoundDrawables(null, null, null, drawable);
		rbtn5.setOnCheckedChangeListener(this);
		
		rbtn6 = (RadioButton)findViewById(R.id.radio_button6);
		rbtn6.setText(date.get(5));
		rbtn6.setCompoundDrawables(null, null, null, drawable);
		rbtn6.setOnCheckedChangeListener(this);
		
	}
	
	/** RadioButton监听函数 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
		{
			// Both the button losing its check and the one gaining it call back here. The checked
			// one gets orange text and the line_03 underline; the other gets black text and the
			// mm_trans underline.
			buttonView.setTextColor(0xFFFF8B62);
			Drawable drawable = getResources().getDrawable(R.drawable.line_03);
			drawable.setBounds(1, 1, 100, 5);
			buttonView.setCompoundDrawables(null, null, null, drawable);
		}
		else{
			buttonView.setTextColor(Color.BLACK);
			Drawable drawable = getResources().getDrawable(R.drawable.mm_trans);
			drawable.setBounds(1, 1, 100, 5);
			buttonView.setCompoundDrawables(null, null, null, drawable);
		}
		String[] split_str;
		switch (buttonView.getId()) {
		case R.id.radio_button1:
			if(isChecked)
			{
				initBillData(requestDate.get(0));
				// Splitting a label such as "3月", a newline and the year on "月" leaves the month
				// number, giving a hint such as "您3月的账单如下".
				split_str = date.get(0).split("月");	
				Hint_tv.setText("您"+split_str[0] + "月的账单如下");
			}
			break;
		case R.id.radio_button2:
			if(isChecked)
			{
				initBillData(requestDate.get(1));
				split_str = date.get(1).split("月");
				Hint_tv.setText("您"+split_str[0] + "月的账单如下");
			}
			break;
		case R.id.radio_button3:
			if(isChecked)
			{
				initBillData(requestDate.get(2));
				split_str = date.get(2).split("月");
				Hint_tv.setText("您"+split_str[0] + "月的账单如下");
			}
			break;
		case R.id.radio_button4:
			if(isChecked)
			{
				initBillData(requestDate.get(3));
				split_str = date.get(3).split("月");
				Hint_tv.setText("您"+split_str[0] + "月的账单如下");
			}
			break;
		case R.id.radio_button5:
			if(isChecked)
			{
				initBillData(requestDate.get(4));
				split_str = date.get(4).split("月");
				Hint_tv.setText("您"+split_str[0] + "月的账单如下");
			}
			break;	
		case R.id.radio_button6:
			if(isChecked)
			{
				initBillData(requestDate.get(5));
				split_str = date.get(5).split("月");
				Hint_tv.setText("您"+split_str[0] + "月的账单如下");
			}
			break;	
		default:
			break;
		}
	}
	
	/**
	 * Called only for the newly checked month. strDate is set here so that HandleResult later
	 * caches the reply under this month.
	 */
	private void initBillData(String reqDate)
	{
		strDate = reqDate;
	    /** 获取系统保存的数据,有此数据 优先显示, 再去请求*/
		String strYearMonth_Data = ConfigurationData.getInstance().readSpDataString(HistoricalBillActivity.this, strDate, "");
       // A cached bill for this month is drawn at once, otherwise the list is emptied. A request is
       // always sent afterwards, and a successful answer redraws the list and overwrites the cache.
       if (strYearMonth_Data.length() > 0 && strYearMonth_Data!=null) {
    	   HandleResult("0000",strYearMonth_Data);
       } else {
    	   ((ListView) findViewById(R.id.bill_list)).setAdapter(null);
       }
		requestHistory(strDate);
	}

}
