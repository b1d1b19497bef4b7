/*
 * Static helpers for an Android client. They cover spinner dialogs, network and device queries,
 * scans of installed packages, input checks by regex, bitmap shaping and display formatting of
 * traffic figures, dates and status labels. Most methods are independent and read system services
 * from a passed Context or from the WoCampusApp instance. State is shared only through the static
 * progress-dialog references and the static name-to-package map. Each dialog pair must be called
 * in order: showProgressDialog before closeProgress, and showPromptDialog before
 * chosePromptDialog.
 */
package com.ai.wocampus.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.TextView;

import com.ai.wocampus.R;
import com.ai.wocampus.WoCampusApp;

import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("NewApi")
public class CommUtil {

    private static CommUtil commUtil = null;

    /**
     * Lazily creates the single instance on first call and returns the same object afterwards;
     * checkNetwork is the only instance method here, so callers reach it through this.
     */
    public static CommUtil getInstance() { 
        if (null == commUtil)
        	commUtil = new CommUtil();
        return commUtil;
    }

    /**
     * Reused spinner shared by showProgressDialog and closeProgress; it is non-null only between
     * the first show and the next close.
     */
    private static ProgressDialog m_Dialog;
    /**
     * Holds only the most recently created prompt dialog, so chosePromptDialog can cancel just
     * that one.
     */
    private static ProgressDialog pd;

    /**
     * 等待框
     *
     * @param context
     * @param msg
     */
    public static void showProgressDialog(Context context, String msg) {
        // The dialog is built only when none exists, so the Context and message of the first call
        // stick. A later call with a different msg keeps the old text until closeProgress resets
        // the field.
        if (null == m_Dialog) {
            m_Dialog = new ProgressDialog(context);
            m_Dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (msg != null) {
                m_Dialog.setMessage(msg);
            }
            m_Dialog.setIndeterminate(false);
            m_Dialog.setCancelable(true);
        }
        if (!m_Dialog.isShowing()) {
            m_Dialog.show();
        }
    }

    /**
     * 关闭等待框
     */
    public static void closeProgress() {
        if (null != m_Dialog) {
            m_Dialog.dismiss();
            // Clearing the reference makes the next showProgressDialog build a fresh dialog with
            // its own Context and message.
            m_Dialog = null;
        }
    }

