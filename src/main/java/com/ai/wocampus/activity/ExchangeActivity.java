/*
 * Shows the user's WoBi balance and the list of goods they can exchange it for, and links to the
 * lottery screen and the earn-WoBi task screen. Each onResume runs requestWoBi, whose onFinish
 * then calls requestGoodsList, so the goods list is fetched after the balance call ends, whether
 * or not it succeeded. HandlerGoodList stores the goods and builds the list adapter. onItemClick
 * then reads from that stored list by position to open the detail screen.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.ExchangeListAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.GoodsInfo;
import com.ai.wocampus.entity.ResGoodsList;
import com.ai.wocampus.entity.ResWoBiInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import m.framework.utils.Utils;

import org.apache.http.Header;

/**
 * 交换
 *
 */
public class ExchangeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/**
	 * Set to the most recently created instance in onCreate.
	 */
	public static ExchangeActivity instance = null;
	/**
	 * Filled only by HandlerGoodList; onItemClick indexes it by row position, so it must match the
	 * adapter that is showing.
	 */
	private List<GoodsInfo> mExchangeInfoList;
	ImageView imgLottery;

	/**
	 * Handles the lottery image and the top-bar right button. The lottery branch opens the draw
	 * screen and finishes this activity, while the task branch keeps it on the stack.
	 */
	View.OnClickListener myClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgLottery:
				
				Intent intent = new Intent();
				
				// The balance label stays empty until requestWoBi succeeds, so an empty label
				// blocks the lottery and shows a toast.
				if((wo_tv.getText().toString().length()==0) || (wo_tv.getText() == null)){
					
					Toast.makeText(ExchangeActivity.this, "沃币数量没有请求成功", Toast.LENGTH_SHORT).show();
					return; 
				}
				// Removes the trailing currency suffix that requestWoBi appends; for example,
				// "120沃币" gives "120". The result is only logged.
				String strwobicount = wo_tv.getText().toString().substring(0, wo_tv.getText().toString().length()-"沃币".length());
				System.out.println("我的沃币数：" + strwobicount);
				
				// The extra carries the label's CharSequence as shown, suffix included.
				intent.putExtra("wobicount", wo_tv.getText());
				
				intent.setClass(ExchangeActivity.this, Lottery_Draw_Activity.class);
				
				startActivity(intent);
				
				finish();
				
			    break; 

			// The right-hand top-bar button is labelled in initView and opens WoTaskActivity.
			case R.id.btn_topBar_funcR:{
				launch(WoTaskActivity.class);
				break;
			}
			
			}
		}
		
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        
        // Assigned before initView, so the static reference is set before any request starts.
        instance = this;
        initBack();
        initView();
        initListener();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
        // Loading in onResume refreshes the balance and goods each time the screen returns to the
        // front, for example after coming back from a detail or task screen.
        initData();
    }
    
    private void initListener() {
    	mExchangeListView.setOnItemClickListener(this);
	}

	@Override
    public void initView() {
		super.initView();
		setTitle(R.string.wo_bi_exchange);
		
		// The top-bar right button is resized to 96×48 dp, aligned right, and given white text on
		// a transparent background.
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(Utils.dipToPx(this, 96), Utils.dipToPx(this, 48));
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setText("赚沃币");
		getFuncR().setOnClickListener(myClickListener);
		
		imgLottery = (ImageView) findViewById(R.id.imgLottery);
		
		imgLottery.setOnClickListener(myClickListener);
		
		wo_tv = (TextView)findViewById(R.id.woicon_tv);
		
		
		mExchangeListView = (ListView)findViewById(R.id.exchange_list);
	}
	
	private void initData() {
		requestWoBi();
	}

	private void initExchangeList() {
	}

	private void requestGoodsList() {
		// Clears the shared parameter map first so that the userId put by requestWoBi is not sent
		// along with exchangeType.
		getParams_2().clear(); 
		getParams_2().put("exchangeType", "1");
		getHttpXX().post(this, getServerUrl() + "goods/list", getParams_2(), new MyHttpResponseHandler<ResGoodsList>() {
			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(ExchangeActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResGoodsList responce) {
				// Only "0000" replaces the list. On any other code the previous adapter stays in
				// place and a failure toast is shown.
				if (responce != null && "0000".equals(responce.getRspCode()))  {	
					HandlerGoodList(responce.getGoodsList());					
				} else {
					CommUtil.closeProgress();
					ToastUtil.showLong(ExchangeActivity.this, getString(R.string.request_fail));
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Closing the dialog here covers success, error codes and failure, even though the
				// error branch of onSucc already closed it.
				CommUtil.closeProgress();
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(ExchangeActivity.this, "login onFail: " + throwable.getMessage());
					
					ToastUtil.showLong(ExchangeActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Replaces both the stored list and the adapter, so item clicks always index the list that is
	 * showing.
	 */
	protected void HandlerGoodList(List<GoodsInfo> goodsList) {
		mExchangeInfoList = goodsList;
		mExchangeListView.setAdapter(new ExchangeListAdapter(ExchangeActivity.this, mExchangeInfoList));
	}
	
	public void requestWoBi() {
		// Puts userId into the shared map without clearing it first; the value is the stored user
		// id, defaulting to empty.
		getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		getHttpXX().post(this, getServerUrl() + "common/queryUserWoBi", getParams_2(), new MyHttpResponseHandler<ResWoBiInfo>() {
			@Override
			public void onStart() {
				super.onStart();
				CommUtil.showProgressDialog(ExchangeActivity.this, getString(R.string.send_request));
			}

			@Override
			public void onSucc(int resCode, Header[] header, ResWoBiInfo responce) {
				if (responce != null && "0000".equals(responce.getRspCode())) {					
					wo_tv.setText(responce.getWoBi() + "沃币");
				} else {
					ToastUtil.showLong(ExchangeActivity.this, getString(R.string.request_fail));
				}

				if (responce != null) {
					LogTag.i(ExchangeActivity.this, "login onSucc: " + responce.getRspCode() + "--" + responce.getRspDesc() + "--" + responce.getWoBi());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the goods list loads even when the balance
				// request fails.
				requestGoodsList();
			}

			@Override
			public void onFail(int resCode, Header[] header, byte[] responce, Throwable throwable) {
				try {
					LogTag.i(ExchangeActivity.this, "login onFail: " + throwable.getMessage());
					ToastUtil.showLong(ExchangeActivity.this, getString(R.string.request_fail));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	// 点击商品后打开兑换详情页
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Passes the clicked goods' name, exchange score, exchange id and type to the detail
			// screen as string extras under "title", "price", "id" and "type".
			Intent intent = new Intent();
	        intent.setClass(ExchangeActivity.this, ExchangeDetailActivity.class);
	        Bundle bundle = new Bundle();  
	        bundle.putString("title", mExchangeInfoList.get(position).getGoodsName());
	        bundle.putString("price", mExchangeInfoList.get(position).getExchangeScore());
	        bundle.putString("id", mExchangeInfoList.get(position).getExchangeId());
	        bundle.putString("type", mExchangeInfoList.get(position).getGoodsType());
	        intent.putExtras(bundle);
	        startActivity(intent); 
		}

		/**
		 * Both views are assigned in initView, which onCreate calls before initListener attaches
		 * the item click handler.
		 */
		private ListView mExchangeListView;
		private TextView wo_tv;
}
