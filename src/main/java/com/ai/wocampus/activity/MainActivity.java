/*
 * Runs the app's main screen. A three-tab bottom toolbar switches between a convenience panel, a
 * home panel and a "more" panel, a rotating ad pager sits on the first two, and a right-hand
 * sliding menu shows account figures and the bound QQ/WeChat ids. Startup chains HTTP requests
 * through their callbacks: the ad list, then the message count, then the server menu that fills
 * the two home grids. Opening the sliding menu starts a second chain that fills balance, fee
 * limit, score, WoBi and binding fields, branching on the user type read from shared preferences.
 * A background timer moves the visible ad pager every three seconds through a main-thread handler.
 */
package com.ai.wocampus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.MainGridAdapter;
import com.ai.wocampus.adpater.MainPagerAdapter;
import com.ai.wocampus.adpater.MainToolBarAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ADInfo;
import com.ai.wocampus.entity.MainMenuInfo;
import com.ai.wocampus.entity.ResAdInfo;
import com.ai.wocampus.entity.ResBalanceInfo;
import com.ai.wocampus.entity.ResBaseInfo;
import com.ai.wocampus.entity.ResBindingInfo;
import com.ai.wocampus.entity.ResMainMenuInfo;
import com.ai.wocampus.entity.ResMyMessInfo;
import com.ai.wocampus.entity.ResRealFeeInfo;
import com.ai.wocampus.entity.ResScoreInfo;
import com.ai.wocampus.entity.ResSlidMainAllInfo;
import com.ai.wocampus.entity.ResWoBiInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.receiver.JGPushReceiver;
import com.ai.wocampus.utils.CalendarUtil;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.LruImageCache;
import com.ai.wocampus.utils.ToastUtil;
import com.ai.wocampus.utils.Util;
import com.ai.wocampus.view.CustomerGridView;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import m.framework.utils.Utils;

