/*
 * Shows the signed-in user's identity and a task list loaded from the server's task/list endpoint.
 * onCreate reads the stored login type before initView, because initView chooses the header text
 * and icon from it. A successful reply replaces the task list and its TaskListAdapter. Tapping a
 * task starts the activity named by its controller field, passing the task id, and any return from
 * that activity reloads the list.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.TaskListAdapter;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResTaskListInfo;
import com.ai.wocampus.entity.TaskInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class WoTaskActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate so other code can reach the current instance.
	 */
	public static WoTaskActivity instance = null;
	private ListView list_task;
	private TextView tv_username;
	private ImageView iv_usertype;
	private List<TaskInfo> taskInfoList = null;
	/**
	 * The default "" matches neither branch in initView, which leaves the header text and icon
	 * unchanged.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wotask);
		instance = this;
		//获得登录类型
		type = ConfigurationData.getInstance().readSpDataString(this,
				"usertype", "");
		initBack();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		setTitle("沃的任务");
		tv_username = (TextView) findViewById(R.id.tv_info_no);
		iv_usertype = (ImageView) findViewById(R.id.icon_type);
		// "APP" logins show the stored mobile number with a phone icon; "CUST" logins show the
		// stored user name with an email icon.
		if (type.equals("APP")) {
			tv_username.setText(ConfigurationData.getInstance().readSpDataString(
					this, "mobileno", ""));
			iv_usertype.setImageResource(R.drawable.img_balance_phone);
		} else if (type.equals("CUST")) {
			tv_username.setText(ConfigurationData.getInstance().readSpDataString(
					this, "username", ""));
			iv_usertype.setImageResource(R.drawable.icon_email);
		}
		list_task = (ListView) findViewById(R.id.task_list);
		list_task.setOnItemClickListener(this);

	}

	private void initData() {
		//初始化任务列表
		requestTaskList();
	}

	/**
	 * 沃的任务列表 task/list
	 */
	public void requestTaskList() {
		getParams_2().put("phoneSystem", "ANDROID");
		// The user id comes from the stored "userid" preference, with "" as the default.
		getParams_2().put("userId",ConfigurationData.getInstance().readSpDataString(this, "userid", ""));
		//请求任务列表
		getHttpXX().post(this, getServerUrl() + "task/list", getParams_2(),
				new MyHttpResponseHandler<ResTaskListInfo>() {

					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog opens when the request starts and closes in
						// onFinish.
						CommUtil.showProgressDialog(WoTaskActivity.this,
								getString(R.string.send_request));
					}

					@Override
					public void onFinish() {
						super.onFinish();
						CommUtil.closeProgress();
					}

					@Override
					public void onSucc(int resCode, Header[] header,
							ResTaskListInfo responce) {
						if (responce != null) {
							LogTag.i(WoTaskActivity.this,
									"onSucc: " + responce.getRspCode() + "--"
											+ responce.getRspDesc());
						}
						// A null response or any rspCode other than "0000" shows a failure toast
						// and keeps the current list.
						if (responce == null
								|| !"0000".equals(responce.getRspCode())) {
							ToastUtil.showLong(
									WoTaskActivity.this,
									WoTaskActivity.this
											.getString(R.string.request_fail));
						} else {
							initTaskList(responce.getTaskList());
						}
					}

					@Override
					public void onFail(int resCode, Header[] header,
							byte[] responce, Throwable throwable) {
						// On failure the message is only logged, so the list shown before stays as
						// it is.
						try {
							LogTag.i(WoTaskActivity.this,
									"onFail: " + throwable.getMessage());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	protected void initTaskList(List<TaskInfo> taskList) {
		// The field and the adapter are set together, so row positions in onItemClick match the
		// displayed rows.
		taskInfoList = taskList;
		list_task.setAdapter(new TaskListAdapter(this, taskInfoList));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// Taps are ignored until a successful reply has set the list.
		if (taskInfoList != null) {
			String ClassName = taskInfoList.get(position)
					.getAndroidController();
			try {
				Intent intent = new Intent();
				intent.setClass(this,
						Class.forName("com.ai.wocampus.activity." + ClassName));
				intent.putExtra("Sign_Task_ID", taskInfoList.get(position)
						.getTaskId());
				// Request code 0; onActivityResult reloads the list when the started activity
				// returns.
				startActivityForResult(intent, 0);
				System.out.println("我点击的Acitivity：" + ClassName);

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("WoTaskAct", "onActivityResult");
		// Runs for every return, whatever the request and result codes, so task status is fetched
		// again.
		requestTaskList();
	}

}
