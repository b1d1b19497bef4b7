/*
 * Draws a horizontal, hour-scaled progress bar as stacked bitmaps in one of three colour styles.
 * The Activity constructor stores range, step and current value and derives a drawing scale from
 * screen density. The first onDraw turns the clip size into track geometry and pixel steps. Each
 * draw then lays down the background, the filled part and the marker, with hour labels in styles 0
 * and 2. zoomBitmap stretches each strip to the width it needs.
 */
package com.ai.wocampus.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ai.wocampus.utils.LogTag;

/**
 * SeekView类，自定义SeekBar。
 * 
 */

@SuppressLint("DrawAllocation") 
public class SeekView extends View {

	private Paint mPaint = new Paint();
	private Rect mRect = new Rect();
	private float mWidth, mHeight;
	private float mBaseWidth, mBaseHeight;
	private float mRectWidth, mRectHeight;
	private float fArcNum, fMax;
	private float progress;
	private float width, height;

	private float left, top, right, bottom;
	/** 是否需要计算尺寸 */
	private boolean isDraw = false;
	/** 最大值 */
	private int maxValue = 24;
	/** 单位值 */
	private int unit = 4;
	private int part = 4;
	private int unitPix = 4;
	/**
	 * Pixels per single value, from track width divided by maxValue and truncated; unitPix is unit
	 * times this.
	 */
	private int minUnitPix = 4;
	private int value = 4;
	/** 背景x位置 */
	private float baseX;
	/** 背景y位置 */
	private float baseY;
	/** 最大x坐标 */
	private float maxX; 
	/** 最大y坐标 */
	private float maxY;
	/**
	 * Scale for offsets, stroke and text size; the Activity constructor sets it to 0.8, 1.1, 1.5
	 * or 2.5, while the AttributeSet constructor leaves it 0.
	 */
	private float density;
	/** 0为灰色 1为蓝色 2为红色 */
	private int type = 0;

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public SeekView(Activity activity, int maxValue, int unit, int value,
			int type) {
		super(activity);
		this.type = type;
		isDraw = true;
		this.maxValue = maxValue;
		this.unit = unit;
		this.value = value;
		
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The cast truncates, so 1.5 becomes 1 then 1.1, 2.75 becomes 2 then 1.5, and 3.0 becomes
		// 3 and is capped to 2.5; a display at most 320 pixels wide uses 0.8.
		density = (int) metric.density;
		
		if (density <= 1.5) {
			density = 1.1f;
		}
		if (density > 1.5 && density <= 2) {
			density = 1.5f;
		}
		if (metric.widthPixels <= 320) {
			density = 0.8f;
		}
		if(density > 2.5){
			density = 2.5f;
		}
	}

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isDraw = true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.TRANSPARENT);
		canvas.save();

		canvas.getClipBounds(mRect);
		// isDraw is set by the constructors, so these sizes are computed once, on the first draw.
		if (isDraw) {
			mWidth = mRect.width();
			mHeight = mRect.height();
			baseX += mWidth * 0.05;
			baseY += mHeight * 0.05;
			maxX = (float) (mWidth * 0.9); 
			maxY = (float) (mWidth * 0.4);
			width = maxX - baseX;
			height = maxY - baseY;
			part = maxValue / unit;
			minUnitPix =  (int)(width/maxValue);
			unitPix = unit * minUnitPix;
			isDraw = false;
		}
		LogTag.i("yj", "mWidth: " + mWidth + " mHeight: " + mHeight
				+ " baseX: " + baseX + " baseY: " + baseY + " maxX: " + maxX
				+ " maxY: " + " width: " + width + " height: " + height);
		// 画背景
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				com.ai.wocampus.R.drawable.sk_gray_bg);
		bitmap = zoomBitmap(bitmap, (int) maxX, bitmap.getHeight());
		canvas.drawBitmap(bitmap, baseX, baseY, mPaint);
		switch (type) {
		case 0:
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_gray_bg);
			// With baseX 20, value 4, minUnitPix 14 and density 1.5 the filled width is
			// 20+56-5.25, truncated to 70, drawn from x 29.
			bitmap = zoomBitmap(bitmap, (int) (baseX + value * minUnitPix -3.5*density), bitmap.getHeight());
			canvas.drawBitmap(bitmap, baseX + 6*density, baseY, mPaint);
			bitmap = BitmapFactory
					.decodeResource(getResources(),
							com.ai.wocampus.R.drawable.sk_gray_remark);
			Paint mPaint2 = new Paint();
			mPaint2.setStrokeWidth(2*density);
			mPaint2.setTextSize(14*density);
			mPaint2.setColor(Color.rgb(85, 84, 83));
			// With maxValue 24 and unit 4 this draws seven labels, 0h to 24h, at x = baseX + i*56
			// + 4*density, 80% of the height down.
			for (int i = 0; i <= maxValue / unit; i++) {
				canvas.drawText("" + i * unit + "h", baseX + i * unitPix
						+ 4*density, (int) (baseY + mHeight * 0.8), mPaint2);
			}
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_white_bar);
			// The marker sits just right of value's position and 10% of the height above the track
			// top.
			canvas.drawBitmap(bitmap,
					(int) (baseX + value * minUnitPix + 1.3*density),
					(int) (baseY - mHeight *0.1), mPaint);
			break;
		case 1:
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_blue_bg);
			bitmap = zoomBitmap(bitmap, (int) (baseX + value * minUnitPix -3.5*density), bitmap.getHeight());
			canvas.drawBitmap(bitmap, baseX + 6*density, baseY, mPaint);
			bitmap = BitmapFactory
					.decodeResource(getResources(),
							com.ai.wocampus.R.drawable.sk_blue_remark);
			mPaint2 = new Paint();
			mPaint2.setStrokeWidth(2*density);
			mPaint2.setTextSize(14*density);
			mPaint2.setColor(Color.rgb(85, 84, 83));
			for (int i = 0; i <= maxValue / unit; i++) {
			}
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_blue_bar);
			canvas.drawBitmap(bitmap,
					(int) (baseX + value * minUnitPix + 1.3*density),
					(int) (baseY - mHeight *0.1), mPaint);
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_blue_bar);
			bitmap = zoomBitmap(bitmap, (int) (baseX + value * minUnitPix -3.5*density), bitmap.getHeight());
			canvas.drawBitmap(bitmap, baseX + 6*density, baseY, mPaint);
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_red_remark);
			mPaint2 = new Paint();
			mPaint2.setStrokeWidth(2*density);
			mPaint2.setTextSize(14*density);
			mPaint2.setColor(Color.rgb(85, 84, 83));
			for (int i = 0; i <= maxValue / unit; i++) {
				canvas.drawText("" + i * unit + "h", baseX + i * unitPix
						+ 4*density, (int) (baseY + mHeight * 0.8), mPaint2);
			}
			bitmap = BitmapFactory.decodeResource(getResources(),
					com.ai.wocampus.R.drawable.sk_red_bar);
			canvas.drawBitmap(bitmap,
					(int) (baseX + value * minUnitPix + 1.3*density),
					(int) (baseY - mHeight *0.1), mPaint);
			break;

		}
		if(bitmap!=null)
			bitmap.recycle();
	}

	

	@Override
	public void clearFocus() {
		super.clearFocus();

	}

	/**
	 * Scales the whole source by w/width and h/height in one matrix pass; a 200 px strip asked for
	 * 360 px at its own height scales by 1.8 across and 1 down.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap,int w,int h){
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		float scaleWidht = ((float)w / width);
		float scaleHeight = ((float)h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}
}
