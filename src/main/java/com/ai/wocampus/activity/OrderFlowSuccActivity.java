/*
 * Confirms a completed order. onCreate reads the product name from the launching intent's extras.
 * initView puts that name into the message text and wires two buttons. onClick either opens a
 * share dialog whose text also carries the name, or closes this screen along with the two earlier
 * order screens, which it reaches through their static instance fields.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ai.wocampus.R;

/**
 * 流量包
 */
public class OrderFlowSuccActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_share_happiness;
    private Button btn_return_home;
    private TextView tv_info;
    private String productName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_succ);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Without extras, productName stays null, and the concatenations in initView and
            // showShare then print the word null.
            productName = b.getString("productName");
        }
        initBack();
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("订购成功");
        tv_info = (TextView) findViewById(R.id.tv_order_info);
        tv_info.setText("恭喜您已成功订阅" + productName);
        btn_share_happiness = (Button) findViewById(R.id.btn_share_happiness);
        btn_share_happiness.setOnClickListener(this);
        btn_return_home = (Button) findViewById(R.id.btn_retrun_home);
        btn_return_home.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_happiness:
                showShare();
                break;
            case R.id.btn_retrun_home:
                this.finish();
                // The return path finishes three activities in turn. It relies on the static
                // instance fields of both earlier screens pointing at activities that are still
                // alive.
                OrderFlowDetailsActivity.instance.finish();
                OrderFlowActivity.instance.finish();
                break;
            default:
                break;
        }
    }

    //分享
    private void showShare() {
        // The SDK is initialised on every share tap, before the share object is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setNotification(R.drawable.ic_launcher, getResources().getString(R.string.app_name));
        oks.setTitle(getResources().getString(R.string.app_name));
        oks.setTitleUrl("http://www.share-site.example");
        oks.setText("我用掌沃湖北成功订购了" + productName + ",套餐如此划算，你还不赶快行动？？");

        oks.setImagePath("drawable://2130837619");
        oks.setImageUrl("http://images.example/launch_wo.png");

        oks.setUrl("http://www.share-site.example");
        oks.setComment("分享");
        oks.setSite("wocampus");
        oks.setSiteUrl("http://www.share-site.example");

        oks.setSilent(false);
        oks.setDialogMode();
        oks.setEditPageBackground(null);

        oks.show(this);
    }
}
