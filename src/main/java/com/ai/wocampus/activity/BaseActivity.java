/*
 * Base screen for the app: gives each screen a title-less window and a header view, built on first
 * use, that holds the title and the back, left and right buttons. It also hands out, each on first
 * request, the HTTP helper, client and request-parameter map, plus an image loader and display
 * options. Subclasses call super.onCreate before setContentView, then use initBack, setTitle and
 * the getters. Request code calls clearParams, fills getParams_2 and posts through getHttpXX, all
 * of which share the params field.
 */
package com.ai.wocampus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.ai.wocampus.R;
import com.ai.wocampus.WoCampusApp;
import com.ai.wocampus.net.http.HttpXX;
import com.ai.wocampus.view.CommonView;
import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {
	public static String tag = BaseActivity.class.getSimpleName();
	CommonView view;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions options = null;

	public AsyncHttpClient client = null;
	public HttpXX httpXX = null;
	public HashMap<String, String> params = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The static tag is overwritten with the concrete subclass's name on every onCreate, so it
		// names the most recently created screen, not necessarily this one.
		tag = this.getClass().getSimpleName();
		// Must run before any content is set, which is why subclasses call super.onCreate ahead of
		// setContentView; Android rejects window features requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		System.out.println("BaseActivity!!!!");
	}

	/**
	 * Empty hook; subclasses override it to look up their views and may call super first.
	 */
	protected void initView() {
	}

	protected void initBack() {
		// The back button only finishes this activity, returning to whichever screen launched it.
		getCommonView().initBack().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Base for endpoint paths; callers append a relative path such as "activity/list".
	 */
	public String getServerUrl() {
		return "http://wocampus.example/woSchool/mvc/";
	}
	
	public String getServerAdUrl(){
 		return "http://wocampus.example/woSchool/";
 	}
	
	public String get116114Path() {
		return "http://directory.example:7080/uniweb/json/";
	}

	protected Button getBack() {
		return getCommonView().initBack();
	}

	protected Button getFuncR() {
		return getCommonView().initFuncR();
	}

	protected Button getFuncL() {
		return getCommonView().initFuncL();
	}

	@Override
	public void setTitle(int titleId) {
		getCommonView().setTitle(getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		getCommonView().setTitle(title);
	}

	public String getAppTitle() {
		return getCommonView().getTitle();
	}

	public void launch(Class<? extends Activity> cls) {
		startActivity(new Intent(this, cls));
	}

	public void launch(Context packageContext,
			Class<? extends Activity> cls) {
		startActivity(new Intent(packageContext, cls));
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
		 return super.dispatchTouchEvent(ev);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created on the first helper call and reused after that, so every button and title helper
	 * acts on the same CommonView.
	 */
	private CommonView getCommonView() {
		if (view == null) {
			view = new CommonView(this);
		}
		return view;
	}

	public WoCampusApp getApp() {
		// Requires the manifest's application class to be WoCampusApp; otherwise the cast throws
		// ClassCastException.
		return (WoCampusApp) getApplication();
	}

	/**
	 * 获取client
	 * 
	 * @return the client
	 */
	public AsyncHttpClient getClient() {
		// Taken from HttpXX.getInstance() only while the field is null, so a client set earlier
		// through setClient is kept.
		if (this.client == null) {
			setClient(HttpXX.getInstance().getClient());
		}
		return client;
	}

	/**
	 * 设置client
	 * 
	 * @param client
	 *            the client to set
	 */
	public void setClient(AsyncHttpClient client) {
		this.client = client;
	}

	/**
	 * 获取httpXX
	 * 
	 * @return the httpXX
	 */
	public HttpXX getHttpXX() {
		if (this.httpXX == null)
			setHttpXX(HttpXX.getInstance());
		return httpXX;
	}

	/**
	 * 设置httpXX
	 * 
	 * @param httpXX
	 *            the httpXX to set
	 */
	public void setHttpXX(HttpXX httpXX) {
		this.httpXX = httpXX;
	}

	/**
	 * 获取params
	 * 
	 * @return the params
	 */
	public HashMap<String, String> getParams_2() {
		// Fetched only while null, so a map left by an earlier request is reused with its old
		// keys; clearParams instead always reassigns the field from getHttpXX().getParams().
		if (this.params == null) {
			setParams(getHttpXX().getParams());
		}
		return params;
	}

	public void clearParams() {
		setParams(getHttpXX().getParams());
	}

	/**
	 * 
	 * 设置params
	 * 
	 * @param params
	 *            the params to set
	 */
	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public void finish() {
		System.gc();
		super.finish();
	}

	/**
	 * activity关闭时执行方法
	 */
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * @return the imageLoader
	 */
	public ImageLoader getImageLoader() {

		// Cached in the field, so init runs at most once per activity instance.
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
			// 初始化，只需要执行一次就够了
			imageLoader
					.init(ImageLoaderConfiguration.createDefault(BaseActivity.this));
		}
		return imageLoader;
	}

	public void setOptions(DisplayImageOptions options) {

	}

	/**
	 * @return the imageLoader config
	 */
	public DisplayImageOptions getOptions() {

		// Built once: missing or failed images show the launcher icon, images are cached in memory
		// and on disk, decoded as RGB_565 and faded in over 300 ms.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.cacheOnDisc(true).cacheInMemory(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).build();

		}
		return options;

	}

	public void CloseKeyboard() {

		// Hides the keyboard 500 ms later on the Timer's background thread, using the view that
		// holds focus at that moment rather than at call time.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel(); // one run only, then the Timer's thread ends
				View focus = BaseActivity.this.getCurrentFocus();
				// nothing to hide once no view holds the focus
				if (focus == null) {
					return;
				}
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(focus
						.getWindowToken(),

				InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}, 500);
	}

}
