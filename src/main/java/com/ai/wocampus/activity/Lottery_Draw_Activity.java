/*
 * Runs a prize-wheel draw for the user's coins. On creation it fetches the prize list, fills the
 * slot texts and the slot-to-exchange-id map, and then builds the wheel views once that request
 * ends. A tap on the wheel area posts a draw request, and the exchange id that comes back picks a
 * matching slot where circleview is told to stop. When the spin stops, circleview's callback shows
 * the prize name and the remaining coins from strExchangeId and strLeftwobi, which the draw
 * response saved. The maps, itemText and random are set up by the list request and read by every
 * later draw, so a draw only works after the list has loaded.
 */
package com.ai.wocampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ai.wocampus.R;
import com.ai.wocampus.config.ConfigurationData;
import com.ai.wocampus.entity.ResLotteryGoodsList;
import com.ai.wocampus.entity.ResPresentInfo;
import com.ai.wocampus.net.http.MyHttpResponseHandler;
import com.ai.wocampus.utils.CommUtil;
import com.ai.wocampus.utils.LogTag;
import com.ai.wocampus.utils.ToastUtil;
import com.ai.wocampus.view.Circleview;
import com.ai.wocampus.view.ICircleview;
import com.ai.wocampus.view.LotteryView;
import com.ai.wocampus.view.RotateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import m.framework.utils.Utils;

import org.apache.http.Header;

public class Lottery_Draw_Activity extends BaseActivity implements RotateListener {

    //Button
    Button btnShareHappiness;
    Button btnBack;
    
    /**
     * Exchange id and remaining coin count from the latest draw response; they are read only when
     * the spin stops.
     */
    String strLeftwobi;
    String strExchangeId;
    //提示语
    LinearLayout layout_tishi;
    TextView txtleftwobi;
    TextView txtlayout_tishi;
    
    /**
     * 转盘中每一项的内容数组
     */
    private String[] itemText;
    
    /**
     * 转盘中每一项的颜色数组
     */
    private int[] itemColor;
    
    /**
     * SurfaceView的宽和高
     */
    private float surfacViewWidth = 0,surfacViewHeight = 0;
    private Random random = null;
    private Circleview circleview = null;
    
    public ArrayList<String> arrayList;
    /**
     * Maps a wheel slot key, "0" to "9", to the exchange id of the prize placed there; several
     * keys share one id when a level has several slots.
     */
    Map<String,String>ExchangeIdMap;
    
