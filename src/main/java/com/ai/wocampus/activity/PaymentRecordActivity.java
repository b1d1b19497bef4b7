/*
 * Shows payment records for one of the last six months. initData fills two index-aligned lists,
 * newest first: display labels made of the month number, 月, a newline and the year, and yyyyMM
 * keys for requests. initView writes the labels onto six radio buttons and checks the first. Each
 * check goes through onCheckedChanged to initBillData and requestHistory, which posts a query
 * covering the first to the last day of that month. HandleResult then hands the returned record
 * list, or an empty list on any failure, to a new adapter on the bill list.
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
import com.ai.wocampus.adpater.PaymentRecordListAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.DataRow;
import com.ai.wocampus.entity.DataTable;
import com.ai.wocampus.entity.ItemInfo;
import com.ai.wocampus.entity.PaymentRecordInfoList;
import com.ai.wocampus.entity.PaymentRecordList;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.Header;

/**
 * 缴费记录
 *
 */
public class PaymentRecordActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView Hint_tv = null;
    private TextView Mobile_tv = null;
    private RadioButton rbtn1 = null;
    private RadioButton rbtn2 = null;
    private RadioButton rbtn3 = null;
    private RadioButton rbtn4 = null;
    private RadioButton rbtn5 = null;
    private RadioButton rbtn6 = null;
    private ListView TableList = null;
    /**
     * Index i in date and requestDate, and radio button i+1, all describe the same month; index 0
     * is the current month.
     */
    private ArrayList<String> date = null;
    private ArrayList<String> requestDate = null;
    private ArrayList<ItemInfo> historyData = null;
    private String strDate;
    private DataTable[] tb_arr = null;//Test

    private String test = "月固定费:58.00;--基本套餐费:58.00;语音通话费:8.20;--国内漫游费:0.80;--国内长途费:7.40;增值业务费:0.50;--点对点短信:0.50;消费合计:54.70;抵扣合计:0.00;实际应缴合计:54.70;|3GWLAN_(3G-基本套餐-58元资费C)wlan时长0分钟(时长),3G基本套餐C（58元包月）gprs流量0M(gprs非定向流量),3G基本套餐C（58元包月）可视电话0分钟(时长),3G基本套餐C（58元包月）非可视电话0分钟(时长),3G基本套餐C（58元包月）M0M值(个),3G基本套餐C（58元包月）T0T值(个);";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentrecord);
        initBack();
        setTitle("缴费记录");
        initData();
        initView();
    }

    //取得当前所选月份的月末日期
    private String PaymentRecord_GetMonthEnd(String date) {
        // Finds the last day of a yyyyMM month by going to day 1, adding one month and stepping
        // back one day. For month 02 of a leap year, this goes to day 01 of month 03, then back
        // one day to a result ending in 0229. For month 12, the add rolls into January of the next
        // year, and the step back gives day 31. Input shorter than six characters makes substring
        // throw.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        GregorianCalendar gc = new GregorianCalendar();
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        gc.setTime(new Date());
        gc.set(year, month - 1, 1);
        String nowDate = sf.format(gc.getTime());
        gc.add(GregorianCalendar.MONTH, 1);
        nowDate = sf.format(gc.getTime());
        gc.add(GregorianCalendar.DATE, -1);//日减一,就是月末
        nowDate = sf.format(gc.getTime());
        return nowDate;
    }

    //请求数据
    private void requestHistory(String date) {
        // The range runs from day 01 through the month end, both as yyyyMMdd.
        String StartDate = date + "01";
        String EndDate = PaymentRecord_GetMonthEnd(date);

        getParams_2().put("fromSystem", "APP");//外部系统标识
        getParams_2().put("bizcode", "T2000704");
        getParams_2().put("BIPCode", "BIP2H003");//BIP交易码
        getParams_2().put("provinceCode", "HBCU");//省份
        getParams_2().put("cityCode", "0027");//城市
        getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));//用户号码
        getParams_2().put("StartDate", StartDate);//开始时间
        getParams_2().put("EndDate", EndDate);//结束时间

        getHttpXX().post(this,
                getServerUrl() + "outSystem/forwardPadService",
                getParams_2(),
                new MyHttpResponseHandler<PaymentRecordList>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens when the post starts and is closed in
                        // onFinish, as well as early in the failure branch of onSucc.
                        CommUtil.showProgressDialog(PaymentRecordActivity.this, getString(R.string.send_request));
                    }

                    @Override
                    public void onSucc(int resCode, Header[] header, PaymentRecordList responce) {
                        // Only "0000" counts as success here. A null body or any other code is
                        // passed on as "0001", so HandleResult shows the failure toast and an
                        // empty list.
                        if (responce != null && "0000".equals(responce.getRespCode())) {
                            LogTag.i(PaymentRecordActivity.this, "onSucc: " + responce.getRespCode() + "--" + responce.getRespDesc() + "--" + responce.getRecvInfoList());
                            HandleResult(responce.getRespCode(), responce.getRecvInfoList());
                        } else {
                            CommUtil.closeProgress();
                            HandleResult("0001", null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CommUtil.closeProgress();
                    }

                    @Override
                    public void onFail(int resCode, Header[] header, byte[] responce, Throwable error) {
                        try {
                            LogTag.i(PaymentRecordActivity.this, "onFail: " + error.getMessage());
                            // If error is null, getMessage throws before HandleResult runs, and
                            // the catch only prints the stack trace, so the list keeps its
                            // previous adapter.
                            HandleResult("0001", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //数据处理
    private void HandleResult(String code, List<PaymentRecordInfoList> lst) {
        // Any code other than "0000" installs an adapter over an empty list, so records from a
        // previously selected month do not stay on screen after a failed request.
        if (!code.equals("0000")) {
            ToastUtil.showLong(PaymentRecordActivity.this, getString(R.string.request_fail));
            List<PaymentRecordInfoList> emptyList = new ArrayList<PaymentRecordInfoList>();
            TableList = (ListView) findViewById(R.id.bill_list);
            TableList.setAdapter(new PaymentRecordListAdapter(this, emptyList, TableList));
        } else {
            TableList = (ListView) findViewById(R.id.bill_list);
            TableList.setAdapter(new PaymentRecordListAdapter(this, lst, TableList));

        }
    }

    //Test
    private void initData() {
        // Builds six entries counting back from the current month. Calendar.MONTH is zero-based,
        // hence the plus one in the label. Subtracting a month from January rolls the year back,
        // so the next label shows 12 with the previous year, and its key ends in 12.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date());
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
        date = new ArrayList<String>();
        requestDate = new ArrayList<String>();
        for (int i = 0; i < 6; i++) {
            date.add((gc.get(Calendar.MONTH) + 1) + "月\n" + gc.get(Calendar.YEAR));
            requestDate.add(sf.format(gc.getTime()));
            gc.add(Calendar.MONTH, -1);
        }


        // Builds two fixed sample tables with one row each and keeps them in tb_arr.
        DataTable table1 = new DataTable("月固定话费", "85.00元");
        DataRow row1 = new DataRow();
        row1.addNewData("-子月租费", "5.00元");
        row1.addNewData("-GPRSWAP月租费", "10.00元");
        table1.addNewRow(row1);
        DataTable table2 = new DataTable("上网费", "1.66元");
        DataRow row2 = new DataRow();
        row2.addNewData("GPRS上网流量费", "1.66元");
        table2.addNewRow(row2);

        DataTable[] test_arr = {table1, table2};
        tb_arr = test_arr;
    }

    /***
     * 界面初始化
     */
    @Override
    public void initView() {
        // Must run after initData because the labels are read from date. Hint_tv is looked up
        // before any button is checked because the check handler writes to it.
        super.initView();
        Drawable drawable = getResources().getDrawable(R.drawable.mm_trans);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set
        // explicitly here and in onCheckedChanged.
        drawable.setBounds(1, 1, 100, 5);
        Mobile_tv = (TextView) findViewById(R.id.tv_mobile_no);
        Mobile_tv.setText(ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
        Hint_tv = (TextView) findViewById(R.id.hint_tv);

        rbtn1 = (RadioButton) findViewById(R.id.radio_button1);
        rbtn1.setText(date.get(0));
        rbtn1.setCompoundDrawables(null, null, null, drawable);
        // The listener is registered before setChecked(true), so checking the first button fires
        // onCheckedChanged and loads the current month as soon as the screen opens.
        rbtn1.setOnCheckedChangeListener(this);
        rbtn1.setChecked(true);

        rbtn2 = (RadioButton) findViewById(R.id.radio_button2);
        rbtn2.setText(date.get(1));
        rbtn2.setCompoundDrawables(null, null, null, drawable);
        rbtn2.setOnCheckedChangeListener(this);

        rbtn3 = (RadioButton) findViewById(R.id.radio_button3);
        rbtn3.setText(date.get(2));
        rbtn3.setCompoundDrawables(null, null, null, drawable);
        rbtn3.setOnCheckedChangeListener(this);

        rbtn4 = (RadioButton) findViewById(R.id.radio_button4);
        rbtn4.setText(date.get(3));
        rbtn4.setCompoundDrawables(null, null, null, drawable);
        rbtn4.setOnCheckedChangeListener(this);

        rbtn5 = (RadioButton) findViewById(R.id.radio_button5);
        rbtn5.setText(date.get(4));
        rbtn5.setCompoundDrawables(null, null, null, drawable);
        rbtn5.setOnCheckedChangeListener(this);

        rbtn6 = (RadioButton) findViewById(R.id.radio_button6);
        rbtn6.setText(date.get(5));
        rbtn6.setCompoundDrawables(null, null, null, drawable);
        rbtn6.setOnCheckedChangeListener(this);
    }

    /**
     * Restyles the button in both states: highlighted text colour and underline when checked,
     * black text and the transparent drawable when not. Only the checked case loads data and
     * updates the hint.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(0xFFFF8B62);
            Drawable drawable = getResources().getDrawable(R.drawable.line_03);
            drawable.setBounds(1, 1, 100, 5);
            buttonView.setCompoundDrawables(null, null, null, drawable);
        } else {
            buttonView.setTextColor(Color.BLACK);
            Drawable drawable = getResources().getDrawable(R.drawable.mm_trans);
            drawable.setBounds(1, 1, 100, 5);
            buttonView.setCompoundDrawables(null, null, null, drawable);
        }

        String[] split_str;
        switch (buttonView.getId()) {

            case R.id.radio_button1:
                if (isChecked) {
                    initBillData(requestDate.get(0));
                    // A label such as "3月" followed by a newline and the year splits on 月 into "3"
                    // and the rest, so the hint shows just the month number.
                    split_str = date.get(0).split("月");
                    Hint_tv.setText("您" + split_str[0] + "月" + "的账单如下");
                }
                break;
            case R.id.radio_button2:
                if (isChecked) {
                    initBillData(requestDate.get(1));
                    split_str = date.get(1).split("月");
                    Hint_tv.setText("您" + split_str[0] + "月" + "的账单如下");
                }
                break;
            case R.id.radio_button3:
                if (isChecked) {
                    initBillData(requestDate.get(2));
                    split_str = date.get(2).split("月");
                    Hint_tv.setText("您" + split_str[0] + "月" + "的账单如下");
                }
                break;
            case R.id.radio_button4:
                if (isChecked) {
                    initBillData(requestDate.get(3));
                    split_str = date.get(3).split("月");
                    Hint_tv.setText("您" + split_str[0] + "月" + "的账单如下");
                }
                break;
            case R.id.radio_button5:
                if (isChecked) {
                    initBillData(requestDate.get(4));
                    split_str = date.get(4).split("月");
                    Hint_tv.setText("您" + split_str[0] + "月" + "的账单如下");
                }
                break;
            case R.id.radio_button6:
                if (isChecked) {
                    initBillData(requestDate.get(5));
                    split_str = date.get(5).split("月");
                    Hint_tv.setText("您" + split_str[0] + "月" + "的账单如下");
                }
                break;
            default:
                break;

        }
    }

    /***
     * 加载数据表格
     */
    private void initBillData(String reqDate) {
        // Keeps the selected yyyyMM in strDate, then looks up a value stored under that key; the
        // request is sent whatever that lookup returns.
        strDate = reqDate;

        String strYearMonth_Data = ConfigurationData.getInstance().readSpDataString(this, strDate, "");
        if (strYearMonth_Data.length() > 0) {
        }

        requestHistory(strDate);//发送请求
    }
}