import org.apache.http.Header;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class MainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, SlidingMenu.OnOpenedListener {

	// mFuncGrid and mFuncGrid1 show server menu entries split by place "0" and "1". The life
	// service, travel and more grids show fixed local entries built from string resources and the
	// image arrays below.
	private CustomerGridView mFuncGrid;
	private CustomerGridView mFuncGrid_life_service;// 生活服务
	private CustomerGridView mFuncGrid_travel;// 交通出行
	private CustomerGridView mFuncGrid1;
	private CustomerGridView mFuncGridView_more;// 更多

	private MainPagerAdapter mAdapter;
	private ViewPager mPager;
	private PageIndicator mIndicator;

	private ViewPager m_Pager_bm;//便民地区
	private PageIndicator mIndicator_bm;//便民地区

	// Set by the first back press and cleared by mHandler two seconds later. A second press while
	// it is true exits the process.
	private boolean isExit;
	// Ad page index shared by both pagers. ViewPagerTask writes it on the timer thread and
	// PagerChangeHandler reads it on the main thread.
	private int currentItem;
	// Created lazily on the first initADPager call and then reused by every later ad load.
	private RequestQueue mQueue;
	// Replaced with a new list on each ad load and read by ViewPagerTask to bound the rotation. It
	// is null until the first successful ad response.
	private List<NetworkImageView> mViewList;
	// Filled by initMenuList and indexed by onItemClick with the clicked grid position, so its
	// order must match the adapter it was given to.
	private List<MainMenuInfo> mMenuList_0;
	private List<MainMenuInfo> mMenuList_1;

	private SlidingMenu menu;
	// User type read once in initView. Only "APP" and "CUST" change behaviour in the welcome text,
	// initMenuBar, requestWoBi and logout; any other value, including the "" default, skips those
	// branches.
	private String type;

	private Button edit_btn;
	private EditText qq_et;
	private EditText weixin_et;
	private TextView userinfo_tv;
	private TextView balance_tv;// 账户余额
	private TextView score_tv;// 积分
	private TextView woicon_tv;// 沃币
	private TextView real_fee_tv;// 消费限额
	private TextView qq_tv;
	private TextView weixin_tv;
	private Button mymessage_btn;// 我的信息
	private Button logout_btn;
	// False means the binding fields show as text views; true means the edit boxes are shown and
	// the next press of edit_btn tries to save.
	private boolean edit_flag = false;

	private LinearLayout layout_saoyisao;
	private LinearLayout layout_invitefriends;
	private LinearLayout layout_servicecenter;
	private LinearLayout myMessage_ll;//我的信息

	private int oldPosition = 0;

	private int[] imgIdArray = { R.drawable.ad1, R.drawable.ad2,
			R.drawable.ad3 };

	private ImageView[] mImageViews;

	private String[] menuArray = new String[] { "沃币兑换", "沃赚天下", "沃的信息", "沃自开户",
			"沃订流量", "沃的优惠" };

	// Points at the latest created instance from onCreate onward. Nothing in this class clears it.
	public static MainActivity instance = null;
	private GridView toolbarGrid = null;
	private MainToolBarAdapter m_gridAdapter = null;
	// Backing rows of the bottom toolbar, appended once by getMenuAdapter. SetLayout rewrites the
	// "itemImage" of rows 0 to 2, so it needs at least three rows.
	ArrayList<HashMap<String, Object>> m_data = new ArrayList<HashMap<String, Object>>();
	// Rebuilt by each getMenu_data call. Every local grid adapter built from it gets the list
	// current at that moment.
	ArrayList<HashMap<String, Object>> m_data_menu = null;
	int[] menu_toolbar_image_array = { R.drawable.ico_bm, R.drawable.ico_home,
			R.drawable.ico_more, };

	// These double as toolbar grid positions, as indexes into m_data and as switch labels. They
	// stay usable as case labels only while they are final ints with constant initializers.
	public final int Toolbar_BM = 0;// 便民地区  
	public final int Toolbar_Home=1;// 首页
	public final int Toolbar_More=2;// 更多 
	// Tab currently shown; -1 until SetLayout first runs. initADPager and PagerChangeHandler read
	// it to pick which pager to drive; Toolbar_More drives neither.
	public int Toolbar_Flag = -1;// 标志
	// Image order must match the order of the matching name string array, because getMenu_data
	// pairs them by index and click handling dispatches by that same position.
	int[] menu_life_service_image_array = {
			R.drawable.yuyueguahao,// 预约挂号
			R.drawable.jingcaiyingxun,// 精彩影讯
			R.drawable.caipiaotouzhu,// 彩票投注
	};
	int[] menu_travel_image_array = {
			R.drawable.yudingjipiao,// 预定机票
			R.drawable.yudingjiudian,// 预订酒店
			R.drawable.xinxichaxun,// 信息查询
	};

	int[] menu_more_image_array = {
			R.drawable.saoyisao,// 扫一扫
			R.drawable.yaoqinghaoyou,// 邀请好友
			R.drawable.fuwuzhongxin,// 服务中心
	};

	// initBottomToolbar must run before SetLayout, because SetLayout uses m_gridAdapter and the
	// m_data rows it creates. SetLayout(Toolbar_Home) also calls requestAD, in addition to
	// initData.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.content_main);
		initView();
		initData();
        initBottomToolbar();
        SetLayout( Toolbar_Home );
		 
		// 恢复推送服务
		JPushInterface.resumePush(this);
		// Registers the push receiver after the layout and the requests are set up. onDestroy
		// stops the push service.
		registerMessageReceiver();
	}

	// Each resume creates a fresh single-thread executor because onPause shuts the previous one
	// down and a shut-down executor cannot be restarted. The first rotation comes 3 seconds after
	// resume and each later one 3 seconds after the previous run ends.
	@Override
	protected void onResume() {
		super.onResume();
		// 每3秒钟切换一次图片显示
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 3,
				3, TimeUnit.SECONDS);
	}

	// Shutting down stops further scheduling of ViewPagerTask, so the ads stop rotating while the
	// activity is paused.
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("state", "pause");
		// 停止图片轮播
		scheduledExecutorService.shutdown();
	}

	// 推送-----------------------------
	@Override
	protected void onDestroy() {
		JPushInterface.stopPush(this);
		super.onDestroy();
	}

 
	// Listens for MESSAGE_RECEIVED_ACTION at the highest filter priority, so for an ordered
	// broadcast this receiver is placed ahead of lower-priority ones.
	public void registerMessageReceiver() {
		mMessageReceiver = new JGPushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public static final String MESSAGE_RECEIVED_ACTION = "com.ai.wocampus.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private JGPushReceiver mMessageReceiver;
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	public void initView() {
		super.initView();
		setTitle(getResources().getString(R.string.app_name));
		getBack().setVisibility(View.GONE);
		// Left top-bar button is 76x48 dp and pinned left; onClick routes its id to
		// SignInActivity.
		RelativeLayout.LayoutParams params_Left = new RelativeLayout.LayoutParams(
				Utils.dipToPx(this, 76), Utils.dipToPx(this, 48));
		params_Left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		getFuncL().setTextColor(Color.parseColor("#ffffff"));
		getFuncL().setBackgroundColor(Color.TRANSPARENT);
		getFuncL().setLayoutParams(params_Left);
		getFuncL().setBackgroundResource(R.drawable.registration);
		getFuncL().setOnClickListener(this);

		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(
				Utils.dipToPx(this, 48), Utils.dipToPx(this, 48));
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setBackgroundResource(R.drawable.userinfo);
		// The right 48x48 dp button toggles the sliding menu in onClick.
		getFuncR().setOnClickListener(this);

		// Read here, before the welcome text and every later request that depends on the user
		// type.
		type = ConfigurationData.getInstance().readSpDataString(this,
				"usertype", "");

		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

		m_Pager_bm = (ViewPager) findViewById(R.id.pager_bm);
		mIndicator_bm = (PageIndicator) findViewById(R.id.indicator_bm);

		// The menu slides in from the right over the full screen. The offset resource sets how
		// much of the content stays visible behind it.
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setMode(SlidingMenu.RIGHT);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// Excludes the ad pager from menu swipes, so a horizontal drag on the ads pages them
		// instead of opening the menu.
		menu.addIgnoredView(mPager);
		menu.setMenu(R.layout.slid_main);
		menu.setOnOpenedListener(this);

		mFuncGrid = (CustomerGridView) findViewById(R.id.grid_func);
		mFuncGrid.setOnItemClickListener(this);
		mFuncGrid1 = (CustomerGridView) findViewById(R.id.grid_func1);
		mFuncGrid1.setOnItemClickListener(this);

		mFuncGrid_life_service = (CustomerGridView) findViewById(R.id.grid_func_life_service);
		mFuncGrid_life_service.setOnItemClickListener(this);
		mFuncGrid_travel = (CustomerGridView) findViewById(R.id.grid_func_travel);
		mFuncGrid_travel.setOnItemClickListener(this);
		mFuncGridView_more = (CustomerGridView) findViewById(R.id.grid_func_more);
		mFuncGridView_more.setOnItemClickListener(this);

		userinfo_tv = (TextView) findViewById(R.id.userInfo_tv);
		// APP users are greeted with their stored mobile number and CUST users with their stored
		// user name; for other types the text view keeps its layout text.
		if (type.equals("APP")) {
			userinfo_tv.setText("欢迎"
					+ "\t\t"
					+ ConfigurationData.getInstance().readSpDataString(this,
							"mobileno", ""));
		} else if (type.equals("CUST")) {
			userinfo_tv.setText("欢迎"
					+ "\t\t"
					+ ConfigurationData.getInstance().readSpDataString(this,
							"username", ""));
		}

		balance_tv = (TextView) findViewById(R.id.account_balance_tv);
		score_tv = (TextView) findViewById(R.id.score_tv);
		woicon_tv = (TextView) findViewById(R.id.woicon_tv);
		real_fee_tv = (TextView) findViewById(R.id.real_fee_tv);
		qq_tv = (TextView) findViewById(R.id.qq_tv);
		weixin_tv = (TextView) findViewById(R.id.weixin_tv);

		qq_et = (EditText) findViewById(R.id.qq_et);
		weixin_et = (EditText) findViewById(R.id.weixin_et);

		edit_btn = (Button) findViewById(R.id.edit_btn);
		myMessage_ll = (LinearLayout) findViewById(R.id.my_message);
		myMessage_ll.setOnClickListener(this);
		// Resetting the flag here means the branch below always picks the edit drawable on
		// creation.
		edit_flag = false;
		if (!edit_flag) {
			edit_btn.setBackgroundResource(R.drawable.edit);
		} else {
			edit_btn.setBackgroundResource(R.drawable.save);
		}
		edit_btn.setOnClickListener(this);

		logout_btn = (Button) findViewById(R.id.logout_btn);
		logout_btn.setOnClickListener(this);

		layout_saoyisao = (LinearLayout) findViewById(R.id.layout_saoyisao);
		layout_saoyisao.setOnClickListener(this);
		layout_invitefriends = (LinearLayout) findViewById(R.id.layout_invitefriends);
		layout_invitefriends.setOnClickListener(this);
		layout_servicecenter = (LinearLayout) findViewById(R.id.layout_servicecenter);
		layout_servicecenter.setOnClickListener(this);
	}
 

	// Starts the startup request chain requestAD → requestMyMess → requestMenu. Each step is
	// launched from the previous one's onFinish.
	private void initData() {
		requestAD();
	}

	// Set by requestMyMess before requestMenu is sent, then handed to the adapter of mFuncGrid
	// only. Stays 0 if the count request does not succeed.
	private int iMessageCount; //消息条数  
	// Posts the user's mobile number with an operate code and an index to myNews/select. It clears
	// the shared parameters first so keys left by earlier requests are not sent.
	private void requestMyMess(String operateCode, String index) {
		clearParams();
		getParams_2().put("userNumber",//
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));
		getParams_2().put("operate", operateCode);// -1
		getParams_2().put("index", index);// 0

		System.out.println(getServerUrl()+"myNews/select");
		getHttpXX().post(this, getServerUrl()+"myNews/select", getParams_2(),
				new MyHttpResponseHandler<ResMyMessInfo>() {
 
					@Override
					public void onSucc(int resCode, Header[] header,
							ResMyMessInfo responce) {
						CommUtil.closeProgress();

						// Either a "0000" code or a "success" description counts as success. For
						// example, a reply with code "9999" and description "success" still
						// updates the count.
						if (responce != null
								&& ("0000".equals(responce.getRspCode()) || "success"
										.equals(responce.getRspDesc()))) {
							// A missing list counts as zero messages instead of throwing on
							// size().
							if (responce.getUserList() == null) {
								iMessageCount = 0;
							} else {
								iMessageCount = responce.getUserList().size();
							}
							System.out.println("我的消息的个数：" + iMessageCount);
						}
 
					}

 
					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
							LogTag.e(MainActivity.this, throwable.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
 
					// Chained from onFinish, not onSucc, so the menu request does not depend on
					// the success checks above.
					@Override
					public void onFinish() {
						requestMenu();
						super.onFinish();
					}
				});
	}

	// Builds one NetworkImageView per ad, each loading its image through the shared queue and LRU
	// cache, and hands the list to a new pager adapter. An empty ad list gives an empty pager, and
	// ViewPagerTask then skips rotation.
	private void initADPager(ResAdInfo response) {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(this);
		}
		LruImageCache lruImageCache = LruImageCache.instance();
		ImageLoader imageLoader = new ImageLoader(mQueue, lruImageCache);
		mViewList = new ArrayList<NetworkImageView>();
		List<ADInfo> adlist = response.getAdList();

		for (int i = 0; i < adlist.size(); i++) {
			NetworkImageView imageView = new NetworkImageView(this);
			// The height keeps a 720:429 width-to-height ratio. On a 1080-pixel-wide screen, 1080
			// * 429 = 463320 and 463320 / 720 = 643 after integer division. Multiplying before
			// dividing avoids rounding the ratio down to 0.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getScreenWidth(this) * 429
							/ 720);
			System.out.println("图片的数量" + adlist.size());
			System.out.println(getServerAdUrl()
					+ adlist.get(i).getAndroidImgUrl());
			// The tag carries the ad's Android target URL so that code handling a click on the
			// view can read it back.
			imageView.setTag(adlist.get(i).getAndroidToUrl());
			imageView.setImageUrl(getServerAdUrl()
					+ adlist.get(i).getAndroidImgUrl(), imageLoader);
			imageView.setLayoutParams(params);
			mViewList.add(imageView);
		}

		for (int i = 0; i < mViewList.size(); i++) {
			System.out.println("广告的tag：" + mViewList.get(i).getTag());
		}

		mAdapter = new MainPagerAdapter(mViewList, this);
		 // Toolbar_Flag is read when the response arrives, not when the request was sent. The
		 // adapter therefore goes to whichever of the two ad tabs is showing at that time, and to
		 // neither on the More tab.
		 switch( Toolbar_Flag )
		 {
		 case Toolbar_BM:
 			m_Pager_bm.setAdapter(mAdapter);
			mIndicator_bm.setViewPager(m_Pager_bm);
		 	 break;
		 case Toolbar_Home:
		 	mPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mPager);
		 	break;
		 }
		
	}

 	// Splits the server menu by its place field: "0" goes to the top grid and "1" to the second.
 	// Entries with any other place are dropped. A null place makes equals throw.
 	private void initMenuList(ResMainMenuInfo response) { 
		mMenuList_0 = new ArrayList<MainMenuInfo>();
		mMenuList_1 = new ArrayList<MainMenuInfo>();
		List<MainMenuInfo> listInfo = response.getMenuList();
	Log.e("MainActivity", "List : " + listInfo.toString());

		for (int i = 0; i < listInfo.size(); i++) {
			MainMenuInfo mMenu = listInfo.get(i);
			if (listInfo.get(i).getPlace().equals("0")) {
				mMenuList_0.add(mMenu);
			} else if (listInfo.get(i).getPlace().equals("1")) {
				mMenuList_1.add(mMenu);
			}
		}

		mFuncGrid.setSelection(0);
		mFuncGrid.setNumColumns(3);
		mFuncGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Three equal columns, each a third of the screen width. For example, 1080 px gives 360 px
		// columns.
		mFuncGrid.setColumnWidth(Util.getSceenWidth(this) / 3);
		mFuncGrid.setGravity(Gravity.CLIP_HORIZONTAL);
		// Only this grid receives the message count; mFuncGrid1 always gets 0.
		mFuncGrid.setAdapter(new MainGridAdapter(this, mMenuList_0,
				iMessageCount));

		mFuncGrid1.setSelection(0);
		mFuncGrid1.setNumColumns(3);
		mFuncGrid1.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mFuncGrid1.setColumnWidth(Util.getSceenWidth(this) / 3);
		mFuncGrid1.setGravity(Gravity.CLIP_HORIZONTAL);
		mFuncGrid1.setAdapter(new MainGridAdapter(this, mMenuList_1, 0));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	// 分转换为元，保留两位小数
	private String setFloat(String data) {
		// Turns a value in fen into yuan with two decimals. For example, "12345" / 100 gives
		// 123.45 and is formatted as "123.45", and "5" gives "0.05". A null or non-numeric string
		// makes Float.parseFloat throw.
		DecimalFormat fnum = new DecimalFormat("0.00");

		float i = Float.parseFloat(data) / 100.0f;
		return fnum.format(i);
	}

	// APP-user query for balance, fee limit and score in one call, stamped with today's date as
	// yyyyMMdd. Its onStart opens the progress dialog that the rest of the chain closes.
	public void requestQueryAll() {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateNowStr = sdf.format(d);

		// Unlike requestAD, requestMenu and the binding requests, this method adds keys without
		// calling clearParams first.
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "T2000120");
		getParams_2().put("BIPCode", "BIP2F011");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put(
				"UserNumber",
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));
		getParams_2().put("cityCode",
				ConfigurationData.getInstance().readSpDataString(this, "", ""));
		getParams_2().put("StartDate", dateNowStr);

		getHttpXX().post(this,
				getServerUrl()+"outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<ResSlidMainAllInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResSlidMainAllInfo response) {
						// Both "0000" and "00" are accepted as success codes here. Balance and fee
						// pass through setFloat, while the score is shown as the server sent it.
						if (response != null
								&& ("0000".equals(response.getRespCode()) || "00"
										.equals(response.getRespCode()))) {
							CommUtil.closeProgress();
						 //账户余额 
							balance_tv.setText(setFloat(response.getAllNewBalance())+ "元");
						//消费限额
							real_fee_tv.setText(setFloat(response.getRealFee())+ "元");
						//积分 
							score_tv.setText(response.getScoreValue());
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}

					}

				 
					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(MainActivity.this,
								getString(R.string.send_request));
					}

 
					// Continues the sliding-menu chain with WoBi, which in turn starts
					// getBindingInfo.
					@Override
					public void onFinish() {
						super.onFinish();
						requestWoBi();
					}

 
					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
							LogTag.i(MainActivity.this,
									"requestBalance onFail: "
											+ throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// Balance query that shows getCanUsedFee converted from fen to yuan. Like requestQueryAll, it
	// adds parameters without clearing them first.
	public void requestBalance() {
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00002");
		getParams_2().put("BIPCode", "BIPHB002");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put("UserNumber",
				ConfigurationData.getInstance().readSpDataString(this, "mobileno", ""));

		getHttpXX().post(this,
				getServerUrl()+"outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<ResBalanceInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResBalanceInfo response) {
						if (response != null
								&& ("0000".equals(response.getRespCode()) || "00"
										.equals(response.getRespCode()))) {
							LogTag.i(MainActivity.this,
									"requestBalance onSucc: "
											+ response.getRespCode() + "--"
											+ response.getRespDesc() + "--"
											+ response.getCanUsedFee());
							balance_tv.setText(setFloat(response.getCanUsedFee()) + "元");						
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(MainActivity.this,
								getString(R.string.send_request));
					}

					// Starts the WoBi and real-fee requests together once this call ends. Both are
					// then in flight at the same time.
					@Override
					public void onFinish() {
						super.onFinish();
						requestWoBi();
						requestRealFee();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
							LogTag.i(MainActivity.this,
									"requestBalance onFail: "
											+ throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// Score query dated with today's yyyyMMdd. Only "0000" counts as success, and the binding
	// query follows from onFinish.
	public void requestScore() {
		getParams_2().put("fromSystem", "APP");
		getParams_2().put("bizcode", "THB00003");
		getParams_2().put("BIPCode", "BIPHB003");
		getParams_2().put("provinceCode", "HBCU");
		getParams_2().put("cityCode", "0027");
		getParams_2().put(
				"UserNumber",
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));
		getParams_2().put("StartDate",
				CalendarUtil.getInstance().getNowTime("yyyyMMdd"));

		getHttpXX().post(this,
				getServerUrl()+"outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<ResScoreInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResScoreInfo response) {
						if (response != null
								&& ("0000".equals(response.getRespCode()))) {
							score_tv.setText(response.getScoreValue());
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					// Starts getBindingInfo directly, without the WoBi step used by the other
					// chains.
					@Override
					public void onFinish() {
						super.onFinish();
						getBindingInfo();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// Sends the stored user id to common/queryUserWoBi and shows the returned WoBi value. It does
	// not call clearParams first, so the parameter map may still hold keys from an earlier request
	// in the chain.
	public void requestWoBi() {
		getParams_2().put("userId",
				ConfigurationData.getInstance().readSpDataString(this,
						"userid", ""));
		getHttpXX().post(this, getServerUrl()+"common/queryUserWoBi",
				getParams_2(), new MyHttpResponseHandler<ResWoBiInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResWoBiInfo response) {
						if (response != null
								&& ("0000".equals(response.getRspCode()))) {
							woicon_tv.setText(response.getWoBi());
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// For CUST users the dialog opened in initMenuBar is closed here. For APP
						// users it stays open until getBindingInfo finishes.
						if (type.equals("APP")) {

						} else if (type.equals("CUST")) {
							CommUtil.closeProgress();
						}
						// 绑定的QQ/微信
						getBindingInfo();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// Sends the two business codes and the mobile number to the forward service. onSucc shows the
	// real fee; onFail does nothing.
	private void requestRealFee() {
		clearParams();
		getParams_2().put("bizcode", "T2000117");
		getParams_2().put("BIPCode", "BIP2F011");
		getParams_2().put(
				"UserNumber",
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));

		getHttpXX().post(this,
				getServerUrl()+"outSystem/forwardPadService",
				getParams_2(), new MyHttpResponseHandler<ResRealFeeInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResRealFeeInfo response) {
						CommUtil.closeProgress();
						// Integer division drops the fraction: "1299" fen gives 12 and shows as
						// "12元". A null or non-integer value makes parseInt throw.
						real_fee_tv.setText((Integer.parseInt(response
								.getRealFee()) / 100) + "元");
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
					}
				});
	}

	// Asks for the Android ad list. It clears the shared parameters first and opens the progress
	// dialog in onStart.
	private void requestAD() {
		clearParams();
		getParams_2().put("fromSystem", "ANDROID");
		getHttpXX().post(this,
				getServerUrl()+"common/queryAd",
				getParams_2(), new MyHttpResponseHandler<ResAdInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResAdInfo response) {
						if (response != null
								&& ("0000".equals(response.getRspCode()))) {
							CommUtil.closeProgress();
							initADPager(response);
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(MainActivity.this,
								getString(R.string.send_request));
					}
 
					// Starts the message-count request next, which then starts requestMenu.
					@Override
					public void onFinish() { 
						super.onFinish();
						requestMyMess("-1", "0");
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
							LogTag.e(MainActivity.this, throwable.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	// Requests the menu for the stored user type and fills both home grids on success. An empty
	// type is still sent as is.
	public void requestMenu() {
		clearParams();
		getParams_2().put("userType", type);

		getHttpXX().post(this, getServerUrl()+"common/queryMenu",
				getParams_2(), new MyHttpResponseHandler<ResMainMenuInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResMainMenuInfo response) {
						if (response != null
								&& ("0000".equals(response.getRspCode()))) {
							initMenuList(response);
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					// Last step of the startup chain, so it closes the progress dialog opened by
					// requestAD.
					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
							LogTag.e(MainActivity.this, throwable.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// Fetches the stored user's bound QQ and WeChat ids into the sliding menu's text views. It
	// clears parameters first so keys from the earlier queries are not sent.
	public void getBindingInfo() {
		clearParams();
		getParams_2().put("userId",
				ConfigurationData.getInstance().readSpDataString(this,
						"userid", ""));

		getHttpXX().post(this, getServerUrl()+"common/queryBindingInfo",
				getParams_2(), new MyHttpResponseHandler<ResBindingInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResBindingInfo response) {
						if (response != null
								&& ("0000".equals(response.getRspCode()))) {
							qq_tv.setText(response.getBindingQQ());
							weixin_tv.setText(response.getBindingWeiXin());
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					// End of the sliding-menu chains, so it closes the progress dialog left open
					// by requestQueryAll or initMenuBar.
					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	// Saves the QQ and WeChat ids for the stored user id. A success only shows a toast, because
	// onClick has already written the values into the text views.
	public void requestBindingInfo(String qq, String weixin) {
		clearParams();
		getParams_2().put("userId",
				ConfigurationData.getInstance().readSpDataString(this,
						"userid", ""));
		getParams_2().put("bindingQQ", qq);
		getParams_2().put("bindingWeiXin", weixin);

		getHttpXX().post(this,
				getServerUrl()+"common/bindingInfo",
				getParams_2(), new MyHttpResponseHandler<ResBaseInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResBaseInfo responce) {
						if (responce != null
								&& ("0000".equals(responce.getRspCode()))) {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this, "绑定成功");
						} else {
							CommUtil.closeProgress();
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(MainActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						try {
							ToastUtil.showLong(MainActivity.this,
									getString(R.string.request_fail));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	// Routes clicks from the top-bar buttons, the sliding menu's controls and the three "more"
	// panel shortcuts by view id.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_saoyisao:/* 扫一扫 */
			launch(SaoSaoActivity.class);
			break;
		case R.id.layout_invitefriends:/* 邀请好友 */
			launch(InviteFriendsActivity.class);
			break;
		case R.id.layout_servicecenter:/* 服务中心 */
			launch(ServiceCenterActivity.class);
			break;
		case R.id.btn_topBar_funcL:/* 注册 */
			launch(SignInActivity.class);
			break;
		// Toggles the menu: it closes if open and opens if closed. Opening fires onOpened, which
		// reloads the account figures.
		case R.id.btn_topBar_funcR:/* 用户信息 */
			if (menu.isMenuShowing()) {
				menu.showContent();
			} else {
				menu.showMenu();
			}
			break;
		case R.id.my_message:/* 我的信息 */
			launch(MyMessActivity.class);
			break;
		// Two-state toggle. The first press copies the shown ids into the edit boxes and swaps
		// text views for edit boxes; the second press validates and saves.
		case R.id.edit_btn:/* 编辑/保存 */
			if (!edit_flag) {
				qq_et.setText(qq_tv.getText().toString().trim());
				weixin_et.setText(weixin_tv.getText().toString().trim());
				edit_btn.setBackgroundResource(R.drawable.save);
				edit_flag = true;
				qq_tv.setVisibility(View.GONE);
				weixin_tv.setVisibility(View.GONE);
				qq_et.setVisibility(View.VISIBLE);
				qq_et.requestFocus();
				weixin_et.setVisibility(View.VISIBLE);
			} else {
				edit_btn.setBackgroundResource(R.drawable.save);
				String qq = qq_et.getText().toString().trim();
				String weixin = weixin_et.getText().toString().trim();
				// Saving needs at least one of the two ids. With both empty, the boxes stay open
				// and edit_flag stays true.
				if (qq.length() == 0 && weixin.length() == 0) {
					ToastUtil.showShort(this, "请完善綁定信息");
				} else {
					edit_flag = false;
					edit_btn.setBackgroundResource(R.drawable.edit);
					// The text views are updated before the server replies, so a failed save still
					// leaves the new values on screen.
					qq_tv.setVisibility(View.VISIBLE);
					qq_tv.setText(qq);
					weixin_tv.setVisibility(View.VISIBLE);
					weixin_tv.setText(weixin);
					qq_et.setVisibility(View.GONE);
					weixin_et.setVisibility(View.GONE);
					requestBindingInfo(qq, weixin);
				}
			}
			break;
		 
		case R.id.logout_btn:/* 注销登陆 */
			dialog();
			break;
		default:
			break;
		}
	}
 
	// Confirms logout. On confirm it stops push, closes this screen, opens the login screen, sets
	// "state" to "0" and blanks the stored credentials for the current user type.
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				JPushInterface.stopPush(MainActivity.this);
				MainActivity.this.finish();
				launch(LoginActivity.class);
				ConfigurationData.getInstance().saveSpDataString(
						MainActivity.this, "state", "0");
				// APP users stored a mobile number and password, and CUST users a user name and
				// userpwd. With any other type, only "state" is reset.
				if (type.equals("APP")) {
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "userid", "");
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "usertype", "");
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "mobileno", "");
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "password", "");
				} else if (type.equals("CUST")) {
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "userid", "");
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "usertype", "");
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this, "username", "");
					ConfigurationData.getInstance().saveSpDataString(
							MainActivity.this,
							"userpwd", "");
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	// Picks the data chain for the sliding menu. APP goes through requestQueryAll and CUST goes
	// straight to requestWoBi, opening the progress dialog itself because requestWoBi has no
	// onStart.
	private void initMenuBar() {
		if (type.equals("APP")) {
			requestQueryAll();
		} else if (type.equals("CUST")) {
			CommUtil.showProgressDialog(this, getString(R.string.send_request));
			requestWoBi();
		}
	}

	// Server-driven grids launch an activity named by the clicked entry. The three local grids
	// hand off to CreateActivityByPosition and return.
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		List<MainMenuInfo> menuList = null;
		switch (parent.getId()) {
		case R.id.grid_func:
			menuList = mMenuList_0;
			break;
		case R.id.grid_func_life_service:
			System.out.println("便民_生活服务:" + position);
			CreateActivityByPosition(R.id.grid_func_life_service, position);
			return;
		case R.id.grid_func_travel:
			System.out.println("便民_交通出行:" + position);
			CreateActivityByPosition(R.id.grid_func_travel, position);
			return;
		case R.id.grid_func1:
			menuList = mMenuList_1;
			break;
		case R.id.grid_func_more:
			System.out.println("更多:" + position);
			CreateActivityByPosition(R.id.grid_func_more, position);
			return;
		default:
			break;
		}

		// Only grid_func and grid_func1 get this far, because the other grids return above. Any
		// other id leaves menuList null.
		String ClassName = menuList.get(position).getAndroidController();
		// The entry's children are wrapped and sent along as JSON, so the started screen can
		// rebuild its own sub-menu from the "SubMenu" extra.
		ResMainMenuInfo SubMenuList = new ResMainMenuInfo(
				menuList.get(position).getChildren());
		if (ClassName != null) {
			try {
				Intent intent = new Intent();
				if (SubMenuList != null) {
					Gson gson = new Gson();
					String json = gson.toJson(SubMenuList);
					Bundle bundle = new Bundle();
					bundle.putString("SubMenu", json);
					intent.putExtras(bundle);
				}
				// The controller name is resolved inside the com.ai.wocampus.activity package. For
				// example, "MovieAcitvity" resolves to com.ai.wocampus.activity.MovieAcitvity.
				intent.setClass(this,
						Class.forName("com.ai.wocampus.activity." + ClassName));
				System.out.println("当前点击的Acitivity：" + ClassName);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			// Entries without a controller show the holp message instead of opening anything.
			ToastUtil.showLong(this, getString(R.string.holp));
		}
	}

	/**
	 * @param iflag
	 *            哪个菜单
	 * @param ipos
	 *            点击第几个
	 */
	private void CreateActivityByPosition(int iflag, int ipos) {
		// Life service and travel map positions straight to screens and return. More falls through
		// to the second switch, whose targets match the sliding menu's three shortcut rows. Any
		// other grid id does nothing.
		switch (iflag) {
		case R.id.grid_func_life_service://生活服务
			switch (ipos) {
			case 0:// 预约挂号
				launch(HospRegActivity.class);
				break;
			case 1:// 精彩影讯
				Intent intent_movie = new Intent();
				intent_movie.setClass(this, MovieAcitvity.class);
				startActivity(intent_movie);
				break;
			case 2:// 彩票投注
				Intent intent_lottery = new Intent();
				intent_lottery.setClass(this, Lottery_TicketActivity.class);
				startActivity(intent_lottery);
				break;
			}
			return;
		case R.id.grid_func_travel://交通出行
			// Travel positions 0 and 1 have no target yet, so those taps do nothing.
			switch (ipos) {
			case 0:
				break;
			case 1:
				break;
			case 2:// 信息查询
				launch(InfoSearchActivity.class);
				break;
			}
			return;
		case R.id.grid_func_more://更多
			break;
		default:
			return;
		}

		switch (ipos) {
		case 0:
			launch(SaoSaoActivity.class);
			break;
		case 1:
			launch(InviteFriendsActivity.class);
			break;
		case 2:
			launch(ServiceCenterActivity.class);
			break;
		default:
			break;
		}

	}

	// Back is consumed here and routed to exit(). super is not called for it, so the activity's
	// own back handling is skipped.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// The first press arms isExit and shows a hint. A second press within 2000 ms sends the user
	// to the home screen, stops push and ends the process with System.exit(0).
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
					.show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			startActivity(intent);
			JPushInterface.stopPush(this);
			System.exit(0);
		}
	}

	// Created on the main thread with the activity, so the delayed reset runs there and disarms
	// the exit after two seconds.
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	// Called by SlidingMenu each time the menu finishes opening, so the account figures are
	// requested again on every open.
	@Override
	public void onOpened() {
		initMenuBar();
 	}

	
 	// Builds the local life service grid from the name resource array and
 	// menu_life_service_image_array. Row keys must match the from-array given to SimpleAdapter.
 	private void initLifeService_Menu(){
 		 getMenu_data(getResources().getStringArray(R.array.menu_life_service_name_array),menu_life_service_image_array);
		SimpleAdapter simpleAdapter_gridview = new SimpleAdapter(this,
				m_data_menu, R.layout.item_catalog,
				new String[] { "ItemImage", "ItemText" }, new int[] {
						R.id.item_image, R.id.item_text });
		mFuncGrid_life_service.setAdapter(simpleAdapter_gridview);
 	} 
	 
	 private void initTravel_Menu(){
	 		 getMenu_data(getResources().getStringArray(R.array.menu_travel_name_array),menu_travel_image_array);
			SimpleAdapter simpleAdapter_gridview = new SimpleAdapter(this,
					m_data_menu, R.layout.item_catalog,
					new String[] { "ItemImage", "ItemText" }, new int[] {
							R.id.item_image, R.id.item_text });
			mFuncGrid_travel.setAdapter(simpleAdapter_gridview);
	  	} 
	 
	 private void initMore_menu(){
		  
		 getMenu_data(getResources().getStringArray(R.array.menu_more_name_array),menu_more_image_array);
			SimpleAdapter simpleAdapter_gridview = new SimpleAdapter(this,
					m_data_menu, R.layout.item_catalog,
					new String[] { "ItemImage", "ItemText" }, new int[] {
							R.id.item_image, R.id.item_text });
			mFuncGridView_more.setAdapter(simpleAdapter_gridview);
	  	} 
	 
	 // Pairs names and images by index into fresh rows. The image array must be at least as long
	 // as the name array, or indexing throws.
	 ArrayList<HashMap<String, Object>> getMenu_data(String[] menuNameArray,int [] imageResourceArray) { 
			m_data_menu = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < menuNameArray.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", imageResourceArray[i]);// 添加图像资源的ID
				map.put("ItemText", menuNameArray[i]);// 按序号添加ItemText
				m_data_menu.add(map);
			}
			return m_data_menu;
	}
	 
	// Three-column toolbar whose rows come from menu_toolbar_name_array and
	// menu_toolbar_image_array; clicks go to toolbar_listen.
	private void initBottomToolbar() {

		toolbarGrid = (GridView) findViewById(R.id.GridView_toolbar);
		toolbarGrid.setSelection(0);
		toolbarGrid.setBackgroundResource(R.drawable.toolbar_bk);
		toolbarGrid.setNumColumns(3);
		toolbarGrid.setGravity(Gravity.CLIP_HORIZONTAL);

		m_gridAdapter = getMenuAdapter(
				getResources().getStringArray(R.array.menu_toolbar_name_array),
				menu_toolbar_image_array);
		toolbarGrid.setAdapter(m_gridAdapter);
		toolbarGrid.setOnItemClickListener(toolbar_listen);
	}
	
	private MainToolBarAdapter getMenuAdapter(String[] menuNameArray,
			int[] imageResourceArray) {
		// Appends to m_data rather than replacing it, so calling this again would add duplicate
		// rows to the toolbar.
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);// 添加图像资源的ID
			map.put("itemText", menuNameArray[i]);// 按序号添加ItemText
			m_data.add(map);
		}

		return new MainToolBarAdapter(this, m_data,
				R.layout.item_menu, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
	}
	 
	// A click position equal to one of the three Toolbar constants switches to that tab; other
	// positions are ignored.
	private AdapterView.OnItemClickListener toolbar_listen = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			case Toolbar_BM:
				Log.e("MainTest3", "sele: " + position);
				SetLayout(Toolbar_BM);
				break;
			case Toolbar_Home:
				Log.e("MainTest3", "sele: " + position);
				SetLayout(Toolbar_Home);
				break;
			case Toolbar_More:
				Log.e("MainTest3", "sele: " + position);
				SetLayout(Toolbar_More);
				break;
			}

		};
	};

	// Shows one of the three panels and records the choice in Toolbar_Flag before any request
	// starts, so the ad response lands in the pager of the panel now shown.
	private void SetLayout(int n) { 
		LinearLayout mllBm = (LinearLayout) findViewById(R.id.content_main_bm);
		LinearLayout mllHome = (LinearLayout) findViewById(R.id.content_main_home);
		LinearLayout mllMore = (LinearLayout) findViewById(R.id.content_main_more);
		// Marks the selected toolbar cell. The rows below then swap in the hover icon for the
		// chosen tab.
		m_gridAdapter.SetCurSelect(n);
		Toolbar_Flag = n;
		
		switch (n) {
		case Toolbar_BM:
 		 mllBm.setVisibility(View.VISIBLE);
		 mllHome.setVisibility(View.GONE);
		 mllMore.setVisibility(View.GONE);

		// Only the chosen tab gets its hover icon. invalidateViews redraws the cells so the
		// changed map values show.
		m_data.get(0).put("itemImage", R.drawable.ico_bm_hover);
		m_data.get(1).put("itemImage", R.drawable.ico_home);
		m_data.get(2).put("itemImage", R.drawable.ico_more);
 		toolbarGrid.invalidateViews();

 		// The convenience panel reloads ads into its own pager and rebuilds both local grids each
 		// time it is chosen.
 		requestAD();
		initLifeService_Menu();
		initTravel_Menu();
 			break;
		case Toolbar_Home ://Home
 	        mllBm.setVisibility(View.GONE);
			mllHome.setVisibility(View.VISIBLE);
			mllMore.setVisibility(View.GONE);
			
 		m_data.get(0).put("itemImage", R.drawable.ico_bm);
		m_data.get(1).put("itemImage", R.drawable.ico_home_hover);
		m_data.get(2).put("itemImage", R.drawable.ico_more);
		toolbarGrid.invalidateViews();
		// Home reloads the ads into mPager. Its server menu grids are filled by the startup chain,
		// not here.
		requestAD();
			break;
		case Toolbar_More ://More
  		 mllBm.setVisibility(View.GONE);
		 mllHome.setVisibility(View.GONE);
		 mllMore.setVisibility(View.VISIBLE);
		 
 		m_data.get(0).put("itemImage", R.drawable.ico_bm);
		m_data.get(1).put("itemImage", R.drawable.ico_home);
		m_data.get(2).put("itemImage", R.drawable.ico_more_hover);
		toolbarGrid.invalidateViews();
		// The More panel has no ad pager and only rebuilds its local grid.
		initMore_menu();
			break;
		}
 	}
 
	// Runs on the main thread, so the timer thread never touches views directly. The currentItem
	// value is applied to the pager of the visible tab; on More it is ignored.
	private Handler PagerChangeHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch( Toolbar_Flag )
			{
			case Toolbar_BM:
				m_Pager_bm.setCurrentItem(currentItem); 
				break;
			case Toolbar_Home:
				mPager.setCurrentItem(currentItem);								
				break; 
			}	
		}
	};
	 
	// Runs on the scheduled executor thread every three seconds between onResume and onPause. It
	// only advances the index and posts a message.
	private class ViewPagerTask implements Runnable {

		@Override 
		public void run() { 
			// One read of the list: the main thread may replace it with a new, still empty one.
			List<NetworkImageView> views = mViewList;
			// 广告尚未加载时跳过本次轮播
			if (views == null || views.isEmpty()) {
				return;
			}
			// Wraps around the ad count. With 3 ads, index 2 becomes (2 + 1) % 3 = 0, and the
			// first page shows again.
			currentItem = (currentItem + 1) % views.size(); 
			PagerChangeHandler.obtainMessage().sendToTarget();
		}
		  
	}

}
