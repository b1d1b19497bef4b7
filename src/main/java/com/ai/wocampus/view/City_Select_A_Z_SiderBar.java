/*
 * A vertical A to Z index bar that draws the 26 letters stacked down its height and maps a touch's
 * y position to a letter. When the touched letter changes, it passes that letter's list position
 * from letterPosition_map to the listener, or -1 if the letter has no entry. It also shows the
 * letter in txtCity_letter and highlights it. Lifting or cancelling the touch hides that TextView
 * and clears the highlight. letterPosition_map and txtCity_letter must be set before touches
 * arrive, since the touch code uses both directly.
 */
package com.ai.wocampus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * A-Z字母索引侧边栏
 * @Package com.ai.wocampus.view
 * @ClassName: City_Select_A_Z_SiderBar 
 */
public class City_Select_A_Z_SiderBar extends View
{
	public static String[] letter_array =
		{
				"A", "B", "C", "D", "E", "F", "G", "H", "I",
				"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
				"V", "W", "X", "Y", "Z"
		};
	/**
	 * 是否显示背景
	 */
	private boolean bshowBkg;
	/**
	 * 模拟Listview的数据
	 */
	private List<Integer> letterChar_list;
	/**
	 * 字母对应的列表位置
	 */
	private Map<String, Integer> letterPosition_map;
	
	public TextView getTxtCity_letter() {
		return txtCity_letter;
	}

	public void setTxtCity_letter(TextView txtCity_letter) {
		this.txtCity_letter = txtCity_letter;
	}

	TextView txtCity_letter;
	
	public List<Integer> getLetterChar_list() {
		return letterChar_list;
	}

	public Map<String, Integer> getLetterPosition_map() {
		return letterPosition_map;
	}

	public void setLetterPosition_map(Map<String, Integer> letterPosition_map) {
		this.letterPosition_map = letterPosition_map;
	}

	public void setLetterChar_list(List<Integer> letterChar_list) {
		this.letterChar_list = letterChar_list;
	}

	/**
	 * Index of the highlighted letter, or -1 when none; drawing and touch handling share it.
	 */
	int ichoose = -1;
	Paint mPaint = new Paint();
	Context mContext;
	public City_Select_A_Z_SiderBar(Context context)
	{
		super(context);
		
	}

	public City_Select_A_Z_SiderBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	public City_Select_A_Z_SiderBar(Context context, AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		//如果获得了焦点则改变背景颜色
		if (bshowBkg)
		{
			canvas.drawColor(Color.parseColor("#808c8c8c"));
		}
		
		// The bottom 48 pixels are left out, and dispatchTouchEvent divides by the same height so
		// touches line up with the drawn letters.
		int iheight = getHeight()-48;					//获取SideBar的长度
		int iwidth = getWidth();						//获取SideBar的宽度
		float fheight = iheight;
		float fwidth = iwidth;
		
		//获取每一个字母的高度
		float fsingLeheight = fheight / letter_array.length;
		
		for (int i = 0; i < letter_array.length; i++)			
		{
			mPaint.setColor(Color.BLACK);
			//如果说是被选择上了
			if (i == ichoose)
			{
				mPaint.setColor(Color.parseColor("#3399ff"));
				mPaint.setFakeBoldText(true);			//设置为粗体
			}
			//确定x，y轴的位置
			float fxPos = fwidth / 2 - mPaint.measureText(letter_array[i]) / 2;
			// The bottom of each letter's cell is its text baseline. For example, with 520 usable
			// pixels each cell is 20 high and "C" is drawn at y = 60.
			float fyPos = (i * fsingLeheight) + fsingLeheight ;
			//绘制文字
			canvas.drawText(letter_array[i], fxPos, fyPos, mPaint);
			// Resetting restores black, non-bold text so the highlight does not carry over to the
			// next letter.
			mPaint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		final int iAction = event.getAction();				//获得动作
		final float y = event.getY();						//获取当前的Y坐标
		final int oldChoose = ichoose;						//获取上次的选择位置
		// For example, a height of 568 leaves 520, so y = 45 gives 45 / 520 * 26 = 2.25, truncated
		// to 2, the letter C. A y below the letters gives 26 or more and is ignored by the range
		// checks.
		final int c = (int) (y / (getHeight()-48) * letter_array.length);	//通过当前坐标和SideBar的长度（与onDraw相同）的比例乘上数组的长度，来设置被选择的对象
		//OnTouchingLetterChangedListener接口为触动字母改变监听者，通过它可以触发相应的操作
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		
		switch (iAction)
		{
			// ichoose is -1 after every release, so any press on a valid letter reaches the
			// listener.
			case MotionEvent.ACTION_DOWN:
				//如果按下了，则让背景显示
				bshowBkg = true;
				//如果选择的位置发生了变化，监听者不为空，且位置在字母范围内，就通过它来得到被选择的position
				if (oldChoose != c && listener != null)
				{
					if (c >= 0 && c < letter_array.length)
					{
						if(letterPosition_map.containsKey(letter_array[c]))
						{
							listener.onTouchingLetterChanged(letterPosition_map.get(letter_array[c]));
						}
						else
						{
							listener.onTouchingLetterChanged(-1);
						}
						ichoose = c;												//改变选择的属性值
						txtCity_letter.setVisibility(VISIBLE);
						txtCity_letter.setText(letter_array[c]);
						invalidate();
					}
				}
			break;

			case MotionEvent.ACTION_MOVE:
				// Sliding reports only when the finger moves into a different letter's cell.
				if (oldChoose != c && listener != null)
				{
					if (c >= 0 && c < letter_array.length)
					{
						if(letterPosition_map.containsKey(letter_array[c]))
						{
							listener.onTouchingLetterChanged(letterPosition_map.get(letter_array[c]));
						}
						else
						{
							listener.onTouchingLetterChanged(-1);
						}
						ichoose = c;												//改变选择的属性值
						txtCity_letter.setVisibility(VISIBLE);
						txtCity_letter.setText(letter_array[c]);
						invalidate();
					}
				}
			break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				bshowBkg = false;
				ichoose = -1;
				txtCity_letter.setVisibility(GONE);
				invalidate();
			break;
		}
		// Returns true for every action so this view keeps receiving the whole gesture.
		return true;
	}

	/**
	 * 向外公开的方法
	 * 
	 * @param onTouchingLetterChangedListener
	 */
	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener)
	{
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 接口
	 * 
	 */
	
	public interface OnTouchingLetterChangedListener
	{
		public void onTouchingLetterChanged(int position);
	}

	/**
	 * 接口对象
	 */
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;

}