    //根据ExchangeId来存放奖品名称
    Map<String,String>exchange_Name_Map;
    private LotteryView lotteryView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_draw);
        initBack();
        
        initView();
    }
    
    @Override
    public void initView() {
        setTitle(R.string.wobilottery);
        btnShareHappiness = (Button) findViewById(R.id.btnShareHappiness);
        btnBack=(Button) findViewById(R.id.btnBack);
        btnShareHappiness.setOnClickListener(myOnClickListener);
        btnBack.setOnClickListener(myOnClickListener);
        // 提示语
        layout_tishi = (LinearLayout)findViewById(R.id.layout_lottery_tishi);
        txtlayout_tishi=(TextView) findViewById(R.id.txtlottery_tishi);
        
        txtleftwobi = (TextView) findViewById(R.id.txtleftwobi);
        Intent intent=getIntent();
        // The starting activity must pass a "wobicount" extra; getExtras() is dereferenced
        // directly, so an intent with no extras fails here.
        String wobiCount=intent.getExtras().getString("wobicount");
        txtleftwobi.setText("剩余"+wobiCount);
        // initItem starts the prize-list request, so the wheel is only drawn after that reply
        // comes back.
        initItem();
    }
    //抽奖请求
    private void RequestPresent(){
    // User id and number come from shared preferences and are sent as "" when absent. This runs
    // only from a tap on the wheel area, whose listener DrawLunpan sets, so random, circleview and
    // the maps already exist by then.
    clearParams();;
    getParams_2().put("userId", ConfigurationData.getInstance().readSpDataString(this, "userid",""));
    getParams_2().put("userNumber", ConfigurationData.getInstance().readSpDataString(this, "mobileno",""));
    getHttpXX().post(this, getServerUrl()+"goods/luckyDraw",
            getParams_2(), new MyHttpResponseHandler<ResPresentInfo>()
            {
        @Override
        public void onSucc(int resCode, Header[] header,
                ResPresentInfo responce) {
            CommUtil.closeProgress();
                // A reply is accepted when the code is "0000" or the description is "success";
                // "9999" shows the no-coins toast, and any other reply, or a null one, is dropped
                // with no message.
                if (null != responce && ("0000".equals(responce.getRspCode())|| "success".equals(responce.getRspDesc()))) {
                    initGetPresent(responce);
                }else{
                    if(null != responce && "9999".equals(responce.getRspCode())){
                        Toast.makeText(Lottery_Draw_Activity.this, "没有沃币", Toast.LENGTH_SHORT).show();
                    }
                }
        }
        ;

        @Override
        public void onFail(int resCode, Header[] header,
                byte[] responce, Throwable throwable) {
            try {
                ToastUtil.showLong(Lottery_Draw_Activity.this, getString(R.string.request_fail));
                LogTag.i(Lottery_Draw_Activity.this, "requestBalance onFail: " + throwable.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        @Override
        public void onFinish() {
            System.out.println("onFinish()......");
            super.onFinish();
        }
        @Override
        public void onStart() {
            System.out.println("onStart");
            super.onStart();
        }
        
        });
    }
    
    //停在中奖奖品对应的位置
    private  void initGetPresent(ResPresentInfo responce){
        // Collects every slot key whose exchange id equals the one drawn, picks one of them at
        // random and passes that key plus one as the stop place. Example: a level-3 prize stored
        // under keys "1", "6" and "8" gives a list of three, nextInt(3) picks one, and key "6"
        // gives stop place 7. The key order follows HashMap iteration, not slot order. At least
        // one key must match, because nextInt needs a positive bound.
        int place;
        Log.e("当前的位置", responce.getExchangeId()+"");
        Log.e("我的沃币值：", responce.getUserScore()+"");
        // Saved here for the stop callback built in DrawLunpan, which runs after the spin ends.
        strExchangeId=responce.getExchangeId();
        strLeftwobi=responce.getUserScore();
        List<String>sPresentIdList=new ArrayList<String>();
        sPresentIdList.clear();
        // 遍历map中的键
        for (Iterator<Map.Entry<String, String>> it = ExchangeIdMap.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, String> entry = it.next();
            if(entry.getValue().equals(responce.getExchangeId())){
                sPresentIdList.add(entry.getKey());
            }
            System.out.println("key= "+ entry.getKey() + " and value= " + entry.getValue());
        }
        place=random.nextInt(sPresentIdList.size());
        for(int i=0;i<sPresentIdList.size();i++){
            System.out.println(sPresentIdList.get(i));
        }
        System.out.println("place:"+place);
        // The stop place is set before setStopRoter(false) is called.
        circleview.setStopPlace(Integer.valueOf(sPresentIdList.get(place))+1);
        circleview.setStopRoter(false);
    }
    /*
     * 初始化抽奖转盘信息
     */
    public void initItem(){
		// The colours are set before the request, so they are ready when DrawLunpan passes them
		// with itemText to initAll.
		itemColor = new int[] { 0xFFF53D7A, 0xFFFDF1AC, 0xFF008B8B,0xFFFFA500, 0xFF7FFF00,0xFFF08080, 0xFFB0C4DE, 0xFFFFFFFF,};
		RequestLotteryName();
    }
    //抽取的沃币的名字
    private void RequestLotteryName(){
        clearParams();;
        // The list request is sent with exchange type "3"; the progress dialog shown here is
        // closed in onSucc.
        getParams_2().put("exchangeType", "3");
        CommUtil.showProgressDialog(this, getString(R.string.send_request));
        getHttpXX().post(this, getServerUrl()+"goods/list",
                getParams_2(), new MyHttpResponseHandler<ResLotteryGoodsList>()
                {
            @Override
            public void onSucc(int resCode, Header[] header,
                    ResLotteryGoodsList responce) {
                CommUtil.closeProgress();
                    if (null != responce && ("0000".equals(responce.getRspCode())|| "success".equals(responce.getRspDesc()))) {
                        initLotteryName(responce);
                    }else{
                        if(null != responce && "9999".equals(responce.getRspCode())){
                            Toast.makeText(Lottery_Draw_Activity.this, "没有沃币", Toast.LENGTH_SHORT).show();
                        }
                    }
            }
            ;

            @Override
            public void onFail(int resCode, Header[] header,
                    byte[] responce, Throwable throwable) {
                try {
                    ToastUtil.showLong(Lottery_Draw_Activity.this, getString(R.string.request_fail));
                    LogTag.i(Lottery_Draw_Activity.this, "requestBalance onFail: " + throwable.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFinish() {
                System.out.println("onFinish()......");
                // Drawing is called from onFinish rather than onSucc; if initLotteryName never
                // ran, itemText is still null and DrawLunpan shows only a toast.
                DrawLunpan();
                super.onFinish();
            }
            @Override
            public void onStart() {
                System.out.println("onStart");
                super.onStart();
            }
            
            });
    }
    /**
     * Fills ten wheel slots by goods level: level 1 gets one slot, level 2 up to two, level 3 up
     * to three and level 4 up to four, each limited by goodsNumber and by the switch cases, so
     * 1+2+3+4 fills all ten. A slot's text index and map key always differ by seven modulo ten;
     * for example key "4" goes with itemText[1] and key "0" with itemText[7]. Each level reads its
     * name and id from a fixed list position, 0 to 3, not from entry i.
     */
    private  void initLotteryName(ResLotteryGoodsList responce){
        System.out.println("初始转盘文字 数组！！！！！");
        itemText = new String[10];
        ExchangeIdMap=new HashMap<String,String>();
        exchange_Name_Map=new HashMap<String,String>();
        for(int i=0;i<responce.getGoodsList().size();i++){
            // Every goods entry's name is stored by exchange id, so the stop callback can name any
            // prize the draw returns.
            exchange_Name_Map.put(responce.getGoodsList().get(i).getExchangeId(), responce.getGoodsList().get(i).getGoodsName());
            if(responce.getGoodsList().get(i).getGoodsLevel().equals("1")){
                itemText[1]=responce.getGoodsList().get(0).getGoodsName();
                ExchangeIdMap.put("4", responce.getGoodsList().get(0).getExchangeId());
            }else if(responce.getGoodsList().get(i).getGoodsLevel().equals("2")){
                // goodsNumber is parsed as an integer; counts above the switch's cases add no more
                // slots, slots not reached stay null, and a non-numeric value throws
                // NumberFormatException.
                for(int j=0;j<Integer.valueOf(responce.getGoodsList().get(i).getGoodsNumber());j++){
                    switch(j){
                    case 0:
                        itemText[7]=responce.getGoodsList().get(1).getGoodsName();
                        ExchangeIdMap.put("0", responce.getGoodsList().get(1).getExchangeId());
                        break;
                    case 1:
                        itemText[9]=responce.getGoodsList().get(1).getGoodsName();
                        ExchangeIdMap.put("2", responce.getGoodsList().get(1).getExchangeId());
                        break;
                    }
                }                
            }else if(responce.getGoodsList().get(i).getGoodsLevel().equals("3")){
                for(int j=0;j<Integer.valueOf(responce.getGoodsList().get(i).getGoodsNumber());j++){
                    switch(j){
                    case 0:
                        itemText[8]=responce.getGoodsList().get(2).getGoodsName();
                        ExchangeIdMap.put("1", responce.getGoodsList().get(2).getExchangeId());
                        break;
                    case 1:
                        itemText[3]=responce.getGoodsList().get(2).getGoodsName();
                        ExchangeIdMap.put("6", responce.getGoodsList().get(2).getExchangeId());
                        break;
                    case 2:
                        itemText[5]=responce.getGoodsList().get(2).getGoodsName();
                        ExchangeIdMap.put("8", responce.getGoodsList().get(2).getExchangeId());
                        break;
                    }
                }
            }else if(responce.getGoodsList().get(i).getGoodsLevel().equals("4")){
                for(int j=0;j<Integer.valueOf(responce.getGoodsList().get(i).getGoodsNumber());j++){
                    switch(j){
                    case 0:
                        itemText[0]=responce.getGoodsList().get(3).getGoodsName();
                        ExchangeIdMap.put("3", responce.getGoodsList().get(3).getExchangeId());
                        break;
                  case 1:
                      itemText[2]=responce.getGoodsList().get(3).getGoodsName();
                      ExchangeIdMap.put("5", responce.getGoodsList().get(3).getExchangeId());
                      break;
                  case 2:
                      itemText[6]=responce.getGoodsList().get(3).getGoodsName();
                      ExchangeIdMap.put("9", responce.getGoodsList().get(3).getExchangeId());
                      break;
                  case 3:
                      itemText[4]=responce.getGoodsList().get(3).getGoodsName();
                      ExchangeIdMap.put("7", responce.getGoodsList().get(3).getExchangeId());
                      break;
                    }
                }
            }
        }
    }
    
    private void DrawLunpan(){
        // itemText is only created in initLotteryName, so null here means the list reply was not
        // accepted.
        if(itemText==null){
            Toast.makeText(this, "服务器请求失败！",
                    Toast.LENGTH_SHORT).show();
        }else{
            lotteryView = (LotteryView) findViewById(R.id.lotteryView);
            lotteryView.setRotateEnabled(true);
            lotteryView.setDirection(100.0f,20,true);
            lotteryView.initAll(itemColor, itemText);
            // Registering this activity as the rotate listener sends spin results to
            // showEndRotate.
            lotteryView.setRotateListener(this);
            lotteryView.start();

            surfacViewHeight = (float) lotteryView.getHeight();
            surfacViewWidth = (float) lotteryView.getWidth();
            Log.d("Log", "width = " + surfacViewWidth + ":height = " + surfacViewHeight);
            FrameLayout layout = (FrameLayout) findViewById(R.id.Lottery);
            // Circleview is built with the full screen width and added 300 dp tall to the
            // FrameLayout that holds the wheel.
            int screnWidth = getWindowManager().getDefaultDisplay().getWidth();
            random = new Random();
            circleview = new Circleview(Lottery_Draw_Activity.this, screnWidth, new ICircleview() {
                @Override
                public void StopCircleList() {
                    //要操作UI必须跟先UI线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // "谢谢参与" is shown as it is; any other prize gets a prefix. Every
                            // draw refreshes the remaining coins.
                            // strExchangeId must be a key of exchange_Name_Map, or get() returns
                            // null here.
                            if(exchange_Name_Map.get(strExchangeId).equals("谢谢参与")){
                                txtlayout_tishi.setText(exchange_Name_Map.get(strExchangeId));
                            }else{
                                txtlayout_tishi.setText("恭喜您获得"+exchange_Name_Map.get(strExchangeId));
                            }
                            // strLeftwobi is the userScore from the last draw response.
                            txtleftwobi.setText("剩余"+strLeftwobi+"沃币");
                            layout_tishi.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utils.dipToPx(this, 300));
            layout.addView(circleview,params);
            // Tapping the wheel area starts a draw. The listener is set only after the wheel,
            // random and circleview exist.
            layout.setOnClickListener(myOnClickListener);
        }
    }
    
    
    private void DisplayToast(String str){
        Toast toast=Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 220);
        toast.show();
    }
    /**
     * Handles the back button and taps on the R.id.Lottery layout; each tap hides the previous
     * result before it sends a new draw request.
     */
    View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
            case R.id.Lottery:
                layout_tishi.setVisibility(View.INVISIBLE);
                RequestPresent();
                break;
            case R.id.btnBack:
                finish();
                break;
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so messages from showEndRotate
     * are handled on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            lotteryView.isRotateEnabled();
        }
    };
    
    @Override
    public void showEndRotate(String result){
        System.out.println("showEndRotate");
        Message msg = new Message();
        msg.obj = result;
        handler.sendMessage(msg);
    }
    
}
