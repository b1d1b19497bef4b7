/*
 * Draws a pointer bitmap centred in the view and spins it on a background thread, stopping at one
 * slot of a ten-slot wheel chosen by setStopPlace. The constructor decodes the bitmap and starts
 * the thread, which runs until the view is detached. Clearing stopRoter starts the spin, and each
 * step adds to Angel and posts a redraw. setStopPlace sets maxAngel three turns ahead, aligned to
 * the target slot. When Angel reaches it, the thread stops, clears the target and calls
 * ICircleview.StopCircleList from that background thread.
 */
package com.ai.wocampus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.ai.wocampus.R;

/**
 * CircleView
 *
 */
public class Circleview extends ImageView implements Runnable{
	private Bitmap mHourBitmap; // 指针图片
	
	private boolean bInitComplete = false;		//是否初始化完成
	
	private volatile boolean stopRoter = true;	//是否停止旋转 (volatile: the spin thread must see a tap that starts it)
	private volatile boolean bDetached = false;	//视图已移除，转动线程结束
	/**
	 * Angle in degrees. It keeps growing past 360, and getCurrentRoter reduces it to a single
	 * turn.
	 */
	volatile float Angel = 0;  									//旋转的角度
	Matrix matx = new Matrix();
	private ICircleview iCircleview = null;
	/**
	 * Zero means no target, so the pointer keeps spinning until a stop place is set.
	 */
	volatile float maxAngel = 0;
	int screnWidth = 0;				//屏幕宽度
	
	Context mContext;
	public Circleview(Context context,int screenwidth, ICircleview iCircleview) {
		super(context);
		mContext = context;
		//获取窗口宽度高度
		screnWidth = screenwidth;
		init();
		this.iCircleview = iCircleview;
		new Thread(this).start();
	}
	
	//初始化指针位置的方法
	public void init() {
		mHourBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.button_arrow);
		bInitComplete = true;
	}

	
	public void setRotate_degree(float degree) {
		Angel = degree;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		matx.reset();										//重置
		canvas.drawColor(Color.TRANSPARENT);								//隐形
		if(bInitComplete){
			Paint paint = new Paint();				
			paint.setAntiAlias(true);					//抗锯齿
			paint.setFilterBitmap(true);				//过滤位图
			// Translates so the bitmap is centred in the view, then rotates it about its own
			// centre.
			matx.setTranslate(getWidth() / 2 - mHourBitmap.getWidth() / 2,getHeight()/2
						- mHourBitmap.getHeight() / 2);
			matx.preRotate(Angel,mHourBitmap.getWidth() / 2, mHourBitmap.getHeight() / 2);
			canvas.drawBitmap(mHourBitmap, matx, paint);
		}
	}
	
	
	/**
	 * 轮盘图片转动线程
	 */
	public void run() {
		try {
			while(!bDetached){
				if(!isStopRoter()){
					// Stops at the first step that reaches or passes the target.
					if(maxAngel != 0 && Angel >= maxAngel){
						setStopRoter(true);
						maxAngel = 0;
						iCircleview.StopCircleList();
						continue;
					}
					// Moves 15 degrees per step while a full turn or more remains, then slows to
					// 10. With no target, maxAngel - Angel is negative, so it moves 10.
					if(maxAngel - Angel < 360){
						setRotate_degree(Angel+=10);
					}else{
						setRotate_degree(Angel+=15);
					}
					postInvalidate();
					Thread.sleep(10);
				}
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		bDetached = true;
	}
	
	/**
	 * 根据停靠位置估算停靠点
	 * @param place
	 */
	public void setStopPlace(int place){
		getRoterByPlace(place);
	}

	/**
	 * For example, Angel 750 and place 3: the slot angle is 72 and the current angle is 30, so the
	 * difference is -42 and maxAngel = 750 + 1080 + 42 = 1872, which is 72 modulo 360.
	 */
	void getRoterByPlace(int place){
		float roter = getRoteCenter(place);			//当前位置对应的角度
		float currentRoter = getCurrentRoter();		//实际显示角度
		float difRoter = currentRoter - roter;		//两角度之间的差值
		//当前旋转角度+三圈角度-差值
		maxAngel = Angel + 360*2 + 360 - difRoter;
	}
	/**
	 * 根据位置获得中心点对应的角度
	 * 
	 * @Title: getRoteCenter
	 * @param place(1~10)
	 * @return float
	 */
	float getRoteCenter(int place){
		// Place n gives (n - 1) * 36 degrees for 1 to 10; any other value gives 0.
		float roter = 0;
		switch (place) {
		case 1:
			roter = 0;
			break;
		case 2:
			roter = 36;
			break;
		case 3:
			roter = 72;
			break;
		case 4:
			roter = 108;
			break;
		case 5:
			roter = 144;
			break;
		case 6:
			roter = 180;
			break;
		case 7:
			roter = 216;
			break;
		case 8:
			roter = 252;
			break;
		case 9:
			roter = 288;
			break;
		case 10:
			roter = 324;
			break;

		default:
			break;
		}
		return roter;
	}

	/**
	 * 获得当前角度
	 * 
	 * @Title: getCurrentRoter
	 * @return float
	 */
	float getCurrentRoter()
	{
		float roter = 0;
		// Integer division strips whole turns. For example, 750 gives 2 turns and leaves 30
		// degrees.
		int current = (int)Angel / 360;
		if(current == 0)
			roter = Angel;
		else
			roter = Angel - current * 360;
		return roter;
	}
	
	
	public boolean isStopRoter() {
		return stopRoter;
	}

	public void setStopRoter(boolean stopRoter) {
		this.stopRoter = stopRoter;
	}

}
