/*
 * Form for publishing a flow share: the user enters a flow amount and a recipient number, plus a
 * price when operType is "1". The input is validated and posted to "share/publish". flowType and
 * operType come from intent extras and keep their defaults only when there are no extras. The
 * recipient field can be filled from the contacts picker through onActivityResult. A progress
 * dialog covers the request, and a toast reports the outcome from the response code.
 */
package com.ai.wocampus.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBaseInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class StartShareActivity extends BaseActivity implements View.OnClickListener
{
    private EditText num_et = null;
    private EditText phone_et = null;
    private EditText price_et = null;
    private TextView m_tvContract = null;
    private Button clear_btn = null;
    private Button func_btn = null;

    /**
     * Default flow type and operation. onCreate overwrites both when the intent carries extras.
     */
    private String flowType = "3001";
    private String operType = "0";
    /**
     * Selects the confirm button's background and gates the confirm handler. While it is false,
     * the confirm background is shown and a press validates and sends the form.
     */
    private boolean flag = false;

    private LinearLayout m_llPriceFrame = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_share);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            flowType = bundle.getString("flowtype");
            operType = bundle.getString("opertype");
            // The title text is derived from flowType by CommUtil.
            setTitle(CommUtil.getFlowType(flowType));
        }
        initBack();
        initView();
    }

    @Override
    public void initView()
    {
        super.initView();

        num_et = (EditText) findViewById(R.id.share_num_et);
        phone_et = (EditText) findViewById(R.id.share_phone_et);
        price_et = (EditText) findViewById(R.id.share_price_et);

        clear_btn = (Button) findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(this);

        func_btn = (Button) findViewById(R.id.confirm_btn);

        if (!flag)
        {
            func_btn.setBackgroundResource(R.drawable.confirm_btn);
        }
        else
        {
            func_btn.setBackgroundResource(R.drawable.share_btn);
        }
        func_btn.setOnClickListener(this);

        m_llPriceFrame = (LinearLayout) findViewById(R.id.share_price_frame);
        // For operType "1", the flow label is changed and the price row is shown. For any other
        // value, the price frame is set to GONE, so it takes no space.
        if (operType.equalsIgnoreCase("1"))
        {
            ((TextView) findViewById(R.id.share_flow_desc)).setText("交易流量数");
        }
        else
        {
            m_llPriceFrame.setVisibility(View.GONE);
        }

        m_tvContract = (TextView) findViewById(R.id.txtFromContract);
        m_tvContract.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.confirm_btn:
                if (!flag)
                {
                    String num = num_et.getText().toString();
                    String phone = phone_et.getText().toString();

                    // The empty check trims the text. Float.valueOf also ignores surrounding
                    // whitespace, so " 5 " passes both checks.
                    if (price_et.getText().toString().trim().length() == 0)
                    {
                        ToastUtil.showLong(StartShareActivity.this, "请输入合法的金额");
                        return;
                    }

                    float pr;
                    try
                    {
                        pr = Float.valueOf(price_et.getText().toString());
                    }
                    catch (NumberFormatException e)
                    {
                        ToastUtil.showLong(StartShareActivity.this, "请输入合法的金额");
                        return;
                    }
                    // CommUtil turns the parsed price into the string that is sent as tradeMoney.
                    String price = CommUtil.setFloat(pr);

                    try
                    {
                        // The parse only checks the input: num is sent as typed, so "1.5" passes
                        // and goes out as "1.5".
                        Float.parseFloat(num);
                    }
                    catch (Exception e)
                    {
                        ToastUtil.showLong(StartShareActivity.this, "请输入合法的流量数");
                        return;
                    }

                    if (!CommUtil.isMobileNum(phone))
                    {
                        ToastUtil.showLong(StartShareActivity.this, "请输入合法的联通手机号");
                        return;
                    }

                    // The recipient is compared case-insensitively with the stored "mobileno". The
                    // error message says trader or sharer depending on operType.
                    if (phone.equalsIgnoreCase(ConfigurationData.getInstance().readSpDataString(this, "mobileno", "")))
                    {
                        if (this.operType.equalsIgnoreCase("1"))
                        {
                            ToastUtil.showLong(StartShareActivity.this, "接收者号码不能和交易者号码相同");
                        }
                        else
                        {
                            ToastUtil.showLong(StartShareActivity.this, "接收者号码不能和分享者号码相同");
                        }
                        return;
                    }
                    // The checks run in order, and the first failure stops the request: price not
                    // empty and numeric, flow amount numeric, valid mobile number, not the user's
                    // own number.
                    requestFlowShare(num, phone, price);
                }

                break;

            case R.id.txtFromContract:
                // Opens the contacts picker with request code 0. onActivityResult handles any OK
                // result without checking the request code.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
                break;

            case R.id.clear_btn:
                num_et.setText("");
                phone_et.setText("");
                // The price is reset to "0" rather than left empty, so the empty-price check
                // passes after a clear.
                price_et.setText("0");
                num_et.requestFocus();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 从联系人获得数据
        if (resultCode == RESULT_OK)
        {
            ContentResolver resolver = getContentResolver();
            // managedQuery ties the contact cursor to the activity's lifecycle. The phone cursor
            // from resolver.query is closed explicitly below.
            Uri contactData = data.getData();
            // 查询联系人数据
            Cursor cursor = managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
            // Each phone row overwrites the field, so for a contact with several numbers the last
            // row returned wins.
            while (phone.moveToNext())
            {
                String usernumber = phone.getString(phone
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                phone_et.setText(usernumber);
            }
            phone.close();
        }
    }

    /**
     * Clears the shared parameter map first, so no keys from an earlier request are sent. It then
     * adds the recipient, sender, flow type, operation and amount.
     */
    private void requestFlowShare(String num, String phone, String price)
    {
        // 清除参数列表的数据
        getParams_2().clear();

        // 设置参数
        this.getParams_2().put("acceptSerialNumber", phone);
        // The sender number is the user's stored "mobileno", or empty when none is stored.
        this.getParams_2().put("operSerialNumber",
                ConfigurationData.getInstance().readSpDataString(StartShareActivity.this, "mobileno", ""));

        this.getParams_2().put("flowType", this.flowType);
        this.getParams_2().put("operType", this.operType);
        // tradeMoney is sent only for operType "1". For other operations the validated price is
        // not sent.
        if (operType.equalsIgnoreCase("1"))
        {
            this.getParams_2().put("tradeMoney", price);
        }
        this.getParams_2().put("flowNumber", num);

        getHttpXX()
                .post(StartShareActivity.this, getServerUrl() + "share/publish", this.getParams_2(),
                        new MyHttpResponseHandler<ResBaseInfo>()
                        {
                            @Override
                            public void onStart()
                            {
                                super.onStart();
                                // The dialog opened here is closed in onFinish, which is reached
                                // after either success or failure.
                                CommUtil.showProgressDialog(StartShareActivity.this,
                                        getString(R.string.send_request));
                            }

                            @Override
                            public void onFinish()
                            {
                                super.onFinish();
                                CommUtil.closeProgress();
                            }

                            @Override
                            public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable)
                            {
                                // throwable.getMessage() would throw if throwable were null. The
                                // catch keeps the handler from crashing, and in that case no toast
                                // is shown.
                                try
                                {
                                    LogTag.i(StartShareActivity.this, "onFail: " + throwable.getMessage());
                                    ToastUtil.showLong(StartShareActivity.this,
                                            getString(R.string.request_fail));
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSucc(int resCode, Header[] header, ResBaseInfo responce)
                            {
                                // Success means a non-null response whose code is "0000". Anything
                                // else, including a null response, shows the failure toast. Both
                                // paths close the progress dialog here as well as in onFinish.
                                if (responce != null && "0000".equals(responce.getRspCode()))
                                {
                                    CommUtil.closeProgress();
                                    ToastUtil.showLong(StartShareActivity.this,
                                            getString(R.string.request_succ));
                                }
                                else
                                {
                                    CommUtil.closeProgress();
                                    ToastUtil.showLong(StartShareActivity.this,
                                            getString(R.string.request_fail));
                                }
                            }
                        });
    }

}
