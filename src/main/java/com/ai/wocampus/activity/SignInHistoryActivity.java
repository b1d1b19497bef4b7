/*
 * Shows the current month as a calendar grid with the days the user has signed in marked. onCreate
 * fills the date fields through setCalender and sets a CalendarAdapter with no signed days. It
 * also starts the sign-in history request. When the history string arrives, the callback reverses
 * it and turns each '1' position into a day number. It then builds a new adapter over the same
 * date fields. jumpMonth and jumpYear are static, but this code never changes them, so both stay
 * 0.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.CalendarAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResSignHistoryInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CalendarUtil;
import com.ai.wocampus.utils.LogTag;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class SignInHistoryActivity extends BaseActivity  implements View.OnClickListener{
	
	private Button btnBackHome;
	/** 标题 */
	private TextView tvMonth;
	private GridView gvSignin;
	ImageView imageview;
	private List<String> daysSign = new ArrayList<String>();
	
	private static int jumpMonth = 0; // 月份偏移,默认为0（即显示当前月）
	
	private static int jumpYear = 0; // 年份偏移,默认为0(即当前年)
	
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private String sign = "101100101";
	private char[] signArray;
	private List<String> signDaysSign;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		
		setTitle(R.string.sign_in_history);
		// Rebuilds daysSign and signDaysSign for the current month. The returned list is not used
		// here, and the history callback later replaces daysSign.
		getDaysOfMonth();

		initBack();
		initView();
		setListenner();
		// The request is asynchronous, so the grid below is first built with no day signed. The
		// callback later replaces it.
		requestSignHistory();
		
		// Must run before the adapter is built, because year_c, month_c and day_c are 0 until
		// setCalender fills them.
		setCalender();
		CalendarAdapter cv = new CalendarAdapter(this, getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c, new ArrayList<String>());
		gvSignin.setAdapter(cv);
		cv.notifyDataSetInvalidated();

	}
	
	
	

	@Override
	public void initView() {
		super.initView();
		tvMonth = (TextView) findViewById(R.id.tv_month);
		btnBackHome = (Button) findViewById(R.id.btn_home);
		// The month number is turned into a string, such as "3", mapped to a Chinese numeral, and
		// given the month suffix.
		tvMonth.setText(getMonth(CalendarUtil.getMonth()+"")+"月");
		gvSignin = (GridView) findViewById(R.id.gv_signin);
	}

	public void setCalender() {
		Date currdate = new Date();
		
		// "M" and "d" give no zero padding, so month 3 formats as "3". parseInt reads each of the
		// three split parts.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d");
		
		currentDate = df.format(currdate);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	/** 设置监听 */
	public void setListenner() {
		btnBackHome.setOnClickListener(this);
	}
	
	/**
	 * Maps only the exact strings "1" to "12". Any other input, including a padded "03", gives an
	 * empty string.
	 */
	private String getMonth(String month){
		return "1".equals(month)?"一":
			"2".equals(month)?"二":
				"3".equals(month)?"三":
					"4".equals(month)?"四":
						"5".equals(month)?"五":
							"6".equals(month)?"六":
								"7".equals(month)?"七":
									"8".equals(month)?"八":
										"9".equals(month)?"九":
											"10".equals(month)?"十":
												"11".equals(month)?"十一":
													"12".equals(month)?"十二":"";
	}
	
	/**
	 * Adds one CalendarUtil entry per day of the current month. In signDaysSign, days 1 and 4 get
	 * "1" and every other day gets "0". Both lists are new objects on each call.
	 */
	private List<String> getDaysOfMonth(){
		CalendarUtil cu = CalendarUtil.getInstance();
		daysSign = new ArrayList<String>();
		signDaysSign = new ArrayList<String>();
		int dayCount = CalendarUtil.getDayOfMonth();
		for(int i=1; i<=dayCount; i++){
			daysSign.add(cu.getDaysOfMonth(i));
			if(i!=1&&i!=4){
				signDaysSign.add("0");
			}else{
				signDaysSign.add("1");
			}
		}
		LogTag.i(this, "指定的天数："+dayCount);
		return daysSign;
	}

	//请求签到历史
	public void requestSignHistory(){
		// The user id comes from stored configuration and is empty when nothing is stored.
		getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		getHttpXX().post(
				this,
				getServerUrl() + "common/querySignHistory",
				getParams_2(),
				new MyHttpResponseHandler<ResSignHistoryInfo>() {
					@Override
					public void onSucc(int resCode, Header[] header,
							ResSignHistoryInfo responce) {
						if (responce != null)
							LogTag.i(SignInHistoryActivity.this, "login onSucc: " + responce.getRspCode()
									+ "--" + responce.getRspDesc() +"--"+responce.getSignHistory());
						// Refreshes the date fields at the moment the response arrives. It runs
						// before the null checks, so the fields update even when no history is
						// drawn.
						setCalender();
						if (null == responce || null == responce.getSignHistory()) {
							return;
						}
						signArray=responce.getSignHistory().toCharArray();
						// After the in-place reversal, index i stands for day i+1. For example,
						// "0101" becomes "1010", which gives days "1" and "3". Collections.reverse
						// below then orders them as ["3", "1"].
						reverse(signArray);
						daysSign = new ArrayList<String>();
						// An empty history string returns here, so the grid built in onCreate
						// stays.
						if (signArray.length == 0) {
							return;
						}
						// 签到标记为"1"的位置即为已签到的日期
						for(int i=0;i<signArray.length;i++){
							if("1".equals(String.valueOf(signArray[i]))){
								daysSign.add(String.valueOf(i+1));
							}
						}
						
						Collections.reverse(daysSign);
						
						CalendarAdapter cv = new CalendarAdapter(SignInHistoryActivity.this, getResources(), jumpMonth,
								jumpYear, year_c, month_c, day_c, daysSign);
						
						gvSignin.setAdapter(cv);
						cv.notifyDataSetInvalidated();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							LogTag.i(SignInHistoryActivity.this, "login onFail: " + throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});
	}
	
	/**
	 * Swaps mirrored positions up to len/2 in place. The middle character of an odd-length array
	 * stays where it is, and arrays of length 0 or 1 are unchanged.
	 */
	public void reverse(char[] str){
		int len = str.length;
		char temp;
		for(int i=0;i<(len/2);i++){
			temp = str[i];
			str[i] = str[len-1-i];
			str[len-1-i] = temp;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			// 返回工作台界面
			launch(MainActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
}
