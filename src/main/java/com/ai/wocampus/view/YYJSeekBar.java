/*
 * A horizontal progress bar built from an inflated layout: a grey background strip (tvBg), a
 * filled strip (tvFirst) and a marker group (llLayout holding tvBar and tvRemark). setProgress
 * turns a fraction and the parent width into a filled width in pixels. It then places the strips
 * and the marker through margins, using one of three cases, and applies one of three colour sets.
 * setProgressTest divides progress by max, reads the children's current bounds into the width and
 * height fields, and places tvRemark at a fixed rectangle.
 */
package com.ai.wocampus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.wocampus.R;

import m.framework.utils.Utils;

public class YYJSeekBar extends RelativeLayout {

	private RelativeLayout flLayout;
	
	private TextView tvBg;
	
	private TextView tvFirst;
	
	private LinearLayout llLayout;
	
	private TextView tvBar;
	
	private TextView tvRemark;
	/**
	 * Defaults to 1, so progress / max in setProgressTest is the raw progress until setMax is
	 * called. That division is float division, so a max of 0 gives Infinity or NaN rather than an
	 * exception.
	 */
	private int max = 1;
	private float percent;
	private int progress;
	private Context context;
	/**
	 * The chained two-argument constructor already inflates the layout and looks up every child.
	 */
	public YYJSeekBar(Context context) {
		this(context, null);
		this.context = context;
	}

	public YYJSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		
	}
	/** 
     * 宽度 
     */  
    private int width;  
      
    /** 
     * 高度 
     */  
    private int height;  
	public YYJSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	private void initView(){
		// With attachToRoot set to true, inflate returns the root passed in, so flLayout is this
		// view itself. The children are added directly under it.
		flLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_seek_view, this, true);
		tvBg = (TextView) flLayout.findViewById(R.id.tv_bg);
		tvFirst = (TextView) flLayout.findViewById(R.id.tv_first);
		tvBar = (TextView) flLayout.findViewById(R.id.tv_bar);
		tvRemark = (TextView) flLayout.findViewById(R.id.tv_remark);
		llLayout = (LinearLayout) flLayout.findViewById(R.id.ll_bar);
	}
	public void setMax(int max){
		this.max = max;
	}
	/**
	 * @param percent
	 * 		进度比例
	 * @param width
	 * 		父视图宽度
	 * @param bgType
	 * 		类型：0 白，1 蓝，2 红
	 * */
	public void setProgress(float percent,int width,int bgType){
		// Truncates toward zero. For example, width 400 and percent 0.25 give widthTemp 100.
		int widthTemp = (int) (width * percent);
		this.progress = progress;
		
		// The strip heights are a raw 20 pixels and are not scaled by density.
		RelativeLayout.LayoutParams layout_bg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 20);
		RelativeLayout.LayoutParams layout_first = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 20);
		RelativeLayout.LayoutParams layout_bar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The marker's reserved width is 50 dp in pixels, and a quarter of it insets the strips.
		// At density 2 this gives remarkWidth 100 and margins 25.
		int remarkWidth = Utils.dipToPx(context, 50);
		int margins = remarkWidth / 4;
		layout_bg.setMargins(margins, 0, 0, 0);
		
		int imgMargin = Utils.dipToPx(context, 6);
		// The marker would run past the right edge, so it is pinned at width - remarkWidth. For
		// example, width 400 and widthTemp 320 leave 80, which is at most 100, so the left margin
		// is 300.
		if(width != 0 && width-widthTemp <= remarkWidth){
			layout_first.setMargins(margins, 0, remarkWidth / 4, 0);
			layout_bar.setMargins(width-remarkWidth, -imgMargin, -10, 0);
		}else if (width != 0 && widthTemp == 0) {
			layout_first.setMargins(margins, 0, width-widthTemp-remarkWidth, 0);
			layout_bar.setMargins(0, -imgMargin, -remarkWidth / 4, 0);
		}else {
			layout_first.setMargins(margins, 0, width-widthTemp-remarkWidth/2, 0);
			layout_bar.setMargins(widthTemp, -imgMargin, margins, 0);
		}

		// Replaces the margins set earlier, adding the same quarter inset on the right.
		layout_bg.setMargins(margins, 0, remarkWidth/4, 0);
		// An unknown bgType hits the default branch, so only tvBg is reset here. The other three
		// views keep their previous drawables.
		tvBg.setBackgroundResource(R.drawable.sk_gray_bg);
		switch (bgType) {
		case 0:
			tvBg.setBackgroundResource(R.drawable.sk_gray_bg);
			tvBar.setBackgroundResource(R.drawable.sk_white_bar);
			tvFirst.setBackgroundResource(R.drawable.sk_gray_bg);
			tvRemark.setBackgroundResource(R.drawable.sk_gray_remark);
			break;
		case 1:
			tvBg.setBackgroundResource(R.drawable.sk_gray_bg);
			tvBar.setBackgroundResource(R.drawable.sk_blue_bar);
			tvFirst.setBackgroundResource(R.drawable.sk_blue_bg);
			tvRemark.setBackgroundResource(R.drawable.sk_blue_remark);
			break;
		case 2:
			tvBg.setBackgroundResource(R.drawable.sk_gray_bg);
			tvBar.setBackgroundResource(R.drawable.sk_red_bar);
			tvFirst.setBackgroundResource(R.drawable.sk_red_bg);
			tvRemark.setBackgroundResource(R.drawable.sk_red_remark);
			break;
		default:
			break;
		}
		// Assigning new layout params makes the views be laid out again with these margins.
		tvBg.setLayoutParams(layout_bg);
		tvFirst.setLayoutParams(layout_first);
		llLayout.setLayoutParams(layout_bar);
	}
	
	/**
	 * The bounds read here are the last laid-out values, so they are all zero before the first
	 * layout pass.
	 */
	@SuppressLint("NewApi") public void setProgressTest(int progress){
		this.requestLayout();
		this.requestFocus();
		this.progress = progress;
		percent = (float) progress / max;
		
		int [] location = new int[2];  
		
		
		tvBg.getTotalPaddingLeft();
		tvBg.getLocationInWindow(location);//获取在当前窗口内的绝对坐标  
		int bgL = tvBg.getLeft();
		int bgT = tvBg.getTop();
		int bgB = tvBg.getBottom();
		int bgR = tvBg.getRight();
		
		
		// Stores the background strip's size in the width and height fields.
		width = Math.abs(bgR - bgL);  
		height = Math.abs(bgT - bgB);
		
		tvFirst.getLocationInWindow(location);//获取在当前窗口内的绝对坐标  
		int firstL = tvFirst.getLeft();
		int firstT = tvFirst.getTop();
		int firstB = tvFirst.getBottom();
		int firstR = tvFirst.getRight();
		
		llLayout.getLocationInWindow(location);//获取在当前窗口内的绝对坐标  
		int llL = tvFirst.getLeft();
		int llT = llLayout.getTop();
		int llB = llLayout.getBottom();
		int llR = llLayout.getRight();

		
		int l = (int) (bgR*percent);
		// Positions tvRemark directly in pixels relative to its parent. A later layout pass by the
		// parent can move it again.
		tvRemark.layout(20, 30, 200, 70);
		this.invalidate();;
	}
}
