/*
 * Only the search button acts. It writes the chosen filters straight into the fields of the market
 * screen held in FlowPurchaseActivity.flowPurchaseActivityStatic, resets that screen's paging,
 * starts the request there and then closes this screen. No result is passed back through an
 * intent.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.ai.wocampus.R;

/**
 * 流量商城筛选: fills FlowPurchaseActivity's six search fields ("0" = not set) from the period and
 * type pickers and the amount and price ranges, then asks the market for page 0 again and closes.
 */
public class FlowPurchase_SearchActivity extends BaseActivity implements View.OnClickListener {

	private Spinner spPeriod;
	private Spinner spType;
	private EditText etFlowMin, etFlowMax, etMoneyMin, etMoneyMax;
	private Button btnSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flowpurchase_search);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(R.string.flow_purchase_search);
		spPeriod = (Spinner) findViewById(R.id.sp_period);
		spPeriod.setAdapter(ArrayAdapter.createFromResource(this, R.array.flow_search_periods,
				android.R.layout.simple_spinner_dropdown_item));
		spType = (Spinner) findViewById(R.id.sp_flow_type);
		spType.setAdapter(ArrayAdapter.createFromResource(this, R.array.flow_search_types,
				android.R.layout.simple_spinner_dropdown_item));
		etFlowMin = (EditText) findViewById(R.id.et_flow_min);
		etFlowMax = (EditText) findViewById(R.id.et_flow_max);
		etMoneyMin = (EditText) findViewById(R.id.et_money_min);
		etMoneyMax = (EditText) findViewById(R.id.et_money_max);
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			FlowPurchaseActivity market = FlowPurchaseActivity.flowPurchaseActivityStatic;
			// If the market screen is gone, nothing is set and this screen just closes.
			if (market != null) {
				// Each picker's position indexes a parallel values array, so
				// flow_search_period_values and flow_search_type_values must list their entries in
				// the same order and number as the arrays the pickers show; position 2 sends the
				// third value.
				market.strtimePeroid_search = getResources().getStringArray(
						R.array.flow_search_period_values)[spPeriod.getSelectedItemPosition()];
				market.strflowType_search = getResources().getStringArray(
						R.array.flow_search_type_values)[spType.getSelectedItemPosition()];
				market.strflowNumberMin_search = value(etFlowMin);
				market.strflowNumberMax_search = value(etFlowMax);
				market.strflowTradeMoneyMin_search = value(etMoneyMin);
				market.strflowTradeMoneyMax_search = value(etMoneyMax);
				// A new search starts from the first page, replacing the rows shown.
				market.iPageIndex = 0;
				market.isLastPage = -1;
				market.requestSearchData(0);
			}
			finish();
			break;
		}
	}

	/** The field's text, "0" when empty (not set). */
	private static String value(EditText et) {
		// Whitespace is trimmed first, so "  " becomes "0" and " 50 " becomes "50"; the text is
		// not checked to be a number.
		String text = et.getText().toString().trim();
		return text.length() == 0 ? "0" : text;
	}
}
