/*
 * Shows a movie screen. The title comes from the MovieTitle extra, the title bar's right button is
 * restyled as a text button, and a promotion text is shown with its two-character label in bold.
 * The right button and the cinema image share myClickListener, which reacts only to the image's
 * id.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;

import m.framework.utils.Utils;

public class Movie_SearchActivity extends BaseActivity {
	TextView txtMovieCiname, txtYouhui;
	ImageView imgMovieCiname;
	SpannableString msp;
	String strMovieTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_search);
		initBack();
		initView();
	}

	@Override
	public void initView() {
		// 传入数据：电影名称
		Intent intent = getIntent();
		strMovieTitle = intent.getExtras().getString("MovieTitle");
		setTitle(strMovieTitle);
		// 设置右上角按钮的属性
		RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(Utils.dipToPx(this, 96), Utils.dipToPx(this, 48));
		params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		getFuncR().setTextColor(Color.parseColor("#ffffff"));
		getFuncR().setBackgroundColor(Color.TRANSPARENT);
		getFuncR().setLayoutParams(params_Right);
		getFuncR().setText("影片详情");
		getFuncR().setOnClickListener(myClickListener);

		txtMovieCiname = (TextView) findViewById(R.id.txtMovieCiname);
		imgMovieCiname = (ImageView) findViewById(R.id.imgMovieCiname);
		txtYouhui = (TextView) findViewById(R.id.txtYouhui);
		String strYouhui = "优惠：活动期间，会员参与双11全民代言游戏，即有机会赢取会员优先购买券和红包等好礼，双11全民代言活动邀你参与，做双11代言人赢好礼，上传high表情来代言吧！";
		txtYouhui.setText(strYouhui);
		setTextStyle(strYouhui);
		// Replaces the plain text set just above with the styled copy built by setTextStyle.
		txtYouhui.setText(msp);
		imgMovieCiname.setOnClickListener(myClickListener);
	}

	// 设置文字样式
	void setTextStyle(String str) {
		msp = new SpannableString(str);
		// Bolds characters 0 and 1 only, since the end index is exclusive; a string shorter than
		// two characters would make setSpan throw.
		msp.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the image id shows a toast; any other id falls to default and does nothing.
			switch (v.getId()) {
			case R.id.imgMovieCiname:
				// 点击影院详情
				Toast.makeText(Movie_SearchActivity.this, "点击_影院详情", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
}
