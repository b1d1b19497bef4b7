/*
 * Wraps an Activity's shared top bar, found under R.id.ll_top, so screens can set its title and
 * get its back and side buttons. When the activity is null, setTitle does nothing and the button
 * getters return null.
 */
package com.ai.wocampus.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ai.wocampus.R;

/**
 * 封装通用项目(top_bar_layout.xml)
 *
 */
public class CommonView {
    private Activity mActivity;
    // top_bar_layout.xml
    private TextView tvTitle;
    private Button btnBack;
    /**
     * initFuncL and initFuncR both store into this field, so it holds whichever button was fetched
     * last.
     */
    private Button btnFunc;

    public CommonView(Activity activity) {
        this.mActivity = activity;
    }

    public void setTitle(CharSequence title) {
        if (mActivity != null) {
            tvTitle = (TextView) mActivity.findViewById(R.id.ll_top).findViewById(
                    R.id.tv_topBar_title);
            tvTitle.setText(title);
        }
    }

    public String getTitle() {
        // Reads the TextView cached by setTitle, so setTitle must run first.
        return tvTitle.getText().toString();
    }
    /**
     * 处理返回按钮
     */
    public Button initBack() {
        if (mActivity == null)
            return null;
        btnBack = (Button) mActivity.findViewById(R.id.ll_top).findViewById(R.id.btn_topBar_back);
        return btnBack;
    }
    
    /**
     * 处理左侧功能
     */
    public Button initFuncL() {
        if (mActivity == null)
            return null;
        btnFunc = (Button) mActivity.findViewById(R.id.ll_top).findViewById(
                R.id.btn_topBar_funcL);
        // The side button is made visible here, so fetching it is also what shows it.
        btnFunc.setVisibility(View.VISIBLE);
        return btnFunc;
    }
    
    /**
     * 处理顶部右侧功能
     */
    public Button initFuncR() {
        if (mActivity == null)
            return null;
        btnFunc = (Button) mActivity.findViewById(R.id.ll_top).findViewById(
                R.id.btn_topBar_funcR);
        btnFunc.setVisibility(View.VISIBLE);
        return btnFunc;
    }

}
