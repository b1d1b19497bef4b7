package com.ai.wocampus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ai.wocampus.R;

/**
 * The prize wheel of the lucky draw. Slot i of the texts given to initAll is the sector from
 * i*360/n to (i+1)*360/n degrees, measured clockwise from three o'clock, filled with
 * colors[i % colors.length]; null texts leave their sector blank. At rest the wheel is not
 * turned, so the place Circleview's pointer stops at (pointing up at rotation 0, turning
 * clockwise in steps of 360/n) falls in the slot the draw screen chose.
 *
 * start() gives the wheel a short spin when rotation is enabled: it turns a whole number of
 * turns in the direction set by setDirection, slowing evenly to rest at rotation 0, and then
 * tells the RotateListener the text of the slot under twelve o'clock. The view is not clickable
 * and lets taps through to its parent.
 */
public class LotteryView extends View {

	/** Time between two frames of a spin. */
	private static final int FRAME_MILLIS = 20;

	private int[] itemColors = new int[] { 0xFFFFFFFF };
	private String[] itemTexts = new String[0];

	private boolean rotateEnabled = true;
	/** Speed at the start of a spin, in degrees per frame. */
	private float speed = 100f;
	/** Number of frames a spin lasts. */
	private int frames = 20;
	private boolean clockwise = true;

	/** The wheel's current turn in degrees; 0 at rest. */
	private float rotation = 0;
	private float spinTotal;
	private int frame;

	private RotateListener rotateListener;

	private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	private final Runnable spinStep = new Runnable() {
		@Override
		public void run() {
			frame++;
			if (frame >= frames) {
				rotation = 0;
				invalidate();
				if (rotateListener != null) {
					rotateListener.showEndRotate(getTextAtTop());
				}
				return;
			}
			float left = 1f - (float) frame / frames;
			float turned = spinTotal * (1f - left * left);
			rotation = (clockwise ? turned : -turned) % 360f;
			invalidate();
			postDelayed(this, FRAME_MILLIS);
		}
	};

	public LotteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		sectorPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(getResources().getColor(R.color.wo_lottery_text));
		textPaint.setTextAlign(Paint.Align.CENTER);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(getResources().getColor(R.color.wo_lottery_rim));
		rimPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	public void setRotateEnabled(boolean enabled) {
		rotateEnabled = enabled;
	}

	public boolean isRotateEnabled() {
		return rotateEnabled;
	}

	/**
	 * @param speed the start speed of a spin in degrees per frame
	 * @param frames how many frames (of 20 ms) a spin lasts
	 * @param clockwise the direction of a spin
	 */
	public void setDirection(float speed, int frames, boolean clockwise) {
		this.speed = speed;
		this.frames = frames;
		this.clockwise = clockwise;
	}

	/** The slot colours (used in turn) and the slot texts; there are as many slots as texts. */
	public void initAll(int[] colors, String[] texts) {
		if (colors != null && colors.length > 0) {
			itemColors = colors;
		}
		itemTexts = texts == null ? new String[0] : texts;
		invalidate();
	}

	public void setRotateListener(RotateListener listener) {
		rotateListener = listener;
	}

	/** Spins the wheel once if rotation is enabled; otherwise it only redraws it at rest. */
	public void start() {
		removeCallbacks(spinStep);
		rotation = 0;
		if (!rotateEnabled || frames <= 0 || speed <= 0) {
			invalidate();
			return;
		}
		// Evenly slowing from speed to 0 over the frames covers speed*frames/2 degrees; round it
		// up to whole turns so the wheel comes to rest where it started.
		int turns = (int) Math.ceil(speed * frames / 2f / 360f);
		spinTotal = 360f * Math.max(1, turns);
		frame = 0;
		postDelayed(spinStep, FRAME_MILLIS);
	}

	/** The text of the slot under twelve o'clock, where the pointer rests before a draw. */
	public String getTextAtTop() {
		int n = itemTexts.length;
		if (n == 0) {
			return "";
		}
		float sweep = 360f / n;
		float angle = ((270f - rotation) % 360f + 360f) % 360f;
		int index = Math.min(n - 1, (int) (angle / sweep));
		return itemTexts[index] == null ? "" : itemTexts[index];
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(spinStep);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = itemTexts.length;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(getWidth(), getHeight()) / 2f - rimPaint.getStrokeWidth();
		if (n == 0 || radius <= 0) {
			return;
		}
		float sweep = 360f / n;
		float density = getResources().getDisplayMetrics().density;
		float textRadius = radius * 0.62f;
		// the chord of a slot at the text's radius, a little narrowed
		float maxTextWidth = (float) (2 * textRadius * Math.sin(Math.toRadians(sweep / 2))) * 0.9f;

		canvas.save();
		canvas.rotate(rotation, cx, cy);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		for (int i = 0; i < n; i++) {
			sectorPaint.setColor(itemColors[i % itemColors.length]);
			canvas.drawArc(oval, i * sweep, sweep, true, sectorPaint);
			String text = itemTexts[i];
			if (text == null || text.length() == 0) {
				continue;
			}
			float size = 14 * density;
			textPaint.setTextSize(size);
			while (textPaint.measureText(text) > maxTextWidth && size > 8 * density) {
				size -= density;
				textPaint.setTextSize(size);
			}
			// Turn the slot's middle to twelve o'clock and write the text across it.
			canvas.save();
			canvas.rotate(i * sweep + sweep / 2 + 90, cx, cy);
			canvas.drawText(text, cx, cy - textRadius, textPaint);
			canvas.restore();
		}
		canvas.drawCircle(cx, cy, radius, rimPaint);
		canvas.restore();
	}

}
