/*
 * Opens with one request for the user's messages and shows the reply in a list. The request posts
 * the stored mobile number with the operate and index values passed in. On success the messages
 * are turned into maps for a SimpleAdapter; any other reply or a failure is reported with a toast.
 * The progress dialog shown in onStart is closed in both onSucc and onFinish.
 */
package com.ai.wocampus.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.MyMessInfo;
import com.ai.wocampus.entity.ResMyMessInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的消息: lists the user's messages (myNews/select, the same request MainActivity counts them
 * with).
 */
public class MyMessActivity extends BaseActivity {
	private ListView mMessList;
	private TextView mEmptyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymess);
		// initView binds the list before the request, so the callback can fill it.
		initView();
		requestMyMess("-1", "0");
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(R.string.main_my_message);
		initBack();
		mMessList = (ListView) findViewById(R.id.lv_mymess);
		mEmptyTv = (TextView) findViewById(R.id.tv_mymess_empty);
	}

	private void requestMyMess(String operateCode, String index) {
		// Clears the parameter map shared through BaseActivity, so keys left from another request
		// are not sent.
		clearParams();
		getParams_2().put("userNumber",
				ConfigurationData.getInstance().readSpDataString(this,
						"mobileno", ""));
		getParams_2().put("operate", operateCode);// -1
		getParams_2().put("index", index);// 0

		getHttpXX().post(this, getServerUrl() + "myNews/select", getParams_2(),
				new MyHttpResponseHandler<ResMyMessInfo>() {

					@Override
					public void onSucc(int resCode, Header[] header,
							ResMyMessInfo responce) {
						CommUtil.closeProgress();
						// A reply counts as success when either the code is "0000" or the
						// description is "success"; a null reply or any other pair of values falls
						// to the failure toast.
						if (responce != null
								&& ("0000".equals(responce.getRspCode()) || "success"
										.equals(responce.getRspDesc()))) {
							showMessages(responce.getUserList());
						} else {
							ToastUtil.showLong(MyMessActivity.this,
									getString(R.string.request_fail));
						}
					}

					@Override
					public void onStart() {
						super.onStart();
						CommUtil.showProgressDialog(MyMessActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						// Exceptions here, for example from a null throwable, are caught so the
						// failure callback does not throw.
						try {
							ToastUtil.showLong(MyMessActivity.this,
									getString(R.string.request_fail));
							LogTag.e(MyMessActivity.this, throwable.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void showMessages(List<MyMessInfo> messList) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		// A null list leaves data empty, so the adapter has no rows and setEmptyView shows the
		// empty label.
		if (messList != null) {
			for (MyMessInfo mess : messList) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("title", mess.getTitle());
				map.put("createTime", mess.getCreateTime());
				map.put("content", mess.getContent());
				data.add(map);
			}
		}
		// The from keys and to ids pair by position: title goes to tv_mess_title, createTime to
		// tv_mess_time and content to tv_mess_content.
		SimpleAdapter adapter = new SimpleAdapter(this, data,
				R.layout.item_mymess, new String[] { "title", "createTime",
						"content" }, new int[] { R.id.tv_mess_title,
						R.id.tv_mess_time, R.id.tv_mess_content });
		mMessList.setAdapter(adapter);
		mMessList.setEmptyView(mEmptyTv);
	}
}
