/*
 * A Button that opens a popup list of strings below an anchor view. Picking an entry stores its
 * index, reports it to the listener and closes the popup. DropListButton_Init creates the list,
 * wrapper and popup, and only the two-argument constructor calls it for you. InitDb or InitArrayDB
 * then load the strings and set the button label. ShowDropList sets the width and colours, and
 * show rebuilds the rows and displays them. Because rows are rebuilt on each show, the highlight
 * follows the last selection.
 */
package com.lannora.sharelib.control.droplistbutton;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class DropListButton extends Button implements View.OnClickListener {
	private Context mContext;
	// 主内容容器
	private LinearLayout ll_wrapper;
	// 下拉列表弹出框
	private PopupWindow popWin;
	/**
	 * Still 0 when the popup is created in DropListButton_Init. ShowDropList later applies the
	 * real width through setWidth.
	 */
	private int mWidth;
	private OnSpinnerSelectedListener mListener;
	/**
	 * Holds the index of the selected row, which is also that row's view id.
	 */
	private int mSelectedPosotion = 0;
	
	// 底色
	private int m_nBackGroundID = 0;
	
	// 字体颜色
	private int m_nTextColor = 0;

	// 字体选中颜色
	private int m_nTextColorBack = 0;
	
	// 字体分隔栏颜色
	private int m_nTextSplineColor = 0;

	private ArrayList<String> m_lstText = null;

	public DropListButton(Context context) {
		super(context);
	}

	public DropListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		DropListButton_Init(context);
	}

	public DropListButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.e("test2", "context 3");
	}

	public void DropListButton_Init(Context ctx) {

		mContext = ctx;
		m_lstText = new ArrayList<String>();
		ll_wrapper = new LinearLayout(mContext);
		popWin = new PopupWindow(ll_wrapper, mWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popWin.setFocusable(true);
		popWin.setOutsideTouchable(true);
		// 设置背景图片
		popWin.setBackgroundDrawable(new BitmapDrawable(mContext
				.getResources()));
		popWin.setTouchable(true);

		// 设置 popWin的触摸监听。
		popWin.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return false;
				}
				return false;
			}
		});

	}

	private void initView()

	{
		// Removes old rows first, so repeated shows do not add duplicates.
		ll_wrapper.removeAllViews();

		ll_wrapper.setLayoutParams(new ViewGroup.LayoutParams(200,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll_wrapper.setOrientation(LinearLayout.VERTICAL);
		ll_wrapper.setGravity(Gravity.CENTER);

		int i = 0;
		ll_wrapper.setBackgroundResource(m_nBackGroundID);
		ll_wrapper.removeAllViews();

		// Each string becomes a 40-pixel TextView followed by a 2-pixel divider. The view id is
		// set to the row's index so onClick can map a tap back to its position.
		for (i = 0; i < m_lstText.size(); i++) {
			String str = m_lstText.get(i);
			TextView tv = new TextView(mContext);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 40));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(5, 0, 0, 0);
			tv.setTextColor(m_nTextColor);
			tv.setText(str);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			tv.setId(i);
			tv.setOnClickListener(this);
			if (i == mSelectedPosotion) {
				tv.setBackgroundColor(m_nTextColorBack);
			}
			View view = new View(mContext);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 2));
			view.setBackgroundColor(m_nTextSplineColor);
			ll_wrapper.addView(tv);
			ll_wrapper.addView(view);
		}
	}

	// 用字符串数组初始化列表数据
	public void InitDb(String[] data, int nIndex) {
		// Replaces the previous contents. nIndex must be a valid index, otherwise get throws
		// IndexOutOfBoundsException; an empty array throws for any index.
		m_lstText.clear();
		for (int i = 0; i < data.length; i++) {
			m_lstText.add(data[i]);
		}
		setText(m_lstText.get(nIndex));
	}

	// 用 ArrayList 初始化列表数据
	public void InitArrayDB(ArrayList<String> lstText, int nIndex) {
		// Copies the elements, so later changes to the caller's list do not affect the popup.
		m_lstText.clear();
		for (int i = 0; i < lstText.size(); i++) {
			m_lstText.add(lstText.get(i));
		}
		setText(m_lstText.get(nIndex));
	}

	
	/**
	 * width，弹出框宽度 
	 * height，弹出框高度
	 * nBackGroundID,弹出列表框背景资源 
	 * nTextColor, 字体列表颜色
	 * nTextColorBack，选中弹出列表框字体的背景颜色 
	 * nTextSplineColor，分隔栏颜色
	 */
	public void ShowDropList(int width, int height, int nBackGroundID, int nTextColor,
			int nTextColorBack, int nTextSplineColor) {
		// Stores the styling used by every later rebuild in initView. The popup width is updated
		// to match.
		mWidth = width;
		m_nBackGroundID = nBackGroundID;
		m_nTextColor = nTextColor;
		m_nTextColorBack = nTextColorBack;
		m_nTextSplineColor = nTextSplineColor;
		initView();
		popWin.setWidth(mWidth);
		popWin.setContentView(ll_wrapper);

	}

	public void show(View anchor) {
		// The guard keeps the rows from being rebuilt while the list is visible.
		if (!popWin.isShowing()) {
			initView();
			popWin.showAsDropDown(anchor, 0, 0);
		}

	}

	public void show() {
		if (!popWin.isShowing()) {
			initView();
			popWin.showAsDropDown(this, 0, 0);
		}
	}

	// 测试
	public void showtest() {
		if (!popWin.isShowing()) {

			initView();
			popWin.showAsDropDown(this, 0, 0);
		}
	}

	public void dismiss() {
		// The null check covers calls made before DropListButton_Init has created the popup.
		if (popWin != null && popWin.isShowing()) {
			popWin.dismiss();
		}
	}

	public interface OnSpinnerSelectedListener {
		public void onSelected(int postion);
	}

	public void setOnSpinnerSelectedListener(OnSpinnerSelectedListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// The id is the row index assigned in initView. The new highlight appears the next time
		// the list is built.
		mSelectedPosotion = v.getId();
		if (mListener != null) {

			mListener.onSelected(v.getId());
		}
		dismiss();
	}
}
