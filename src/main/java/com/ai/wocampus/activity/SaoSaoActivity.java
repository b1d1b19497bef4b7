/*
 * The scan starts as soon as the screen opens and again on each button tap. The scanner's result
 * comes back through onActivityResult under REQUEST_SCAN and replaces the text shown.
 */
package com.ai.wocampus.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.utils.ToastUtil;

/**
 * 扫一扫: hands the scan to a barcode scanner app (the ZXing scan intent) and shows the text it
 * returns.
 */
public class SaoSaoActivity extends BaseActivity implements View.OnClickListener {
	public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";
	/**
	 * Extra key under which the scanner returns the scanned text.
	 */
	public static final String SCAN_RESULT = "SCAN_RESULT";
	private static final int REQUEST_SCAN = 1;

	private Button mScanBtn;
	private TextView mResultTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saosao);
		initView();
		startScan();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(R.string.main_saoyisao);
		initBack();
		mScanBtn = (Button) findViewById(R.id.btn_scan);
		mScanBtn.setOnClickListener(this);
		mResultTv = (TextView) findViewById(R.id.tv_scan_result);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_scan) {
			startScan();
		}
	}

	private void startScan() {
		Intent intent = new Intent(SCAN_ACTION);
		try {
			// Without an app that handles the scan action this throws ActivityNotFoundException,
			// which is turned into a toast instead of a crash.
			startActivityForResult(intent, REQUEST_SCAN);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showLong(this, getString(R.string.main_no_scanner));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan, another request code or missing data leaves the previous result on
		// screen.
		if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
			mResultTv.setText(data.getStringExtra(SCAN_RESULT));
		}
	}
}
