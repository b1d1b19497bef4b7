/*
 * Shows a movie screen with a carousel of pages from MovieInfoAdapter and buttons that open city
 * selection, cinema selection and movie search. The pager uses a negative page margin with
 * clipping turned off, so neighbouring pages show beside the current one, and a scroll listener
 * dims the current page while it is dragged. Selecting a page writes its position into
 * txtMovieTitle, and that text is sent as the "MovieTitle" extra to the next screens. A cinema
 * chosen in Movie_CinemaActivity sets isCicemaChecked, which sends later search taps straight to
 * Movie_SearchActivity instead of to cinema selection.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.adpater.MovieInfoAdapter;

import m.framework.utils.Utils;

public class MovieAcitvity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout viewPagerContainer;
    
    TextView txtMovieTitle;
    TextView txtMovieTime;
    TextView txtDirector;
    TextView txtStar;
    TextView txtStyle;    
    TextView txtTime;
    TextView txtPoint;
    Button btnCinema;
    Button btnNearCinema;
    Button btnNewMovie;
    Button btnSearchMovie;
    /**
     * Becomes true once a cinema result comes back and is never reset here; it changes where the
     * search button leads.
     */
    private boolean isCicemaChecked =false;
    /**
     * Set to 0 by the cinema button and to 1 by the search button before it is passed to
     * Movie_CinemaActivity.
     */
    private int fromwherefalg=-1;
    /**
     * Request codes that let onActivityResult tell the city reply from the cinema reply.
     */
    private static final int CITY_SELECT_REQUEST_CODE = 1;
    private static final int CINEMA_SELECT_REQUEST_CODE = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        initBack();
        initView();
    }
    
    @Override
    public void initView() {
        setTitle(R.string.jingcaiyingshi);
        // 96 by 48 dp, pinned right and centred vertically, for the top bar's right button, which
        // becomes the city selector.
        RelativeLayout.LayoutParams params_Right = new RelativeLayout.LayoutParams(Utils.dipToPx(this, 96), Utils.dipToPx(this, 48));
        params_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params_Right.addRule(RelativeLayout.CENTER_VERTICAL);
        getFuncR().setTextColor(Color.parseColor("#ffffff"));
        getFuncR().setBackgroundColor(Color.TRANSPARENT);
        getFuncR().setLayoutParams(params_Right);
        getFuncR().setText("城市选择");
        getFuncR().setOnClickListener(myClickListener);
        txtMovieTitle =(TextView)findViewById(R.id.txtMovieTitle);
        txtMovieTime =(TextView)findViewById(R.id.txtMovieTime);
        txtDirector =(TextView)findViewById(R.id.txtDirector);
        txtStar =(TextView)findViewById(R.id.txtStar);
        txtStyle =(TextView)findViewById(R.id.txtStyle);
        txtTime =(TextView)findViewById(R.id.txtTime);
        txtPoint=(TextView)findViewById(R.id.txtPoint);
        btnCinema =(Button)findViewById(R.id.btnCinema);
        btnNearCinema =(Button)findViewById(R.id.btnNearCinema);
        btnNewMovie=(Button)findViewById(R.id.btnNewMovie);
        btnSearchMovie=(Button)findViewById(R.id.btnSearchMovie);
        btnCinema.setOnClickListener(myClickListener);
        btnNearCinema.setOnClickListener(myClickListener);
        btnNewMovie.setOnClickListener(myClickListener);
        btnSearchMovie.setOnClickListener(myClickListener);
        // viewpager出现滑动遮挡现象
        viewPagerContainer = (LinearLayout) findViewById(R.id.movie_pager_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setClipChildren(false);
        // viewpager间隔
        viewPager.setPageMargin(Utils.dipToPx(this, -150));
        //预加载
        viewPager.setOffscreenPageLimit(7);
        // 为viewpager设置适配器
        viewPager.setAdapter(new MovieInfoAdapter(MovieAcitvity.this));
        // 设置监听
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // 给加在ViewPager上的容器设置事件分离器
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                // 返回false,事件继续到达子View
                return false;

            }
        });
    }
   
    public class MyOnPageChangeListener implements
            ViewPager.OnPageChangeListener {

        // 当viewpager滑动状态改变时
        @Override
        public void onPageScrollStateChanged(int state) {
            // Takes the child at the index equal to the current item and casts it, so every page
            // the adapter makes must be an ImageView.
            ImageView v = (ImageView) viewPager.getChildAt(viewPager
                    .getCurrentItem());
            switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                System.out.println("什么也没有做");
                v.setAlpha(1);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                System.out.println("正在滑动");
                // Half alpha while the user drags; the idle case puts it back to full alpha.
                v.setAlpha(0.5f);
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                System.out.println("滑动完毕");
                break;
            }
        }

        // 页面滑动过程中强制刷新容器，防止滑动时遮挡现象
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewPagerContainer != null) {
                viewPagerContainer.invalidate();
            }
        }

        // 页面改变时
        @Override
        public void onPageSelected(int position) {
            System.out.println("当前选中的是：" + position);
            // Example: selecting page 3 sets alpha 1 on child 3 and shows "3" as the title, which
            // the buttons later send as MovieTitle.
            ImageView currentView = (ImageView) viewPager.getChildAt(position);
            // 当先到达最顶层的视图恢复0-1的alpha的值
            currentView.setAlpha(1);
            //显示当前页的序号
            txtMovieTitle.setText(String.valueOf(position));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City reply: the chosen "city" extra replaces the right button's text. data is read
        // without a null check, so a matching result code must come with an intent that holds
        // extras.
        if (requestCode == CITY_SELECT_REQUEST_CODE) { 
            if (resultCode == Movie_CitySelectActivity.CITY_SELECT_RESULT_CODE) { 
                Bundle bundle = data.getExtras(); 
                getFuncR().setText(bundle.getString("city"));
            }
        }else if (requestCode == CINEMA_SELECT_REQUEST_CODE) { 
            // Cinema reply: shows the "parent" and "child" extras as toasts, uses parent as the
            // title and marks a cinema as chosen.
            if (resultCode == Movie_CinemaActivity.CINEMA_SELECT_RESULT_CODE) { 
                Bundle bundle = data.getExtras(); 
                Toast.makeText(this, bundle.getString("parent"), Toast.LENGTH_SHORT).show();
                Toast.makeText(this, bundle.getString("child"), Toast.LENGTH_SHORT).show();
                setTitle(bundle.getString("parent"));
                isCicemaChecked=true;
            }
        }
    } 
    View.OnClickListener myClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
            case R.id.btn_topBar_funcR:
                Intent intent = new  Intent(); 
                intent.setClass(MovieAcitvity.this, Movie_CitySelectActivity.class); 
               
                startActivityForResult(intent, CITY_SELECT_REQUEST_CODE); 
                break;
            case R.id.btnCinema:
                //影院点击事件
                fromwherefalg=0;
                // Sends the current cinema flag, the title and a fromwherefalg of 0 to the cinema
                // screen and waits for its reply under CINEMA_SELECT_REQUEST_CODE.
                Intent intent_cinema=new  Intent(); 
                intent_cinema.putExtra("isCicemaChecked", isCicemaChecked);
                intent_cinema.putExtra("MovieTitle", txtMovieTitle.getText().toString());
                intent_cinema.putExtra("fromwherefalg", fromwherefalg);
                intent_cinema.setClass(MovieAcitvity.this, Movie_CinemaActivity.class); 
                startActivityForResult(intent_cinema, CINEMA_SELECT_REQUEST_CODE); 
                break;
            case R.id.btnNewMovie:
                break;
            case R.id.btnSearchMovie:
                fromwherefalg=1;
                // With a cinema already chosen, search opens directly without waiting for a
                // result; otherwise the user goes to cinema selection first with fromwherefalg 1,
                // and its reply sets isCicemaChecked so that the next tap goes to search.
                if (isCicemaChecked) {
                    Intent intent_search=new  Intent(); 
                    intent_search.putExtra("MovieTitle", txtMovieTitle.getText().toString());
                    intent_search.setClass(MovieAcitvity.this, Movie_SearchActivity.class);
                    startActivity(intent_search);
                }else {
                    Intent intent_search=new  Intent(); 
                    intent_search.putExtra("MovieTitle", txtMovieTitle.getText().toString());
                    intent_search.putExtra("isCicemaChecked", isCicemaChecked);
                    intent_search.putExtra("fromwherefalg", fromwherefalg);
                    intent_search.setClass(MovieAcitvity.this, Movie_CinemaActivity.class); 
                    startActivityForResult(intent_search, CINEMA_SELECT_REQUEST_CODE);
                }
               
                break;
            }
        }
    };
}
