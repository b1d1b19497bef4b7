/*
 * Lets the user change the account password. onClick clears single fields from their icons and, on
 * confirm, checks the three inputs locally. Only input that passes goes to requestPassword, which
 * refills the parameter map with fixed routing fields, the stored mobile number and the old and
 * new passwords, then posts it. The response handler shows a progress dialog, treats respCode
 * "0000" or "00" as success and empties the form, and shows a failure toast otherwise.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.PasswordModifyInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 密码修改
 */
public class PasswordModifyActivity extends BaseActivity implements View.OnClickListener {
    private EditText m_etOldPassword = null;//原密码
    private EditText m_etAgainPassword = null;//二次新密码
    private EditText m_etNewPassword = null;//新密码
    private ImageView ivOldPassword = null;//旧密码
    private ImageView ivNewPassword = null;//新密码
    private ImageView ivPasswordAgain = null;//重复新密码
    private Button func_btn;
    private String flowType = "3001";
    private String operType = "0";
    /**
     * Only read in onClick: while it is true, the confirm button neither validates nor sends
     * anything.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        initBack();
        initView();
    }

    /**
     * Each clear icon shares one listener with the confirm button, and onClick tells them apart by
     * view id.
     */
    @Override
    public void initView() {
        super.initView();
        setTitle("密码修改");
        m_etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        m_etAgainPassword = (EditText) findViewById(R.id.etPasswordAgain);
        m_etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        func_btn = (Button) findViewById(R.id.confirm_btn);
        ivOldPassword = (ImageView) findViewById(R.id.ivOldPassword);
        ivNewPassword = (ImageView) findViewById(R.id.ivNewPassword);
        ivPasswordAgain = (ImageView) findViewById(R.id.ivPasswordAgain);
        ivOldPassword.setOnClickListener(this);
        ivNewPassword.setOnClickListener(this);
        ivPasswordAgain.setOnClickListener(this);
        func_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOldPassword:
                m_etOldPassword.setText("");
                break;
            case R.id.ivNewPassword:
                m_etNewPassword.setText("");
                break;
            case R.id.ivPasswordAgain:
                m_etAgainPassword.setText("");
                break;
            case R.id.confirm_btn:
                // 校验输入后发送密码修改请求
                String strOld = "";
                String strNew = "";
                String strAgain = "";
                if (!flag) {
                    strOld = m_etOldPassword.getText().toString().trim();
                    strAgain = m_etAgainPassword.getText().toString().trim();
                    strNew = m_etNewPassword.getText().toString().trim();
                    // The checks run in this order, so the first one that fails decides the
                    // message. For example, an empty old and an empty new password match each
                    // other and report identical passwords rather than an empty new password.
                    if (strNew.equals(strOld)) {
                        ToastUtil.showLong(this, "新旧密码相同.");
                    } else if (strNew.length() == 0) {
                        ToastUtil.showLong(this, "新密码不能为空.");
                    } else if (!strNew.equals(strAgain)) {
                        ToastUtil.showLong(this, "二次新密码输入不相同.");
                    } else {
                        // strAgain is passed along, but only strOld and strNew are put into the
                        // request.
                        requestPassword(strOld, strNew, strAgain);
                    }
                }
                break;
            case R.id.clear_btn:
                m_etOldPassword.setText("");
                m_etAgainPassword.setText("");
                m_etNewPassword.setText("0");
                m_etOldPassword.requestFocus();

                break;
            default:
                break;
        }
    }

    // 密码修改请求操作
    private void requestPassword(String strOld, String strNew, String strAgain) {
        // The map is cleared first, so entries from any earlier request built in the same map are
        // not sent again.
        getParams_2().clear();
        getParams_2().put("fromSystem", "APP");// 外部系统标识
        getParams_2().put("bizcode", "T2000801");
        getParams_2().put("BIPCode", "BIP2L001");// BIP交易码
        getParams_2().put("provinceCode", "HBCU");// 省份
        getParams_2().put("cityCode", "0027");// 城市
        getParams_2().put("OperatorID", "");// 操作员标识
        getParams_2().put("Province", "HBCU");// 省份
        getParams_2().put("City", "0027");// 城市
        getParams_2().put("NetType", "02");// 网别
        getParams_2().put("District", "");// 区域
        getParams_2().put("ChannelID", "");// 渠道ID
        getParams_2().put("ChannelType", "");// 渠道类型
        getParams_2().put("AccessType", "");// 接入类型
        getParams_2().put("AccProvince", "");// 受理地省份
        getParams_2().put("AccCity", "");// 受理地城市
        getParams_2().put("Code", "");// 连接号码
        // The number comes from stored preferences under "mobileno"; when none is stored, an empty
        // string is sent.
        getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
        getParams_2().put("OldPassword", strOld);
        getParams_2().put("NewPassword", strNew);
        // Posts to the server base URL plus outSystem/forwardPadService; the handler's type
        // parameter names the response class that onSucc receives.
        getHttpXX().post(this,
                getServerUrl() + "outSystem/forwardPadService",
                getParams_2(),
                new MyHttpResponseHandler<PasswordModifyInfo>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog is closed in onSucc and again in onFinish, so it is also
                        // dismissed on the failure path, where onFail closes nothing itself.
                        CommUtil.showProgressDialog(PasswordModifyActivity.this,
                                getString(R.string.send_request));
                    }

                    @Override
                    public void onSucc(int resCode, Header[] header, PasswordModifyInfo responce) {
                        // A null response counts as failure, and either success code is accepted.
                        if (responce != null && ("0000".equals(responce.getRespCode()) || "00".equals(responce.getRespCode()))) {
                            CommUtil.closeProgress();
                            ToastUtil.showLong(PasswordModifyActivity.this,
                                    getString(R.string.request_succ));
                            // The fields are emptied only on success, so after a failed attempt
                            // the user can resend without retyping.
                            m_etOldPassword.setText("");
                            m_etNewPassword.setText("");
                            m_etAgainPassword.setText("");
                        } else {
                            CommUtil.closeProgress();
                            ToastUtil.showLong(PasswordModifyActivity.this,
                                    getString(R.string.request_fail));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        CommUtil.closeProgress();
                    }

                    @Override
                    public void onFail(int resCode, Header[] header, byte[] responce, Throwable error) {
                        // If error is null, getMessage throws; the catch keeps that exception
                        // inside the callback, and the failure toast is then skipped.
                        try {
                            LogTag.i(PasswordModifyActivity.this, "onFail: " + error.getMessage());
                            ToastUtil.showLong(PasswordModifyActivity.this,
                                    getString(R.string.request_fail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