    /**
     * 验证网络状态
     *
     * @param context
     * @return
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager netManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = netManager.getActiveNetworkInfo();
        // A null active network means no connection, so false; otherwise availability decides,
        // which is looser than the connected-state check in isConnect.
        return (null != info) ? info.isAvailable() : false;
    }

    /**
     * @return 当前语言环境
     */
    static public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return 当前国家地区
     */
    static public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * @param packageName
     * @return 判断手机是否存在给出的包名
     */
    static public boolean isInstalled(String packageName) {
        // Null or empty names return false before the package list is queried.
        if (null == packageName || packageName.isEmpty()) {
            return false;
        }

        boolean ret = false;

        // Flag 0 asks for plain package entries; system packages are included, unlike getAllApps.
        List<PackageInfo> appList = WoCampusApp.getInstance().getPackageManager().getInstalledPackages(0);

        for (PackageInfo pack : appList) {
            if (packageName.equals(pack.packageName)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    static public List<PackageInfo> getAllApps() {
        List<PackageInfo> apps = new ArrayList<PackageInfo>();
        PackageManager pManager = WoCampusApp.getInstance().getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            //判断是否为非系统预装的应用程序
            if ((pak.applicationInfo.flags & pak.applicationInfo.FLAG_SYSTEM) <= 0) {
                //customs applications
                apps.add(pak);
            }
        }
        return apps;
    }

    /**
     * 遍历手机中安装的应用，读取应用名和包名
     */
    static public void launchApp() {
        PackageManager pManager = WoCampusApp.getInstance().getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> paklist = getAllApps();
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            String appLabel = pManager.getApplicationLabel(pak.applicationInfo).toString();
            String packageName = pak.packageName;//这里就是包名
        }
    }

    /**
     * Maps display names to package names, filled once when the class loads.
     */
    static HashMap<String, String> appPackgeMap = new HashMap<String, String>();

    static {
        appPackgeMap.put("PopStar!", "com.Zeeplox.PoppingStarsFree");
        appPackgeMap.put("Angry Birds Space", "com.rovio.angrybirdsspace.ads");
        appPackgeMap.put("Angry Birds", "com.rovio.angrybirds");
        appPackgeMap.put("Temple Run", "com.mobiledisneycn.brave_google");
        appPackgeMap.put("World Taxi", "com.world.taxi.fares.and.tips");
        appPackgeMap.put("Cut the Rope", "com.zeptolab.ctr.ads");
        appPackgeMap.put("Where's My Water?", "com.disney.WMWLite");
        appPackgeMap.put("Fruit Ninja", "com.halfbrick.fruitninjafree");
        appPackgeMap.put("Draw Something", "com.omgpop.dstfree");
        appPackgeMap.put("Plants vs. Zombies", "com.popcap.pvz");
        appPackgeMap.put("Doodle Jump", "com.realarcade.DOJ");
        appPackgeMap.put("World of Goo", "com.twodboy.worldofgoofull");
        appPackgeMap.put("Tower Defense", "com.com2us.towerdefense.normal.freemium.samsungapps.global.android.common");
        appPackgeMap.put("Feed Me Oil", "com.chillingo.feedmeoilfree.android.aja");
        appPackgeMap.put("Shoot The Zombirds", "pl.idreams.ShootTheZombirds");
        appPackgeMap.put("pools", "com.forthblue.pool");
        appPackgeMap.put("Extreme Skater", "com.miniclip.extremeskater");
    }

    /**
     * 通过应用程序名得到应用程序的包名
     **/
    static public String getPackageNameByAppName(String app_name) {
        PackageManager pManager = WoCampusApp.getInstance().getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> paklist = getAllApps();
        for (int i = 0; i < paklist.size(); i++) {
            PackageInfo pak = paklist.get(i);
            String appLabel = pManager.getApplicationLabel(pak.applicationInfo).toString();
            // Only exact label matches among non-system apps count; a null app_name throws
            // NullPointerException here.
            if (app_name.equals(appLabel)) {
                return pak.packageName;
            }
        }
        // The literal "error" is returned, not null, when no label matches, so callers must
        // compare against that string.
        return "error";
    }

    /**
     * 空实现
     */
    static public void getAppInfoByApk() {

    }

    /**
     * 验证输入邮箱格式是否符合
     *
     * @param email
     * @return 是否符合邮箱格式
     */
    static public boolean isEmail(String email) {
        String str = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w{2,3}){1,3})$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * @param str
     * @return 判断是否数字
     */
    static public boolean isNumeric(String str) {
        // The star also accepts the empty string, so isNumeric("") is true; signs and decimal
        // points fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher m = pattern.matcher(str);
        return m.matches();
    }

    /**
     * @param str
     * @return 判断字母
     */
    static public boolean isLetter(String str) {
        // All spaces are removed first, so "ab cd" passes, while an empty or all-space string
        // fails because the pattern needs at least one letter.
        String s = str.replaceAll(" ", "");
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher m = pattern.matcher(s);
        return m.matches();
    }

