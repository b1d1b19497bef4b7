/*
 * A Button that, once DropListButton_Init has run, drops down a PopupWindow listing the strings in
 * m_lstData as clickable rows, with the row at mSelectedPosotion highlighted. Only the (Context,
 * AttributeSet) constructor calls DropListButton_Init, and show, ShowDropList and initView all
 * need the popup and wrapper it builds. Each show rebuilds the rows from the current data. A row
 * click stores its index, reports it to the registered listener, then closes the popup.
 */
package com.lannora.sharelib.control.droplistmenu;

import android.content.Context;
import android.graphics.Color;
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

import com.ai.wocampus.R;

public class DropListMenu extends Button implements View.OnClickListener
{
	private Context mContext;
	private LinearLayout ll_wrapper;
	private PopupWindow popWin;
	private OnSpinnerSelectedListener mListener;
	private int mWidth;
	/**
	 * Index of the highlighted row; onClick sets it from the clicked view's id, which equals the
	 * row's array index.
	 */
	private int mSelectedPosotion=0;
	
	public DropListMenu(Context context)
	{
		super(context);
	}
	
	public DropListMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		DropListButton_Init(context);
	}
	
	public DropListMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
 Log.e("test2", "context 3");
		
	}
	
	public void DropListButton_Init(Context ctx)
	{
	    mContext = ctx;
	    this.setBackgroundResource(R.drawable.band_acct);
		ll_wrapper = new LinearLayout(mContext);
		// mWidth is still 0 at this point, so the popup only gets a real width once ShowDropList
		// sets one.
		popWin = new PopupWindow(ll_wrapper, mWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
		popWin.setFocusable(true);
		popWin.setOutsideTouchable(true);
		// Together with setOutsideTouchable, a background drawable lets touches outside the popup
		// close it.
		popWin.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));
		popWin.setTouchable(true);
		popWin.setTouchInterceptor(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					dismiss();
				}
				// Returning false lets the touch carry on to normal popup handling after the
				// outside case is dismissed.
				return false;
			}
		});
	}
	
	/**
	 * Default rows, used until InitDb supplies another array.
	 */
	private String[] m_lstData={"0~1000","1000~2000","2000~3000","3000~4000","4000~5000","5000以上"};
	
	private void initView()
	{
		// Cleared first so that repeated shows rebuild the rows instead of appending duplicates.
		ll_wrapper.removeAllViews();
		ll_wrapper.setLayoutParams(new ViewGroup.LayoutParams(200,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll_wrapper.setOrientation(LinearLayout.VERTICAL);
		ll_wrapper.setGravity(Gravity.CENTER);
		ll_wrapper.setBackgroundResource(R.drawable.back_a);
		ll_wrapper.removeAllViews();
		
		for(int i=0; i<m_lstData.length; i++)
		{
			String str = m_lstData[i];
			
			
			TextView tv = new TextView(mContext);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 40));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(5, 0, 0, 0);
			tv.setTextColor(Color.BLACK);
			tv.setText(str);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			// The id is the array index that onClick reports, so the third row, "2000~3000", gets
			// id 2.
			tv.setId(i);
			tv.setOnClickListener(this);
			if(i == mSelectedPosotion)
			{
				tv.setBackgroundColor(Color.parseColor("#ff7506"));
			}
			// separator line above each item
			View view = new View(mContext);
			// Each separator goes in before its row, so n items give 2n children and the list
			// starts with a line.
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2));
			view.setBackgroundColor(Color.BLACK);
			ll_wrapper.addView(view);
			ll_wrapper.addView(tv);
		}
	}
	
	 private String m_strTitle="";
		/**
		 * Replaces the rows and sets the button text; the new rows appear at the next show,
		 * because initView rebuilds from m_lstData.
		 */
		public void InitDb(String[] data, String strTitle, int nIconID )
		{
			m_lstData = data;
			m_strTitle = strTitle;
			
			setText(m_strTitle);
		}
	
	/**
	 * Sets the popup width and rebuilds its content without displaying it; display happens only in
	 * show.
	 */
	public void ShowDropList(int width, int height)
	{
		mWidth = width;
		initView();
		popWin.setWidth(mWidth);
		popWin.setContentView(ll_wrapper);
	}
	
	/**
	 * 显示下拉列表
	 * @param v 以v的左下角为参照显示下拉列表
	 */
	public void show(View v)
	{
		// While the popup is visible, nothing is rebuilt and it is not shown a second time.
		if (!popWin.isShowing())
		{
			initView();
			popWin.showAsDropDown(v, 0, 0);	
		}
	}
	public void show()
	{
		if (!popWin.isShowing())
		{
			initView();
			popWin.showAsDropDown(this, 0, 0);	
		}
	}
	
	public void dismiss()
	{
		// The null check lets dismiss be called even when the popup was never built.
		if(popWin != null && popWin.isShowing())
		{
			popWin.dismiss();
		}
	}
	
	
	
	
	/**
	 * Interface definition for a callback to be invoked when a comboListBtn
	 * spinner selected
	 */
	public interface OnSpinnerSelectedListener
	{
		/**
		 * Called when a spinner selected..
		 * 
		 * @param position
		 *            The position of selected in comboListBtnlist.
		 */
		void onSelected(int position);
	}

	/**
	 * Register a callback to be invoked when comboListBtn is selected
	 * 
	 * @param listener
	 *            The callback that will run
	 */
	public void setOnSpinnerSelectedListener(OnSpinnerSelectedListener listener)
	{
		this.mListener = listener;
	}



	@Override
	public void onClick(View v)
	{
		
		
		// Stored before dismissing so that the next show highlights this row.
		mSelectedPosotion = v.getId();
		
		if (mListener!=null)
		{
			mListener.onSelected(v.getId());
		}
		dismiss();
	}

}
