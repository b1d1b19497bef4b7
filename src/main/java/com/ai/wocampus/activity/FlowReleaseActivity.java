/*
 * Shows a form where the user enters a quantity of one flow type to publish and a price, then
 * posts it to the server. The type, total and remaining amounts come from the launching Intent.
 * The quantity is checked against the remaining amount, and the user must confirm in a dialog
 * before the request is sent. After any server reply this screen closes and tells
 * FlowSaleActivity, through its static instance, to reload its release list. A text watcher on
 * both fields removes a leading zero as the user types.
 */
package com.ai.wocampus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResBaseInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import org.apache.http.Header;

public class FlowReleaseActivity extends BaseActivity {
	
	EditText txtflowrelease, txtprice;
	Button btnclear, btnok;
	
	/**
	 * Filled from the Intent extras in onCreate: the type sets the title and is sent as flowType,
	 * and the remaining amount is parsed in checkData as the upper limit for the entered quantity.
	 */
	String strflowtype ;
	String strflowtotal ;
	String strflowleave ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowrelease);
		Intent intent = getIntent();
		strflowtype = intent.getStringExtra("flowtype");
		strflowtotal = intent.getStringExtra("flowtotal");
		strflowleave = intent.getStringExtra("flowleave");
		initBack();
		initView();
	}

	@Override
	public void initView() {
		// The title is the value CommUtil.getFlowType returns for the type extra, followed by
		// "发布".
		setTitle(CommUtil.getFlowType(strflowtype) + "发布");
		btnclear = (Button) findViewById(R.id.btnclear);
		btnok = (Button) findViewById(R.id.btnok);
		txtflowrelease = (EditText) findViewById(R.id.txtflowrelease);
		txtprice = (EditText) findViewById(R.id.txtprice);
		
		// Each field gets its own watcher, because a watcher rewrites the one EditText it was
		// built with.
		textChange change_flowrelease = new textChange(txtflowrelease);
		txtflowrelease.addTextChangedListener(change_flowrelease);
		
		textChange change_price = new textChange(txtprice);
		txtprice.addTextChangedListener(change_price);
		
		btnclear.setOnClickListener(myClickListener);
		btnok.setOnClickListener(myClickListener);
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnclear:
				txtflowrelease.setText("");
				txtprice.setText("");
				break;
				
			case R.id.btnok:
				// The dialog only opens when checkData passes, and the request is only sent from
				// the positive button; the negative button just closes the dialog.
				if(checkData()){
					new AlertDialog.Builder(FlowReleaseActivity.this)
						.setTitle("提示")
						.setMessage("确定发布？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								requestReleaseFlow();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
							}
							
						}).show();
				
				}
				
				break;
			}
		}
	};
	
	class textChange implements TextWatcher
    {
        private EditText watchedText;
        
        public textChange(){
        	
        }
        
        public textChange(EditText watchedText) {
        	this.watchedText  = watchedText;
        }      
        @Override
        public void afterTextChanged(Editable s) {
                
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                        int after) {
                
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
        	// start == 1 means the edit began at index 1, so a second character was just added
        	// after the first. For example, typing "5" after "0" gives "05": the first character
        	// is "0" and the text does not start with "0.", so the field becomes "5" with the
        	// cursor at min(1, 1) = 1. "0." is kept so values such as 0.5 can be typed. The
        	// setText call fires this method again, but that edit starts at 0, so it does not
        	// loop.
        	if(start == 1){
        		String firstChar = s.subSequence(0, start).toString();
        		System.out.println(firstChar);
        		if(firstChar.equals("0") && !s.toString().startsWith("0.")){
        			watchedText.setText(s.subSequence(1, s.length()));
        			watchedText.setSelection(Math.min(1, watchedText.length()));
        		}
        	}
        	
        }
    }
	
	/**
	 * Returns true only when both fields are non-empty and the quantity is no more than the
	 * remaining amount; any other case shows a toast and returns false. For example, with 100
	 * remaining, 150 is rejected and 100 is accepted.
	 */
	private boolean checkData() {
		boolean againFlag = false;
		if(txtflowrelease.getText().length() > 0 && txtflowrelease.getText().toString() != null){
			if(txtprice.getText().length() > 0 && txtprice.getText().toString() != null){
				
				Double dflowleave = Double.parseDouble(strflowleave);
				Double dflowrelease = Double.parseDouble(txtflowrelease.getText().toString());
				if(dflowrelease > dflowleave){
					Toast.makeText(this, "发布的流量数不能超过剩余流量数", Toast.LENGTH_SHORT).show();
					return againFlag;
				}
				againFlag = true;
			}else{
				Toast.makeText(this, "价格不能为空", Toast.LENGTH_SHORT).show();
				return againFlag;
			}
		}else{
			Toast.makeText(this, "发布流量数不能为空", Toast.LENGTH_SHORT).show();;
			return againFlag;
		}
		return againFlag;
	}
	
	
	/**
	 * 流量发布的请求服务
	 */
	private void requestReleaseFlow() {
		clearParams();
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("operSerialNumber",ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		// operType "2" is the same value FlowSaleActivity sends when it queries the user's own
		// goods from share/query.
		getParams_2().put("operType", "2");
		getParams_2().put("flowType", strflowtype);
		getParams_2().put("flowNumber", txtflowrelease.getText().toString());
		getParams_2().put("tradeMoney", txtprice.getText().toString());
		
		getHttpXX().post(this, getServerUrl() + "share/publish", getParams_2(), new MyHttpResponseHandler<ResBaseInfo>() {
			@Override
			public void onSucc(int resCode, Header[] header,
					ResBaseInfo responce) {
				CommUtil.closeProgress();
				// Only rspCode "0000" counts as success. Both branches close this screen and then
				// reload the release list on FlowSaleActivity, so the list is refreshed even after
				// a rejected publish.
				if (responce != null && ("0000".equals(responce.getRspCode()))) {
					ToastUtil.showLong(FlowReleaseActivity.this,getString(R.string.release_success));
					finish();
					FlowSaleActivity.flowSaleActivityStatic.requestFlowReleaseData();
				} else {
					ToastUtil.showLong(FlowReleaseActivity.this,getString(R.string.release_fail));
					finish();
					FlowSaleActivity.flowSaleActivityStatic.requestFlowReleaseData();
				}
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce,
					Throwable throwable) {
				// On a network failure the screen stays open with the entered values, so the user
				// can try again.
				try {
					CommUtil.closeProgress();
					LogTag.i(FlowReleaseActivity.this, "流量交易: ");
					ToastUtil.showLong(FlowReleaseActivity.this,getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