    /**
     * @return 返回手机序列号
     */
    static public String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) WoCampusApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getAndroidId(Context context) {
        String androidId;
        androidId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // When the setting is null or empty, a fixed constant is returned, so callers always get a
        // non-empty id.
        if ((null == androidId) || "".equals(androidId)) {
            androidId = "46aaf61ac7b000ce";
        }
        return androidId;
    }

    /**
     * 判断网络是否连通
     *
     * @param context
     * @return
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // Requires both isConnected and the CONNECTED state. Any exception from the
                // service lookup is logged and turns into false.
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static float getDensity() {
        DisplayMetrics dm = WoCampusApp.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        return dm.density;
    }

    public static String getFormatInteger(String str) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        double d = 0;
        try {
            // An unparsable or null string leaves d at 0, so the result is the formatted zero, not
            // an exception.
            d = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the default locale's grouping with at most three fraction digits, e.g.
        // "1234567.891" becomes "1,234,567.891" in an English locale.
        return numberFormat.format(d);
    }

    /**
     * @return 判断用户是否有root权限
     */
    public static boolean isGetRoot() {
        Process process = null;
        DataOutputStream out = null;
        try {
            // Starts a su shell and sends exit. An exit code of 0 means root was granted, and any
            // failure to start or wait yields false.
            process = Runtime.getRuntime().exec("su");
            out = new DataOutputStream(process.getOutputStream());
            out.writeBytes("exit\n");
            out.flush();
            int result = process.waitFor();
            if (0 != result) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.d("*** DEBUG ***", "Unexpected error - Here is what I know: " + e.getMessage());
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param ctx
     * @return 返回设备相关信息
     */
    public static Properties getDeviceInfo(Context ctx) {
        Properties props = new Properties();
        try {
            PackageManager pm = ctx.getPackageManager();
            // Version fields and density are added only when the app's own package is found; a
            // lookup failure skips them silently.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (null != pi) {
                String versionName = pi.versionName == null ? "not set" : pi.versionName;

                props.put("version_name", versionName);
                props.put("version_code", pi.versionCode);
                props.put("density", CommUtil.getDensity());
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Every declared field of Build is copied by reflection under its own name. A field that
        // cannot be read, or whose value is null, throws into the empty catch and is skipped,
        // since Properties rejects null values.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                props.put(field.getName(), field.get(null));
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * @param context
     * @param idNormal
     * @param idPressed
     * @param idFocused
     * @param idUnable
     * @return 返回背景切换效果图
     */
    public static StateListDrawable newSelector(
            Context context, Bitmap idNormal, Bitmap idPressed,
            Bitmap idFocused, Bitmap idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = bitmap2Drawable(idNormal);
        Drawable pressed = bitmap2Drawable(idPressed);
        Drawable focused = bitmap2Drawable(idFocused);
        Drawable unable = bitmap2Drawable(idUnable);
        // StateListDrawable uses the first state set that matches, so the pressed-and-enabled
        // entry must come first and the empty set, which matches anything, must stay last as the
        // default.
        bg.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_window_focused}, unable);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * Builds the same state list, in the same order, as newSelector.
     */
    public static StateListDrawable newSelectorTest(
            Context context, Bitmap idNormal, Bitmap idPressed, Bitmap idFocused,
            Bitmap idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = bitmap2Drawable(idNormal);
        Drawable pressed = bitmap2Drawable(idPressed);
        Drawable focused = bitmap2Drawable(idFocused);
        Drawable unable = bitmap2Drawable(idUnable);
        bg.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled,
                android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_window_focused}, unable);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    /**
     * @param mobiles
     * @return 验证手机号
     */
    public static boolean isMobileNum(String mobiles) {
        // Accepts an optional +86, 86 or 0 prefix, bare or in parentheses, followed by 1, a digit
        // from 3 to 9 and nine more digits. For example "+8613812345678" and "(0)13812345678" both
        // match.
        Pattern p = Pattern.compile("^((\\(((\\+86)|(86)|(0))\\))|((\\+86)|(86)|(0))){0,1}1[3-9]{1}\\d{9}$");
        Matcher m = p.matcher(mobiles);
        LogTag.i("CommUtil", m.matches() + "---");
        return m.matches();
    }

    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        // A null bitmap gives a null drawable, which leaves that state without an image in
        // newSelector.
        return (null == bitmap) ? null : new BitmapDrawable(bitmap);
    }

    /**
     * @param bitmap
     * @return 将图片设置成圆角效果
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = null;
        try {
            // The output has the source size in ARGB_8888 so that the cut corners can be
            // transparent.
            output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            // Paints an opaque rounded rectangle with a 56-pixel corner radius as the mask.
            canvas.drawRoundRect(rectF, 56, 56, paint);
            // SRC_IN keeps the source pixels only where the mask was painted, so the corners
            // outside the rounded rectangle stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, src, rect, paint);
        } catch (Exception e) {
            // On any failure, including a null bitmap, the input is returned unchanged.
            output = bitmap;
        }
        return output;

    }

    /**
     * @param activity
     * @return 获取wifi账号名
     */
    public static String getSSID(Activity activity) {
        String ssid = null;

        // A null activity yields null, not an exception.
        if (null != activity) {
            WifiManager wifiManager = (WifiManager) activity.getSystemService(activity.WIFI_SERVICE);
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // 当前使用的SSID
            ssid = wifiinfo.getSSID();
        }
        return ssid;
    }

    /**
     * @param context
     * @param msg
     * 显示提醒
     */
    public static void showPromptDialog(Context context, String msg) {
        // Each call creates a new dialog and overwrites pd, so only the latest one can be closed
        // through chosePromptDialog.
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage(msg);
        pd.show();
    }

    /**
     * 关闭提醒
     */
    public static void chosePromptDialog() {
        if (null != pd) {
            // pd is not cleared, so repeated calls just cancel the same dialog again.
            pd.cancel();
        }
    }

    /**
     * @param context
     * @param watermark
     * @return 将头像图片加边框
     */
    public static Bitmap setImgFrame(Context context, Bitmap watermark) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // The launcher icon acts as the frame, and its size fixes the size of the result.
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        // The photo is fitted into the icon size minus 5 dp in total. For example, with density 2
        // and a 96x96 icon the box is 86x86, so a 200x100 photo becomes 86x43.
        Bitmap bitmap = getscaleBitmap(watermark, bitmap1.getWidth() - (int) (5 * density), bitmap1.getHeight() - (int) (5 * density));
        Bitmap newb = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), Bitmap.Config.ARGB_8888);  //创建一个新的和SRC长度宽度一样的位图
        Canvas cv = new Canvas(newb);
        cv.drawBitmap(bitmap1, 0, 0, null);    //在 0，0坐标开始画入src
        // Centers the scaled photo: in that example it is drawn at (5, 26), leaving the icon
        // visible around it.
        cv.drawBitmap(bitmap, (bitmap1.getWidth() - bitmap.getWidth()) / 2, (bitmap1.getHeight() - bitmap.getHeight()) / 2, null);  //在src的中间画入水印
        cv.save(Canvas.ALL_SAVE_FLAG);

        cv.restore();

        // The scaled copy and the decoded icon are recycled here; the caller's watermark bitmap is
        // not recycled in this method.
        if (null != bitmap) {
            bitmap.recycle();
        }
        if (null != bitmap1) {
            bitmap1.recycle();
        }

        return newb;
    }

    /**
     * @param srcBitmap
     * @param newWidth
     * @param newHeight
     * @return 自适应图片大小
     */
    public static Bitmap getscaleBitmap(Bitmap srcBitmap, int newWidth, int newHeight) {
        float scaleWidth = 0.f, scaleHeight = 0.f;
        // 得到图片的宽，高
        float width = srcBitmap.getWidth();
        float height = srcBitmap.getHeight();
        // The longer side is fitted to its target and the other side keeps the aspect ratio. A
        // 200x100 source with newWidth 80 gives 80x40, scale 0.4; a square source takes the else
        // branch and is fitted by height.
        if (width > height) {
            scaleWidth = newWidth;
            scaleHeight = newWidth * height / width;
        } else {
            scaleHeight = newHeight;
            scaleWidth = newHeight * width / height;
        }
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth / width, scaleHeight / height);
        // 得到新的图片
        return Bitmap.createBitmap(srcBitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * @param v
     * @return 设置大小 0.00
     */
    public static String setFloat(float v) {
        DecimalFormat f = new DecimalFormat("0.00");
        // DecimalFormat rounds half-even by default, e.g. 3.14159 gives "3.14".
        return f.format(v);
    }

    public static String setNilInt(float v) {
        DecimalFormat f = new DecimalFormat("0");
        // Rounds half-even to a whole number, so 2.5 gives "2" and 3.5 gives "4".
        return f.format(v);
    }

    /**
     * @param v
     * @return 设置大小 00
     */
    public static String setInt(float v) {
        // The value is multiplied by 100 before formatting, e.g. 3.456 becomes "346".
        float i = v * 100;
        String flowInt = "0";
        DecimalFormat f = null;
        // The "00" pattern adds a leading zero only to results under two digits. Since v of 10 or
        // more gives at least 1000, it changes output only for negatives, e.g. -0.05 gives "-05".
        if (v < 10 && v >= 0)
            f = new DecimalFormat("0");
        else
            f = new DecimalFormat("00");
        flowInt = f.format(i);
        return flowInt;
    }

    public static String getFlowType(String strType) {
        String strDesc = "";

        String pkName = WoCampusApp.getInstance().getApplicationContext().getPackageName();
        // Looks up a string resource named flow_type_ plus strType; an id of 0 means no such
        // resource, and the method returns the empty string.
        int nID = WoCampusApp.getInstance().getApplicationContext().getResources().getIdentifier("flow_type_" + strType, "string", pkName);
        if (nID == 0) {
        } else {
            strDesc = WoCampusApp.getInstance().getApplicationContext().getResources().getString(nID);
        }

        return strDesc;
    }

    public static void SetFlowState(Context mContext, TextView tv, String state, int nType) {
        // Rows are picked by nType (0 to 4) and columns by the numeric state (0 to 5).
        String Display[][] = {{
                "已拒绝",
                "处理中",
                "分享超时",
                "待接受",
                "分享成功",
                "分享失败",
        }, {
                "已拒绝",
                "处理中",
                "接受超时",
                "待接受",
                "已接受",
                "接受失败",
        }, {
                "已拒绝",
                "处理中",
                "交易超时",
                "待接受",
                "交易成功",
                "交易失败",
        }, {
                "已拒绝",
                "处理中",
                "交易超时",
                "待接受",
                "已接受",
                "接受失败",
        }, {
                "已撤销",
                "处理中",
                "发布超时",
                "已发布",
                "已销售",
                "交易失败",
        }};

        // state must parse, after trimming, to an integer from 0 to 5 and nType must lie between 0
        // and 4. Anything else throws NumberFormatException or ArrayIndexOutOfBoundsException.
        int state_flag = Integer.parseInt(state.trim());
        String str = Display[nType][state_flag];
        tv.setText(str);
        // States 0, 2 and 5 are shown in red, 1 and 3 in blue, and 4 in green.
        switch (state_flag) {
            case 0:
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.red_font));
                break;
            case 1:
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.blue_font));
                break;
            case 2:
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.red_font));
                break;
            case 3:
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.blue_font));
                break;
            case 4:
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.green_font));
                break;
            case 5:
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.red_font));
                break;
        }
    }

    public static String getLongTime2DateTime(String strLongTime, String strType) {
        String strTime = "";
        // A null or blank pattern returns the empty string before strLongTime is parsed.
        if (strType == null || strType.trim().length() == 0) {
            return strTime;
        }

        SimpleDateFormat strDateFormat = new SimpleDateFormat(strType, Locale.US);
        // strLongTime is epoch milliseconds and must be numeric, or NumberFormatException is
        // thrown. Locale.US fixes month and day names, while the device's default time zone still
        // applies.
        strTime = strDateFormat.format(new Date(Long.parseLong(strLongTime)));

        return strTime;
    }

    /**
     * @param str
     * @return
     * 流量保留2 位小数，超过1024M 时换算为G
     */
    public static String setFlowFloat(String str) {
        float i = Float.parseFloat(str);
        String flowFloat = "0.00M";
        // The test is strictly greater than, so exactly 1024 stays "1024.00M" while 2048 becomes
        // "2.00G".
        if (i > 1024) {
            i = i / 1024;
            flowFloat = new DecimalFormat("0.00").format(i) + "G";
        } else {
            flowFloat = new DecimalFormat("0.00").format(i) + "M";
        }
        return flowFloat;
    }

    /**
     * @param data
     * @return
     * 流量保留2 位小数，超过1024M 时换算为G
     */
    public static String setFlowFloat(float data) {
        float i = data;
        String flowFloat = "0.00M";
        // Same rule as the String overload but skips parsing, e.g. 1536 gives "1.50G".
        if (i > 1024) {
            i = i / 1024;
            flowFloat = new DecimalFormat("0.00").format(i) + "G";
        } else {
            flowFloat = new DecimalFormat("0.00").format(i) + "M";
        }
        return flowFloat;
    }

    /**
     * @param str
     * @return
     *
     *
     * 截取时间
     *
     */

    public static String setDate(String str) {
        String sequence = str;

        // Strings of eight or more characters are read as yyyyMMdd prefixes, e.g. "20140305123"
        // becomes "2014-03-05". Shorter input is returned unchanged.
        if (str.length() > 7) {
            sequence = str.substring(0, 4);
            sequence += "-";
            sequence += str.substring(4, 6);
            sequence += "-";
            sequence += str.substring(6, 8);
        }

        return sequence;
    }
}
