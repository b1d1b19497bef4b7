package com.ai.wocampus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring gauge for the "my spending" screen: a grey ring with the used share drawn over it as an
 * arc and the percentage in the middle. The kind picks the arc's colour: 0 data, 1 SMS, 2 calls.
 */
public class RoundProgressBar extends View {

	private static final int[] KIND_COLORS = { 0xFF2EA7E0, 0xFF8FC31F, 0xFFFF7506 };
	private static final int RING_COLOR = 0xFFE0E0E0;

	private Paint paint = new Paint();
	private RectF oval = new RectF();
	private int progress = 0;
	private int kind = 0;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param percent
	 * 		已用百分比
	 * @param kind
	 * 		类型：0 流量，1 短信，2 通话
	 */
	public void setProgress(int percent, int kind) {
		this.progress = percent;
		this.kind = kind;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.max(4, Math.min(getWidth(), getHeight()) / 10f);
		float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(RING_COLOR);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(KIND_COLORS[kind]);
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(0);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
