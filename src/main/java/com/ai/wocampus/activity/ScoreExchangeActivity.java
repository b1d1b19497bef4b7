/*
 * Shows the user's available points and a grid of redeemable goods, and redeems the chosen one.
 * onCreate wires the views, then requestScore posts a points query, and when that finishes
 * requestScoreList fetches the goods. HandlerGoodListEx splits the goods into a call grid and a
 * flow grid, each paired with a list of selection flags. Tapping a call item records its code,
 * name, position and unit cost, and the plus and minus buttons scale that cost by a quantity. The
 * exchange button posts the redemption and opens ScoreExchangeSuccActivity, while tapping a flow
 * item opens an SMS composer instead.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.ScoreGridAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.GoodsInfo;
import com.ai.wocampus.entity.ResBssBaseInfo;
import com.ai.wocampus.entity.ResGoodsList;
import com.ai.wocampus.entity.ResScoreInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CalendarUtil;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.Density;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ScoreExchangeActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private GridView exchange_grid_call,exchange_grid_flow;
	/**
	 * Filled by HandlerGoodListEx; each goods list has a flag list of the same length and order,
	 * where true marks the selected item.
	 */
	private List<GoodsInfo> scoreCall_list = null,scoreFlow_list = null;
	private List<Boolean> select_scoreCall_list = null,select_scoreFlow_list = null;
	private Button btn_minus,btn_plus,btn_exchange;
	private TextView Mobile_tv,tv_num,tv_available1,tv_available2,tv_scoreneed;
	/**
	 * Exchange cost of one unit of the selected call item; it stays 0 until an item is tapped, so
	 * the needed total shows 0 before then.
	 */
	private int score = 0;
	/**
	 * Quantity multiplier, kept at 1 or more by the minus button; being static, its value carries
	 * over to later instances of this activity.
	 */
	private static int num = 1;
	/**
	 * productCode is set only by tapping a call item, and the exchange button sends a request only
	 * once it is non-null.
	 */
	private String productCode = null,productName = null;
	/**
	 * Index of the selected call item, forwarded to the success screen, which uses it to pick an
	 * icon.
	 */
	private int position = 0;
	
	private ScoreGridAdapter m_sgAdapCall = null;
	private ScoreGridAdapter m_sgAdapFlow = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreexchange);
		initBack();
		initView();
		// Runs after initView because the response handlers write into the text views that
		// initView looks up.
		initScore();
	}
	
	private void initScore(){
		requestScore();
	}
	
	@Override
	protected void initView(){
	    super.initView();
	    setTitle("积分兑换");
	    Mobile_tv = (TextView) findViewById(R.id.tv_mobile_no);
	    Mobile_tv.setText(ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
	    exchange_grid_call = (GridView) findViewById(R.id.gird_score_exchange_call);
	    exchange_grid_call.setSelector(new ColorDrawable(Color.TRANSPARENT));
		exchange_grid_call.setOnItemClickListener(this);
		
		exchange_grid_flow = (GridView) findViewById(R.id.gird_score_exchange_flow);
		exchange_grid_flow.setSelector(new ColorDrawable(Color.TRANSPARENT));
		exchange_grid_flow.setOnItemClickListener(this);
		
		tv_num = (TextView) findViewById(R.id.tv_num);
		btn_minus = (Button) findViewById(R.id.btn_minus);
		btn_minus.setOnClickListener(this);
		// Called after setOnClickListener, which makes a view clickable, so both buttons start out
		// not clickable.
		btn_minus.setClickable(false);
		btn_plus = (Button) findViewById(R.id.btn_plus);
		btn_plus.setOnClickListener(this);
		btn_plus.setClickable(false);
		
		btn_exchange = (Button)findViewById(R.id.btn_score_exchange);
		btn_exchange.setOnClickListener(this);
		
		tv_available1 = (TextView) findViewById(R.id.tv_score_can_use_1);
		tv_available2 = (TextView) findViewById(R.id.tv_score_can_use_2);
		tv_scoreneed = (TextView) findViewById(R.id.tv_score_need);
	}
	
	public void requestScore() {
		// The dialog opened here stays up through the chained goods-list request and is closed by
		// that request's onFinish or by a failure branch.
		CommUtil.showProgressDialog(this, getString(R.string.send_request));
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00003");
		getParams_2().put("BIPCode", "BIPHB003");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("StartDate",CalendarUtil.getInstance().getNowTime("yyyyMMdd"));
		// Posts the score-query codes together with the stored mobile number and today's date
		// formatted as yyyyMMdd; the reply is parsed as ResScoreInfo.
		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService", getParams_2(),
			new MyHttpResponseHandler<ResScoreInfo>() {
				@Override
				public void onSucc(int resCode, Header[] header, ResScoreInfo responce) {
					if(responce != null) {
					    LogTag.i(ScoreExchangeActivity.this, "onSucc: " + responce.getRespCode() + "--" + responce.getRespDesc());
						// Both labels get the same value; tv_available1 is later parsed as an
						// integer to work out the remaining points.
						tv_available1.setText(responce.getScoreValue());
						tv_available2.setText(responce.getScoreValue());
					}
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					// the goods list is requested once the score query has completed
					requestScoreList();
				}
				
				@Override
				public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
					try {
						LogTag.i(ScoreExchangeActivity.this, "onFail: " + throwable.getMessage());
						CommUtil.closeProgress();
						ToastUtil.showLong(ScoreExchangeActivity.this, getString(R.string.request_fail));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});
	}
	
	private void requestScoreList() {	
		// Cleared first so the score-query fields are not sent along with the goods-list request.
		getParams_2().clear();
		getParams_2().put("exchangeType", "2");
		getHttpXX().post(this, getServerUrl() + "goods/list", getParams_2(),
			new MyHttpResponseHandler<ResGoodsList>() {
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSucc(int resCode, Header[] header, ResGoodsList responce) {
					// Only response code 0000 counts as success; any other code, or a null
					// response, closes the dialog and shows the failure toast.
					if(responce != null && "0000".equals(responce.getRspCode()) ) {
						HandlerGoodListEx(responce.getGoodsList());
						
					}else {
						CommUtil.closeProgress();
						ToastUtil.showLong(ScoreExchangeActivity.this, getString(R.string.request_fail));
					}	
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					CommUtil.closeProgress();
				}
				
				@Override
				public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
					try {
						LogTag.i(ScoreExchangeActivity.this, "onFail: " + throwable.getMessage());
						ToastUtil.showLong(ScoreExchangeActivity.this, getString(R.string.request_fail));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});
	}
	
	/**
	 * Posts the redemption of one goods code. Response codes 0000, 00 and 0005 all count as
	 * success, which opens the success screen and finishes this one; any other code shows the
	 * failure toast.
	 */
	private void requestScoreExchange(String GoodsCode) {		
		getParams_2().clear();
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000903");
		getParams_2().put("BIPCode", "BIP2Z903");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));
		getParams_2().put("GoodsCode", GoodsCode);
		
		getHttpXX().post(this, getServerUrl() + "outSystem/forwardPadService", getParams_2(),
			new MyHttpResponseHandler<ResBssBaseInfo>() {
				@Override
				public void onStart() {
					super.onStart();
					CommUtil.showProgressDialog(ScoreExchangeActivity.this, getString(R.string.send_request));
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					CommUtil.closeProgress();
				}
				
				@Override
				public void onSucc(int resCode, Header[] header, ResBssBaseInfo  responce) {
					if(responce != null && ("0000".equals(responce.getRespCode()) || "00".equals(responce.getRespCode()) 
							|| "0005".equals(responce.getRespCode()))) {
						CommUtil.closeProgress();
						//跳转
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("productName", productName);
						bundle.putString("scoreUsed", tv_scoreneed.getText().toString().trim());
						// Remaining points are available minus needed, both parsed from the
						// labels, so both must hold integers: with 500 available and 200 needed,
						// scoreRemain is "300".
						int available = Integer.parseInt(tv_available1.getText().toString().trim());
						int consume = Integer.parseInt(tv_scoreneed.getText().toString().trim());
						bundle.putString("scoreRemain", (available-consume) +"");
						bundle.putInt("position",position);
						intent.putExtras(bundle);
						intent.setClass(ScoreExchangeActivity.this, ScoreExchangeSuccActivity.class);
						startActivity(intent);
						// Finishing here removes this screen from the back stack, so leaving the
						// success screen does not return to this grid.
						ScoreExchangeActivity.this.finish();
					}else {
						CommUtil.closeProgress();
						ToastUtil.showLong(ScoreExchangeActivity.this, getString(R.string.request_fail));	
					}	
				}
				
				@Override
				public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
					try {
						ToastUtil.showLong(ScoreExchangeActivity.this, getString(R.string.request_fail));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		});
	}
	
	/**
	 * Goods whose type is null or "3" go to the call list, type "1" goes to the flow list, and any
	 * other type is dropped. Both flag lists start all false, so nothing is selected until the
	 * user taps an item. The adapters receive the same list objects that onItemClick later
	 * changes.
	 */
	protected void HandlerGoodListEx(List<GoodsInfo> goodsList) {
		Log.e("Score", "List: " + goodsList.toString());
		
		scoreCall_list = new ArrayList<GoodsInfo>();
		scoreFlow_list = new ArrayList<GoodsInfo>();
		for(int i = 0; i < goodsList.size(); i++)
		{
			GoodsInfo goods = goodsList.get(i);
			if(goods.getGoodsType() == null)
				scoreCall_list.add(goods);
			else if(goods.getGoodsType().equalsIgnoreCase("3"))
				scoreCall_list.add(goods);
			else if(goods.getGoodsType().equalsIgnoreCase("1"))
				scoreFlow_list.add(goods);
		}
		
		select_scoreCall_list = new ArrayList<Boolean>();
		for(int i = 0; i < scoreCall_list.size(); i++)
		{
		    select_scoreCall_list.add(false);
		}
		
		select_scoreFlow_list = new ArrayList<Boolean>();
		for(int i = 0; i < scoreFlow_list.size(); i++)
		{
			select_scoreFlow_list.add(false);
		}
		
		m_sgAdapCall = new ScoreGridAdapter(this, scoreCall_list, select_scoreCall_list, "3");
		exchange_grid_call.setAdapter(m_sgAdapCall);
		
		m_sgAdapFlow = new ScoreGridAdapter(this, scoreFlow_list, select_scoreFlow_list, "1");
		exchange_grid_flow.setAdapter(m_sgAdapFlow);
		
		AdjustGridHeight();
	}
	
	/**
	 * 调整Grid的高度（适配）
	 */
	private void AdjustGridHeight()
	{
		LinearLayout.LayoutParams lpbarCall = (LinearLayout.LayoutParams)exchange_grid_call.getLayoutParams();
		// Height is one row per item, 38 dp per call item and 40 dp per flow item, scaled by
		// Density.getDensity(): 3 call items at a factor of 2.0 give 228. An empty flow grid gets
		// a height of 1 instead of 0.
		lpbarCall.height = (int)(38 * Density.getDensity() * scoreCall_list.size());

		LinearLayout.LayoutParams lpbarFlow = (LinearLayout.LayoutParams)exchange_grid_flow.getLayoutParams();
		if(scoreFlow_list.size() == 0)
			lpbarFlow.height = 1;
		else
			lpbarFlow.height = (int)(40 * Density.getDensity() * scoreFlow_list.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 减按钮
		case R.id.btn_minus:
			// The quantity never goes below 1, but the needed total is refreshed either way: with
			// a unit cost of 50 and a quantity of 3 it shows 150.
			if (num > 1) {
				num--;
				tv_num.setText(num + "");
			}
			tv_scoreneed.setText((score * num) + "");
			break;
		// 加按钮
		case R.id.btn_plus:
			num++;
			tv_num.setText(num + "");
			// The plus button sets no upper bound; the total is score * num in int arithmetic.
			tv_scoreneed.setText((score * num) + "");
			break;
		// 兑换按钮
		case R.id.btn_score_exchange:
			// Before any call item is tapped, productCode is null, so the button only shows a
			// prompt asking the user to pick a product.
			if(productCode != null)
				requestScoreExchange(productCode);
			else
			    ToastUtil.showLong(this, "请选择一个产品");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GridView gv = (GridView)parent;
		int gridId = gv.getId();
		int id_Call = exchange_grid_call.getId();
		int id_Flow = exchange_grid_flow.getId();
		
		// Single selection: every flag is cleared before the tapped one is set, and then the
		// adapter gets the updated flags and the grid redraws.
		if(gv.getId() == exchange_grid_call.getId())
		{
			for(int i = 0; i < select_scoreCall_list.size(); i++)
			{
				select_scoreCall_list.set(i, false);
			}
			select_scoreCall_list.set(position, true);
			
			productCode = scoreCall_list.get(position).getExchangeId();
			productName = scoreCall_list.get(position).getGoodsName();
			this.position = position;
			// The unit cost is parsed from the item's exchange-score string, and the current
			// quantity is applied to it at once.
			score = Integer.parseInt(scoreCall_list.get(position).getExchangeScore());
			tv_scoreneed.setText((score * num) + "");
			
			m_sgAdapCall.SetGridData(scoreCall_list, select_scoreCall_list);
			exchange_grid_call.invalidateViews();
		}
		else if(gv.getId() == exchange_grid_flow.getId())
		{
			// Flow items are not selected or redeemed here; each tap hands the item's exchange ID
			// to an SMS composer instead.
			StartSendSMS(position);
		}
	}
	
	/**
	 * 启动短信处理
	 */
	private void StartSendSMS(int nIndex)
	{
		// ACTION_SENDTO with an smsto URI opens a message composer addressed to that number, with
		// the item's exchange ID as the draft body.
		Uri uri = Uri.parse("smsto:10010");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", scoreFlow_list.get(nIndex).getExchangeId());
		startActivity(intent);
	}

}
