/*
 * Shows a modal message with a title, a scrollable body and one OK button that closes it. The
 * constructor stores the strings and callback; onCreate inflates the layout, findView binds and
 * fills the views, and setListener routes the button to onClick, which dismisses the dialog while
 * it is showing.
 */
package com.ai.wocampus.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;

import java.util.ArrayList;

public class MessageView extends Dialog implements
		View.OnClickListener {

	private TextView m_tvText = null;
	private String m_strText = "";
	private TextView m_tvTitle = null;
	private String m_strTitle = "";
	private Button btn_ok = null;
	private final MyListenerCallBack mCallBack;

	
	public interface MyListenerCallBack {
		void refreshActivity(String title, int mCurrentTypeId,
				ArrayList<Boolean> isFlag, boolean isClick, String course,
				String teacher, String room);
	}
	
	/**
	 * A null text or title is kept as the empty string, so findView never passes null to setText.
	 */
	public MessageView(Context context, String strText, String strTitel,
			MyListenerCallBack callBack) {
		super(context, R.style.dialog_no_bg);
		mCallBack = callBack;
		if (strText != null)
			m_strText = strText;
		if (strTitel != null)
			m_strTitle = strTitel;

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messageview);
		// Must follow setContentView, since findViewById looks in the inflated layout.
		findView();
		setListener();
	}

	private void findView() {
		btn_ok = (Button) findViewById(R.id.ok);
		m_tvText = (TextView) findViewById(R.id.MessageText);
		m_tvTitle = (TextView) findViewById(R.id.MessageTitle);
		m_tvText.setText(m_strText);
		// Lets a body longer than the view scroll inside the TextView.
		m_tvText.setMovementMethod(ScrollingMovementMethod.getInstance());
		m_tvTitle.setText(m_strTitle);
	}

	private void setListener() {
		btn_ok.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok: {
			if(this.isShowing())
			{
				this.dismiss();
			}
			break;
		}
		}
	}

}
