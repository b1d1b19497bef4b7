/*
 * A view that draws a bitmap centred in a caller-given size and, with the top-right theme, a short
 * bold string near the top-right corner. Positions are computed when SetImage or SetDigit is
 * called, from the width, height and density stored at that moment. The size must therefore be set
 * first, and a later size change does not move an image or string that is already placed. Setters
 * only update fields; ButtonWithDigit_Invalidate requests the redraw that onDraw performs.
 */
package com.lannora.sharelib.control.buttonwithdigit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class ButtonWithDigit extends View {

	public ButtonWithDigit(Context context) {
		super(context);
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public enum DigitPosition_Theme {
		Theme_Center, Theme_Top_Right, Theme_Top_Left
	};

	/**
	 * These margins are in dp and are multiplied by m_fDensity when the string is placed.
	 */
	private final int nRight_Marge = 4;
	private final int nTop_Marge = 4;

	public ButtonWithDigit(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	public ButtonWithDigit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.e("test2", "context 3");
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * Field initializers run before the constructor body, so each constructor's assignment
	 * replaces this null.
	 */
	private Paint m_Paint = null;

	// 定了button上数字所处位置
	private DigitPosition_Theme m_nDigitPosition = DigitPosition_Theme.Theme_Top_Right;

	// 数字的大小
	private int m_fontSize = 10;

	// 按钮的宽度
	private int m_nWidth = 0;
	// 按钮的高度
	private int m_nHeight = 0;
	// 按钮的密度
	private float m_fDensity = 1.0f;

	/**
	 * nY is used as the text baseline by drawText, not as the top of the text.
	 */
	public class Text_Info {
		int nX;
		int nY;
		String strText = "";
	};

	/**
	 * 需要绘制的数字信息
	 */
	private Text_Info m_txtDigit = new Text_Info();

	public class Image_Info {
		int nX;
		int nY;
		Rect rcSource;
		Rect rcTarget;
		Bitmap bmp = null;
	};

	/**
	 * 绘制Buttion 底图位置
	 */
	private Image_Info m_bmpIcoInfo = new Image_Info();

	/**
	 * 绘制ButtonWithDigit 底图位置
	 */
	private Image_Info m_bmpImageInfo = new Image_Info();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Every SetImage overload that sets bmp also sets rcSource and rcTarget.
		if (m_bmpImageInfo.bmp != null)
			canvas.drawBitmap(m_bmpImageInfo.bmp, m_bmpImageInfo.rcSource,
					m_bmpImageInfo.rcTarget, m_Paint);

		// Only the top-right theme draws text; the other themes show just the image. The colour
		// and bold flag are set on every draw because the paint is shared.
		if (m_nDigitPosition == DigitPosition_Theme.Theme_Top_Right) {
			m_Paint.setFakeBoldText(true);
			m_Paint.setColor(0xffeeeeee); // 灰白色
			m_Paint.setTextSize(m_fontSize);
			canvas.drawText(m_txtDigit.strText, m_txtDigit.nX, m_txtDigit.nY,
					m_Paint);
		}
	}

	/**
	 * 设置高度
	 * 
	 * @param nHeight
	 */
	public void ButtonWithDigit_PutHeight(int nHeight) {
		m_nHeight = nHeight;
	}

	/**
	 * 设置宽度
	 * 
	 * @param nWidth
	 */
	public void ButtonWithDigit_PutWidth(int nWidth) {
		m_nWidth = nWidth;
	}

	/**
	 * 设定高度，宽度，密度信息
	 * 
	 * @param nWidth
	 * @param nHeight
	 * @param fDensity
	 */
	public void ButtonWithDigit_SetSize(int nWidth, int nHeight, float fDensity) {
		m_nWidth = nWidth;
		m_nHeight = nHeight;
		m_fDensity = fDensity;
	}

	/**
	 * 设置显示背景图片
	 * 
	 * @param nId
	 */
	public void ButtonWithDigit_SetImage(int nId) {
		// Errors when closing the stream are only printed, and the decoded bitmap is kept.
		InputStream is = getResources().openRawResource(nId);
		m_bmpImageInfo.bmp = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Centres the bitmap. For example, a view width of 100 and a bitmap width of 60 give nX
		// 20. A bitmap larger than the view gets a negative offset and overflows evenly on both
		// sides.
		m_bmpImageInfo.nX = (m_nWidth - m_bmpImageInfo.bmp.getWidth()) / 2;
		m_bmpImageInfo.nY = (m_nHeight - m_bmpImageInfo.bmp.getHeight()) / 2;
		m_bmpImageInfo.rcSource = new Rect(0, 0, m_bmpImageInfo.bmp.getWidth(),
				m_bmpImageInfo.bmp.getHeight());
		// The target rectangle has the same size as the source, so the bitmap is drawn unscaled.
		m_bmpImageInfo.rcTarget = new Rect(m_bmpImageInfo.nX,
				m_bmpImageInfo.nY, m_bmpImageInfo.rcSource.right
						+ m_bmpImageInfo.nX, m_bmpImageInfo.rcSource.bottom
						+ m_bmpImageInfo.nY);
	}

	/**
	 * The bitmap is positioned the same way as by the resource-id overload.
	 */
	public void ButtonWithDigit_SetImage(Bitmap bmpImage) {
		m_bmpImageInfo.bmp = bmpImage;
		m_bmpImageInfo.nX = (m_nWidth - m_bmpImageInfo.bmp.getWidth()) / 2;
		m_bmpImageInfo.nY = (m_nHeight - m_bmpImageInfo.bmp.getHeight()) / 2;
		m_bmpImageInfo.rcSource = new Rect(0, 0, m_bmpImageInfo.bmp.getWidth(),
				m_bmpImageInfo.bmp.getHeight());
		m_bmpImageInfo.rcTarget = new Rect(m_bmpImageInfo.nX,
				m_bmpImageInfo.nY, m_bmpImageInfo.rcSource.right
						+ m_bmpImageInfo.nX, m_bmpImageInfo.rcSource.bottom
						+ m_bmpImageInfo.nY);
	}

	/**
	 * 设置要显示的字符串
	 * 
	 * @param str
	 * @param nSize
	 */
	public void ButtonWithDigit_SetDigit(String str, int nSize) {
		m_txtDigit.strText = str;
		m_fontSize = nSize;
		m_Paint.setTextSize(m_fontSize);

		// Keeps one font size of room to the left of the right margin. For example, width 80, size
		// 10 and density 2 give nX 62 and a baseline nY of 18.
		m_txtDigit.nX = m_nWidth - m_fontSize - (int) (m_fDensity * nRight_Marge); // 待定多加4个
		m_txtDigit.nY = m_fontSize + (int) (m_fDensity * nTop_Marge); // 待定多加4个
	}

	/**
	 * 设置底图
	 * 
	 * @param nIdIco
	 * @param nIdImage
	 */
	public void ButtonWithDigit_SetImage(int nIdIco, int nIdImage) {
		// An id of 0 means no icon and skips loading it.
		if (nIdIco != 0) {
			InputStream is = getResources().openRawResource(nIdIco);
			m_bmpIcoInfo.bmp = BitmapFactory.decodeStream(is);
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (nIdImage != 0) {
			// the one-id setter also places the image
			ButtonWithDigit_SetImage(nIdImage);
		}
	}

	/**
	 * 重新绘制
	 */
	public void ButtonWithDigit_Invalidate() {
		invalidate();
	}

	/**
	 * 设置主题风格
	 * @param tp
	 */
	public void ButtonWithDigit_SetTheme(DigitPosition_Theme tp) {
		// The theme is read only in onDraw, so it takes effect at the next invalidate.
		m_nDigitPosition = tp;
	}
}
