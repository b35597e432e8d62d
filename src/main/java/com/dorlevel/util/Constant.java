package com.dorlevel.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.location.LocationClientOption;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.pojo.ShopReturnData;
import com.dorlevel.util.myutils.ShareData;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.json.JSONObject;

public abstract class Constant {
    public static final int BLUETOOTH_REQUEST_CODE = 1;
    public static final int BLUETOOTH_REQUEST_CODE_UTF = 2;
    public static final int tip = 0x10;
    public static final String OffLineDataButtonIsShown = "OffLineDataButtonIsShown";
    public static final String domain = "192.168.2.11";

    public static final int abnormal_Disconnection = tip + 1;
    public static String interfaceurl = "https://erp.shop.example/dev/erp/sp/";
    //商城的接口
    public static String mallinterfaceurl = "https://mall.shop.example/dev/az/myyh/";
    public static String sharemallinterfaceurl = "https://mall.shop.example/myyh/";
    public static String cookie;
    public static String imgUrl = "http://img.shop.example/";
    public static final String interfacelevel = "v1/";

    public final static String micloud_sqlite_name = "miclouddb";
    public final static int micloud_sqlite_version = 2;
    public final static String micloud_sqlite_offline_zipfile_folder = Environment.getExternalStorageDirectory() + File.separator + "micloud" + File.separator + "sqliteoffline";
    public final static String micloud_sqlite_offline_zipfile_file = Environment.getExternalStorageDirectory() + File.separator + "micloud" + File.separator + "sqliteoffline" + File.separator + "offlinedata.zip";
    /**
     * micloud_sqlite开始SQLCipher的秘钥
     */
    public final static String micloud_sqlite_SQLCipher_key = "YOUR_SQLCIPHER_KEY";
    public final static String micloud_sqlite_sql_values_separator = "\u0003";
    static ObjectAnimator moveview_TranslateY;
    public static TextToSpeech textToSpeech;
    public static final Gson g = new Gson();
    public static final Gson gson = g;
    public static final DecimalFormat df = new DecimalFormat("######0.##");// 四色五入保留2位小数
    public static final DecimalFormat df0 = new DecimalFormat("######0.0");// 四色五入保留1位小数
    public static final DecimalFormat df00 = new DecimalFormat("######0.00");// 四色五入保留2位小数
    public static final DecimalFormat df0000 = new DecimalFormat("######0.00##");// 四色五入保留4位小数
    public static final DecimalFormat df002 = new DecimalFormat("######0.##");// 四色五入保留2位小数
    private static final String SEP = ",";
    private static final String DUNHAO = "\n";
    private static final HashMap<String, Object> req_meta_map = new HashMap<String, Object>();

    private static Boolean isdebug = null;
    private static Toast toast = null;
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<SimpleDateFormat>();
    private static SoundPool soundPool;

    static {
        if (AgencyApplication.getsInstance() != null) {
            soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
            soundPool.load(AgencyApplication.getsInstance(), R.raw.neworderbill, 1);
            soundPool.load(AgencyApplication.getsInstance(), R.raw.deliverybill, 1);
            soundPool.load(AgencyApplication.getsInstance(), R.raw.newentruckingbill, 1);
            soundPool.load(AgencyApplication.getsInstance(), R.raw.entruckingcompleted, 1);
        }
    }

    /**
     * 调用方以字符串传入的json数组/对象（含"["且能解析）原样拼接，其余字符串按json字符串转义后拼接
     */
    private static boolean isJsonText(String value) {
        try {
            JsonReader reader = new JsonReader(new StringReader(value));
            JsonElement element = g.getAdapter(JsonElement.class).read(reader);
            return (element.isJsonArray() || element.isJsonObject()) && reader.peek() == JsonToken.END_DOCUMENT;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static String assembleParam(Map<String, ?> req_map, String method) {
        req_meta_map.put("user_id", ShareData.getShareStringData("id"));
        req_meta_map.put("role", ShareData.getShareStringData("permis"));
        req_meta_map.put("company_id", ShareData.getShareStringData("company_id"));
        String req_type = "";
        String reqstring = "";
        String req_metatype = "";
        String req_meta_map_string = "";
        Object[] req_keys = req_map.keySet().toArray();
        List<Object> req_values = new ArrayList<Object>();
        req_values.addAll(req_map.values());
        for (int i = 0; i < req_keys.length; i++) {
            if (req_values.get(i) instanceof String) {
                if ((req_values.get(i)).toString().contains("[") && isJsonText((String) req_values.get(i))) {
                    req_type += "\"" + req_keys[i] + "\":" + req_values.get(i);
                } else {
                    req_type += "\"" + req_keys[i] + "\":" + JSONObject.quote((String) req_values.get(i));
                }

            } else {
                //来判断传递的integer数据
                req_type += "\"" + req_keys[i] + "\":" + req_values.get(i);
            }
            //数据来拼接成json
            if (i != req_keys.length - 1) {
                req_type += ",";
            }
        }
        reqstring = "\"req\":" + "{" + req_type + "}";
        Object[] req_meta_keys = req_meta_map.keySet().toArray();
        List<Object> req_meta_values = new ArrayList<Object>();
        req_meta_values.addAll(req_meta_map.values());
        for (int i = 0; i < req_meta_keys.length; i++) {
            if (req_meta_values.get(i) instanceof String) {
                String ob = (String) req_meta_values.get(i);
                if (ob.contains("[") && isJsonText(ob)) {
                    req_metatype += "\"" + req_meta_keys[i] + "\":" + ob;
                } else {
                    req_metatype += "\"" + req_meta_keys[i] + "\":" + JSONObject.quote(ob);
                }
            } else {
                //来判断传递的integer数据
                req_metatype += "\"" + req_meta_keys[i] + "\":" + req_meta_values.get(i);
            }
            //数据来拼接成json
            if (i != req_meta_keys.length - 1) {
                req_metatype += ",";
            }
        }
        req_meta_map_string = "\"req_meta\":" + "{" + req_metatype + "}";
        // 返回出去整合好的数据
        if (method.equals("GET")) {
            //GET方式接请求参数接口
            try {
                String result = "?param=" + URLEncoder.encode("{" + reqstring + "," + req_meta_map_string + "}", "UTF-8");
                print("GET请求参数?param={" + reqstring + "," + req_meta_map_string + "}");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            print("POST请求参数?param={" + reqstring + "," + req_meta_map_string + "}");
            return "{" + reqstring + "," + req_meta_map_string + "}";
        }
    }

    public static String assembleParamMall(Map<String, ?> req_map, String method) {
        String req_type = "";
        String reqstring = "";
        String req_metatype = "";
        Object[] req_keys = req_map.keySet().toArray();
        List<Object> req_values = new ArrayList<Object>();
        req_values.addAll(req_map.values());
        for (int i = 0; i < req_keys.length; i++) {
            if (req_values.get(i) instanceof String) {
                if ((req_values.get(i)).toString().contains("[") && isJsonText((String) req_values.get(i))) {
                    req_type += "\"" + req_keys[i] + "\":" + req_values.get(i);
                } else {
                    req_type += "\"" + req_keys[i] + "\":" + JSONObject.quote((String) req_values.get(i));
                }
            } else {
                //来判断传递的integer数据
                req_type += "\"" + req_keys[i] + "\":" + req_values.get(i);
            }
            //数据来拼接成json
            if (i != req_keys.length - 1) {
                req_type += ",";
            }
        }
        reqstring = "\"req\":" + "{" + req_type + "}";
        Object[] req_meta_keys = req_meta_map.keySet().toArray();
        List<Object> req_meta_values = new ArrayList<Object>();
        req_meta_values.addAll(req_meta_map.values());
        for (int i = 0; i < req_meta_keys.length; i++) {
            if (req_meta_values.get(i) instanceof String) {
                String ob = (String) req_meta_values.get(i);
                if (ob.contains("[")) {
                    req_metatype += "\"" + req_meta_keys[i] + "\":" + ob;
                } else {
                    req_metatype += "\"" + req_meta_keys[i] + "\":\"" + ob + "\"";
                }
            } else {
                //来判断传递的整数数据
                req_metatype += "\"" + req_meta_keys[i] + "\":" + req_meta_values.get(i);
            }
            //数据来拼接成json
            if (i != req_meta_keys.length - 1) {
                req_metatype += ",";
            }
        }
        if (method.equals("GET")) {
            //GET方式接请求参数接口
            try {
                String result = "?param=" + URLEncoder.encode("{" + reqstring + ",\"req_meta\":{}}", "UTF-8");
                print("GET请求参数 ?param={" + reqstring + ",\"req_meta\":{}}");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            print("{" + reqstring + ",\"req_meta\":{}}");
            return "param={" + reqstring + ",\"req_meta\":{}}";
        }
    }
    public static String assembleParamCaiji(Map<String, ?> req_map, String method) {
        String reqstring = "";
        String req_type = "";
        Object[] req_keys = req_map.keySet().toArray();
        List<Object> req_values = new ArrayList<Object>();
        req_values.addAll(req_map.values());
        for (int i = 0; i < req_keys.length; i++) {
            if (req_values.get(i) instanceof String) {
                if ((req_values.get(i)).toString().contains("[") && isJsonText((String) req_values.get(i))) {
                    req_type += "\"" + req_keys[i] + "\":" + req_values.get(i);
                } else {
                    req_type += "\"" + req_keys[i] + "\":" + JSONObject.quote((String) req_values.get(i));
                }
            } else {
                //来判断传递的整数数据
                req_type += "\"" + req_keys[i] + "\":" + req_values.get(i);
            }
            //数据来拼接成json
            if (i != req_keys.length - 1) {
                req_type += ",";
            }
        }
        reqstring = "\"req\":" + "{" + req_type + "}";
        if (method.equals("GET")) {
            //GET方式接请求参数接口
            try {
                String result = "?param=" + URLEncoder.encode("{" + reqstring + "}", "UTF-8");
                print("GET请求参数 ?param={" + reqstring + "}");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {
            print("{" + reqstring + "}");
            return "param={" + reqstring + "}";
        }
    }

    public static String assembleParamWithOutReq_map(String reqstring, String method) {
        req_meta_map.put("user_id", ShareData.getShareStringData("id"));
        req_meta_map.put("role", ShareData.getShareStringData("permis"));
        req_meta_map.put("company_id", ShareData.getShareStringData("company_id"));
        String req_metatype = "";
        String req_meta_map_string = "";
        reqstring = "\"req\":" + reqstring;
        Object[] req_meta_keys = req_meta_map.keySet().toArray();
        List<Object> req_meta_values = new ArrayList<Object>();
        req_meta_values.addAll(req_meta_map.values());

        for (int i = 0; i < req_meta_keys.length; i++) {

            if (req_meta_values.get(i) instanceof String) {
                String ob = (String) req_meta_values.get(i);
                if (ob.contains("[") && isJsonText(ob)) {
                    req_metatype += "\"" + req_meta_keys[i] + "\":" + ob;
                } else {
                    req_metatype += "\"" + req_meta_keys[i] + "\":" + JSONObject.quote(ob);
                }
            } else {
                //来判断传递的integer数据
                req_metatype += "\"" + req_meta_keys[i] + "\":" + req_meta_values.get(i);
            }
            //数据来拼接成json
            if (i != req_meta_keys.length - 1) {
                req_metatype += ",";
            }
        }
        req_meta_map_string = "\"req_meta\":" + "{" + req_metatype + "}";

        // 返回出去整合好的数据
        if (method.equals("GET")) {
            //GET方式接请求参数接口
            try {
                String result = "?param=" + URLEncoder.encode("{" + reqstring + "," + req_meta_map_string + "}", "UTF-8");
                print("GET请求参数?param={" + reqstring + "," + req_meta_map_string + "}");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        } else {

            print("POST请求参数?param={" + reqstring + "," + req_meta_map_string + "}");
            return "{" + reqstring + "," + req_meta_map_string + "}";

        }

    }

    // 获取当前手机屏幕的参数
    public static DisplayMetrics getDisplay(Activity context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm;
    }


    /*
     * 按屏幕高度像素划分档位
     * */
    public static Integer getScreenSize(Activity context) {
        DisplayMetrics dm = getDisplay(context);
        int i = dm.heightPixels;
        //800
        if (i == 800) {
            return 1;
        } else if (i > 800 && i < 1280) {//801~1279
            return 2;
        } else if (i == 1280) {//1280
            return 3;
        } else if (i > 1280 && i < 1920) {//1281~1919
            return 4;
        } else if (i == 1920) {//1920
            return 5;
        } else if (i > 1920 && i < 2560) {//1921~2559
            return 6;
        } else if (i == 2560) {//2560
            return 7;
        } else {
            return 8;
        }

    }

    /**
     * px 转 dp
     */
    public static int px2dip(Activity context, float pxValue) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final float scale = dm.density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Activity context, float dpValue) {
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    /**
     * 获取本地软件版本号
     */
    public static int getVersionCode(Context ctx) throws PackageManager.NameNotFoundException {
        int versionCode = 0;
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
        versionCode = info.versionCode;
        return versionCode;
    }

    /**
     * 获取本地软件版本名称
     */
    public static String getVersionName(Context ctx) throws PackageManager.NameNotFoundException {
        String versionname = "";
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
        versionname = info.versionName;
        return versionname;
    }

    //获取本地包名
    public static String getPackName(Context ctx) throws PackageManager.NameNotFoundException {
        String packName = "";
        PackageManager manager = ctx.getPackageManager();
        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
        packName = info.packageName;
        return packName;
    }

    /**
     * 注销
     *
     * @param context
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        //清空cookies
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        Constant.cookie = null;
    }

    // 获取当前cookie
    public static String getCookie(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.removeExpiredCookie();
        String newCookie = cookieManager.getCookie(url);
        if (newCookie == null) {
            newCookie = "";
        }
        CookieSyncManager.getInstance().sync();
        return newCookie;
    }

    //将连接返回的cookie存入CookieManager
    public static void setCookie(String url, HttpURLConnection connection) {
        CookieSyncManager.createInstance(AgencyApplication.getsInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeSessionCookie();
        cookieManager.setAcceptCookie(true);
        for (int i = 1; (connection.getHeaderFieldKey(i)) != null; i++) {
            if ((connection.getHeaderFieldKey(i)).equalsIgnoreCase("set-cookie")) { // 找到cookie字段
                cookieManager.setCookie(url, connection.getHeaderField(i)); // 存入cookieManager
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    //打开APK程序代码
    public static void openAPK(Context context, File f) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        //设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        //跳转
        context.startActivity(intent);
    }


    /**
     * 窗口透明变化
     *
     * @param context
     * @param bgAlpha
     */
    public static void changeWindowAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    public static void isDebugMode(Context context) {
        if (isdebug == null) {
            try {
                Class clazz = Class.forName(context.getPackageName() + ".BuildConfig");
                Field d = clazz.getField("DEBUG");
                d.setAccessible(true);
                isdebug = d.getBoolean(null);
            } catch (Exception e) {
                isdebug = false;
                e.printStackTrace();
            }
        }
    }

    private static boolean isdebug() {
        return (isdebug == null) ? false : isdebug;
    }

    public static void print(String msg) {
        if (Constant.isdebug()) {
            e("info", msg);
        }
    }

    /**
     * 分段打印较长的log，每段3072个字符
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (tag == null || tag.length() == 0
                || msg == null || msg.length() == 0)
            return;
        int segmentSize = 3 * 1024;
        long length = msg.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            System.out.println(tag + ":" + msg);
        } else {
            while (msg.length() > segmentSize) {// 循环分段打印日志
                String logContent = msg.substring(0, segmentSize);
                msg = msg.replace(logContent, "");
                System.out.println(tag + ":" + logContent);
            }
            System.out.println(tag + ":" + msg);// 打印剩余日志
        }
    }

    //判断当前是否有店铺权限
    public static boolean haswhid() {
        boolean a = false;
        if (!ShareData.getShareStringData("wh_id").equals("")) {
            a = true;
        } else {
            a = false;
        }
        return a;
    }


    //隐藏键盘
    public static void hideInputKeyBroad(Activity context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //显示输入法面板
    public static void showInputKeyBroad(Activity activity, View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, 0);
    }

    public static void hideInputKeyBroad(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    /**
     * 显示软键盘
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        InputMethodManager systemService = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            view.requestFocus();
            systemService.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager systemService = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            //hide
            systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 判断是否为手机号
    public static boolean isMobileNO(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String patten = "^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$";
        return number.matches(patten);
    }

    /*
     * 邮箱验证
     * */
    public static boolean isEmail(String email) {
        String strReg = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        if (TextUtils.isEmpty(strReg)) {
            return false;
        }
        return email.matches(strReg);
    }

    //头像切割成圆形
    public static Bitmap makeRoundBitmap(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx = height / 2;
        int left, top, right, bottom;
        if (width > height) {
            left = (width - height) / 2;
            right = left + height;
            bottom = height;
            top = 0;
        } else if (height > width) {
            top = (height - width) / 2;
            roundPx = width / 2;
            bottom = top + width;
            left = 0;
            right = width;
        } else {
            right = width;
            bottom = height;
            top = 0;
            left = 0;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect src = new Rect(left, top, right, bottom);
        final RectF rectF = new RectF(src);

        //抗锯齿
        paint.setAntiAlias(true);
        //画背景为透明颜色
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        //绘制圆角矩形
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //只在裁剪区域内绘制图片
        canvas.drawBitmap(bitmap, src, src, paint);
        return output;

    }

    /**
     * 得到圆角的图片
     *
     * @param bitmap 要转化成圆角的图片
     * @param roundPx 圆角的度数，数值越大，圆角越大
     * @return
     */
    public static Bitmap makeRoundCorner(Bitmap bitmap, int roundPx) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect src = new Rect(0,0,width,height);
        final RectF rectF = new RectF(src);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //根据src和dst进行绘制图片
        canvas.drawBitmap(bitmap, src, src, paint);
        return output;
    }

    public static Html.ImageGetter getImageGetterInstance(final Activity activity, final int textSizePx) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String resId) {

                int imgInt = Constant.dip2px(activity, textSizePx);
                double v = imgInt * 1.5;
                int imgIntsecond = (int) v;
                int id = Integer.parseInt(resId);
                Drawable d = activity.getResources().getDrawable(id);
                //计算图片缩放的宽高
                float ratoFactor = (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();
                int factWidth = (int) ratoFactor * imgIntsecond;
                int factHeight = imgIntsecond;
                d.setBounds(0, 0, factWidth == 0 ? d.getIntrinsicWidth() : factWidth
                        , factHeight);
                return d;
            }
        };
        return imageGetter;
    }

    // 根据屏幕密度拼接缩略图地址
    public static String getPhotoPixelUrl(String relativeRow) {
        int num = 200;
        //单位px
        int result = (int) AgencyApplication.getsInstance().getResources().getDisplayMetrics().density * num;
        String newString = "";
        if (relativeRow == null || relativeRow.equals("")) {
            return newString;
        }
        if (relativeRow.contains("storage")) {
            return relativeRow;
        } else if (relativeRow.contains(".jpg")) {
            return relativeRow + "_" + result + "x" + result + ".jpg";
        } else if (relativeRow.contains(".jpeg")) {
            return relativeRow + "_" + result + "x" + result + ".jpeg";

        } else if (relativeRow.contains(".png")) {
            print(AgencyApplication.getsInstance().getResources().getDisplayMetrics().density + "最后的" + relativeRow + "_" + result + "x" + result + ".png");
            return relativeRow + "_" + result + "x" + result + ".png";
        } else if (relativeRow.contains(".gif")) {
            return relativeRow + "_" + result + "x" + result + ".gif";
        } else {
            return relativeRow;
        }
    }

    // 根据屏幕密度和指定尺寸拼接缩略图地址
    public static String getDefinePhotoPixelUrl(String url, int num, int fontsize) {

        //单位px
        int result = (int) AgencyApplication.getsInstance().getResources().getDisplayMetrics().density * num;
        String newString = "";
        if (url == null || url.equals("")) {
            return newString;
        }
        if (url.contains("storage")) {
            return url;
        } else if (url.contains(".jpg")) {
            return url + "_" + result + "x" + result + ".jpg";
        } else if (url.contains(".jpeg")) {
            return url + "_" + result + "x" + result + ".jpeg";
        } else if (url.contains(".png")) {
            print(AgencyApplication.getsInstance().getResources().getDisplayMetrics().density + "最后的" + url + "_" + result + "x" + result + ".png");
            return url + "_" + result + "x" + result + ".png";
        } else if (url.contains(".gif")) {
            return url + "_" + result + "x" + result + ".gif";
        } else {
            return url;
        }
    }

    /**
     * 解压zip到指定的路径
     *
     * @param inputStream zip的输入流
     * @param outPathString 要解压缩路径
     * @throws IOException
     */
    public static void zipFile(InputStream inputStream, String outPathString) throws IOException {

        File file = new File(outPathString);
        if (!file.exists()) {
            file.mkdirs();
        }
        ZipInputStream inZip = new ZipInputStream(inputStream);
        ZipEntry zipEntry = inZip.getNextEntry();
        byte[] buf = new byte[512000];
        int len = 0;

        while (zipEntry != null) {
            if (zipEntry.isDirectory()) {
                file = resolveZipEntry(outPathString, zipEntry.getName());
                file.mkdirs();
            } else {
                file = resolveZipEntry(outPathString, zipEntry.getName());
                File parent = file.getParentFile();//获取文件的父目录.
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                file.createNewFile();
                FileOutputStream out = new FileOutputStream(file);
                while ((len = inZip.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.close();
            }
            zipEntry = inZip.getNextEntry();
        }
        inZip.close();
        inputStream.close();
    }

    private static File resolveZipEntry(String outPathString, String entryName) throws IOException {
        String basePath = new File(outPathString).getCanonicalPath();
        File target = new File(outPathString + File.separator + entryName);
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    public static void displayImageByWonderfulGlide(Context context, String url, int placeHolderRes, int errorImageRes, ImageView imagview) {
        String ancherpoint = (String) imagview.getTag(R.id.glideTagKey);
        BitmapRequestBuilder<String, Bitmap> requestBuilder =
                Glide.with(context)
                        .load(url)//路径
                        .asBitmap()
                        .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 80))//压缩方式
                        .placeholder(placeHolderRes)//占位符,在图片加载完成前显示
                        .error(errorImageRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE) /*磁盘缓存策略*/
                        .dontAnimate()/*不显示渐显效果*/
                        .animate(R.anim.alphaanim);/*显示渐显效果*/


        if ("圆形".equals(ancherpoint)) {
            //圆形图片
            requestBuilder.transform(new GlideCircleTransform(context));
        } else if ("圆角".equals(ancherpoint)) {
            //圆角图片
            requestBuilder.transform(new GlideRoundCornerTransform(context));
        }
        requestBuilder.into(imagview);
    }

    /**
     * 获取 UUID
     */
    public static String getUUid() {
        String uuid = UUID.randomUUID().toString();
        String result = "";
        result = uuid.replace("-", "");
        return result;
    }

    public static int getScreenHeight(Activity context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Activity context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }


    public static void makeCall(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * popwindow 设置动画变化的方法
     * @param activity 基类的活动
     * @param itemClickImageView popwindow即将滑出所点击的view
     * @param popupWindow popwindow
     * @param popupWindowcontentview popwindow 的内在视图
     * @param scale  scale  放大的阈值
     * @param Translate  translatey  移动的阈值
     * @param TranslateX_px translateX 移动的阈值
     */
    public static void setPopwindowAnim(Activity activity, ImageView itemClickImageView, PopupWindow popupWindow, View popupWindowcontentview, float scale, int Translate, int TranslateX_px) {
        print("变量" + scale);
        if (activity == null || itemClickImageView == null ||
                popupWindow == null || popupWindowcontentview == null) {
            Log.e("错误", "关键参数有null值");
            return;
        }
        //popmainlayout 是全屏，用于添加一张需要动画的图片
        ViewGroup popmainlayout = (ViewGroup) popupWindowcontentview.findViewById(R.id.popmainlayout);
        if (popmainlayout == null) {
            Toast.makeText(activity, "请为popwindow根布局设置popmainlayout标签", Toast.LENGTH_SHORT).show();
            return;
        } else {
            popmainlayout.getLayoutParams().height = getScreenHeight(activity);
        }

        //popdownlayout是下拉弹出控件，在后面主动显示，开始默认隐藏
        View popwindowdownlayout = popupWindowcontentview.findViewById(R.id.popdownlayout);
        if (popwindowdownlayout == null) {
            Toast.makeText(activity, "请为popwindow底部弹出布局设置popdownlayout标签", Toast.LENGTH_SHORT).show();
            return;
        }
        View popwindowAnchor = activity.findViewById(R.id.popwindowanchor);
        if (popwindowAnchor == null) {
            Toast.makeText(activity, "请为activit设置popwindow锚点标签popwindowanchor", Toast.LENGTH_SHORT).show();
            return;
        }
        //popdownlayoutimageview 是弹出后的图片
        final ImageView popdownlayoutimageview = (ImageView) popupWindowcontentview.findViewById(R.id.goodphoto);
        if (popdownlayoutimageview == null) {
            Toast.makeText(activity, "请为popwindow设置图片控件", Toast.LENGTH_SHORT).show();
            return;
        }
        popwindowdownlayout.setVisibility(View.INVISIBLE);
        popdownlayoutimageview.setVisibility(View.INVISIBLE);
        final ImageView moveimageview = new ImageView(activity);
        //定义弹出图片控件的宽高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemClickImageView.getWidth(), itemClickImageView.getHeight());
        final int[] movieViewlocationonScreen = new int[2];
        itemClickImageView.getLocationOnScreen(movieViewlocationonScreen);
        //减去状态栏高度
        layoutParams.setMargins(movieViewlocationonScreen[0], movieViewlocationonScreen[1] - getStatusBarHeight(activity), 0, 0);
        //给moveimageview 设置属性，同点击的item相同，并添加进入动画的根布局中
        moveimageview.setScaleType(itemClickImageView.getScaleType());
        moveimageview.setImageDrawable(itemClickImageView.getDrawable());
        popmainlayout.addView(moveimageview, layoutParams);
        //popdownlayout布局添加图片
        popdownlayoutimageview.setScaleType(moveimageview.getScaleType());
        popdownlayoutimageview.setImageDrawable(moveimageview.getDrawable());
        //一定要设置可触摸
        popupWindow.setTouchable(true);
        //不允许外部点击取消popwindow
        popupWindow.setOutsideTouchable(false);
        //设置Popwindow的退出动画属性
        popupWindow.setAnimationStyle(R.style.popwindowdismissstyle);
        //设置popwindow关联的锚点，定位popupwindow的位置
        popupWindow.showAsDropDown(activity.findViewById(R.id.popwindowanchor));
        final ObjectAnimator moveview_scaleX = ObjectAnimator.ofFloat(moveimageview, "scaleX", 1.0f, scale);
        moveview_scaleX.setDuration(300);
        final ObjectAnimator moveview_scaleY = ObjectAnimator.ofFloat(moveimageview, "scaleY", 1.0f, scale);
        moveview_scaleY.setDuration(300);

        //底部布局上移动画
        ObjectAnimator objectAnimator_popwindowShow = ObjectAnimator.ofFloat(popwindowdownlayout, "translationY", Translate, 0.0f);
        objectAnimator_popwindowShow.setDuration(300);
        objectAnimator_popwindowShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                //popdownlayout页面底部滑动
                popwindowdownlayout.setVisibility(View.VISIBLE);
                int[] location = new int[2];
                popdownlayoutimageview.getLocationOnScreen(location);
                moveview_TranslateY = ObjectAnimator.ofFloat(moveimageview, "translationY", 0.0f, location[1] - movieViewlocationonScreen[1] + (scale - 1.0f) * itemClickImageView.getHeight() / 2);
                moveview_TranslateY.setDuration(300);
                moveview_TranslateY.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        popdownlayoutimageview.setVisibility(View.VISIBLE);
                        moveimageview.setVisibility(View.GONE);
                    }
                });
                ObjectAnimator moveview_TranslateX = ObjectAnimator.ofFloat(moveimageview, "translationX", 0.0f, TranslateX_px);
                moveview_TranslateX.setDuration(300);
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.play(moveview_TranslateY).with(moveview_TranslateX).with(moveview_scaleX).with(moveview_scaleY);
                animatorSet2.setStartDelay(0);
                animatorSet2.start();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator_popwindowShow);
        objectAnimator_popwindowShow.setStartDelay(300);
        objectAnimator_popwindowShow.start();
    }

    /*
     * 判断服务是否开启
     */
    public static boolean isServiceWork(String cls) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) AgencyApplication.getsInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(40);
        if (runningService.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            String str = runningService.get(i).service.getClassName().toString();
            if (str.equals(cls)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /*
    @param  context
    @param switchhighlight  true为屏幕常亮并最高亮度，false则恢复系统设置
    */
    public static void screenHighLight(Activity context, boolean switchhighlight) {

        if (switchhighlight == true) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.screenBrightness = 1.0f;
            context.getWindow().setAttributes(lp);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.screenBrightness = -1f;
            context.getWindow().setAttributes(lp);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }

    public static synchronized SoundPool getSoundPool(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
            soundPool.load(context.getApplicationContext(), R.raw.neworderbill, 1);
            soundPool.load(context.getApplicationContext(), R.raw.deliverybill, 1);
            soundPool.load(context.getApplicationContext(), R.raw.newentruckingbill, 1);
            soundPool.load(context.getApplicationContext(), R.raw.entruckingcompleted, 1);
        }
        return soundPool;
    }

    public static synchronized TextToSpeech getToSpeech(Context context, final String str) {
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    if (i == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(Locale.CHINA);
                        if (textToSpeech != null && !textToSpeech.isSpeaking()) {   //是否正在朗读
                            textToSpeech.setPitch(2.0f);
                            textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);   //添加要朗读的内容
                        }
                    }
                }
            });
        } else {
            if (textToSpeech != null && !textToSpeech.isSpeaking()) {
                // 设置音调
                textToSpeech.setPitch(2.0f);
                // 朗读
                textToSpeech.speak(str, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
        return textToSpeech;
    }

    public static LocationClientOption getBaiduLocOption(boolean enablegps) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(enablegps);
        option.setScanSpan(3000);
        option.setCoorType("bd09ll");// bd09ll  可选的gps使用wgs84
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        if (enablegps) {
            //高精度配置
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        } else {
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        }
        return option;
    }

    /**
     * 生成二维码Bitmap
     *
     * @param content            内容
     * @return                   bitmap
     */
    public static Bitmap createQRcodeAsBitmap(Context context, String content, int drawable) {
        // 生成二维码
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        int width = 1000;
        int height = 1000;
        Bitmap bitmap = null;
        try {
            content = new String(content.getBytes(), "utf-8");
            BitMatrix matrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height);
            matrix = deleteWhite(matrix);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(matrix);
            //绘制中间的logo
            bitmap = addLogo(bitmap, BitmapFactory.decodeResource(context.getResources(), drawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 去掉二维码多余白边，四周各留5像素
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rect = matrix.getEnclosingRectangle();
        int resWidth = rect[2] + 10;
        int resHeight = rect[3] + 10;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rect[0] - 5, j + rect[1] - 5)) resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(src, 0, 0, null);
            canvas.save();
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2); //logo作缩放
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    /*
     * 判断是否是标准json
     * */
    public static boolean isStandardjson(String json) {
        boolean result = false;
        try {
            g.fromJson(json, IsStandardJson.class);
            result = true;
        } catch (Exception e) {
            print(e.getMessage());
        }
        return result;
    }

    /*
     * 使用一个实例，无论是否点击多次该按钮，都只显示一个吐司
     * */
    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        if (!TextUtils.isEmpty(msg)) {
            toast.show();
        }
    }

    public static void share(Context context) {
        //创建分享参数对象
        Platform.ShareParams sp = new Platform.ShareParams();
        //网页路径
        sp.setUrl("http://sharesdk.cn");
        //标题
        sp.setTitle(ShareData.getShareStringData("company")+"  "+ShareData.getShareStringData("name") + "邀请您下单,下单立享积分");
        try {
            //缩略图
            sp.setImageData(BitmapFactory.decodeStream(context.getAssets().open("xiaochengxu_image.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //微信参数
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setWxWithShareTicket(true);//是否使用分享到指定群
        //小程序原始ID
        sp.setWxUserName("gh_000000000000");//必要
        sp.setWxPath("/pages/classify/index");//必要

        // 获取platform对象微信好友
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                Constant.showToast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Constant.showToast(context, "分享失败");
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Constant.showToast(context, "分享取消");
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        weChat.share(sp);
    }

    public static void shareFuture(Context context, String str) {
        //创建分享参数对象
        Platform.ShareParams sp = new Platform.ShareParams();
        //网页路径
        sp.setUrl("http://sharesdk.cn");
        //标题
        sp.setTitle("老板，您要的货都在这儿了,快来看一下吧~");
        try {
            //缩略图
            sp.setImageData(BitmapFactory.decodeStream(context.getAssets().open("future_share.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //微信参数
        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        sp.setWxWithShareTicket(true);//是否使用分享到指定群
        //小程序原始ID
        sp.setWxUserName("gh_000000000000");//必要
        sp.setWxPath("/pages/classify/index?" + str);//必要

        // 获取platform对象微信好友
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                ShareData.setShareStringData("share", "1");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Constant.showToast(context, "分享失败");
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Constant.showToast(context, "分享取消");
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        weChat.share(sp);
    }

    public static void shareMallGoods(Context context, ShopReturnData shopReturnData, int count, String share_shenqinghao) {
        //创建分享参数对象
        Platform.ShareParams sp = new Platform.ShareParams();
        //网页路径
        sp.setUrl(sharemallinterfaceurl + "index.html#/share/sharejump?orderid=" + shopReturnData.getId() + "&flag=0");
        //标题
        sp.setTitle(ShareData.getShareStringData("name") + "分享您的补货订单");
        if (!TextUtils.isEmpty(shopReturnData.getPreEarnings())) {
            sp.setText("补货金额￥" + shopReturnData.getRealSum() + "\n" + "预计收益￥" + shopReturnData.getPreEarnings() + "\n金糖豆,微信专享");
        } else {
            sp.setText("补货金额￥" + shopReturnData.getRealSum() + "\n" + "共计" + count + "种商品" + "\n金糖豆,微信专享");
        }
        try {
            sp.setImageData(BitmapFactory.decodeStream(context.getAssets().open("jintangdou.png")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // 获取platform对象微信好友
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        weChat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  分享成功");
                Constant.showToast(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Constant.showToast(context, "分享失败");
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  分享失败" + throwable.getMessage());
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Constant.showToast(context, "分享取消");
                Log.d("ShareSDK", "onCancel ---->  分享取消");
            }
        });
        weChat.share(sp);
    }

    /**
     * 将list中的数组转换成String类型并用，分割 传递到服务器
     *
     * @param List
     * @return
     */
    public static String ListToString(List<?> List) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < List.size(); i++) {
            sb.append(List.get(i).toString().trim() + SEP);
        }
        String result = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1).toString().toString();
        return result;
    }

    /**
     * 将list中的数组转换成String类型并换行分割显示
     *
     * @param List
     * @return
     */
    public static String ListToStringDunhao(List<?> List) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < List.size(); i++) {
            sb.append(List.get(i).toString().trim() + DUNHAO);
        }
        String result = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1).toString().toString();
        return result;
    }

    public static String encode(String value) {
        String result = "";
        try {
            result = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    //判断指定的日期是否为昨天（仅比较同一年内的天数）
    public static boolean IsYesterday(String daytext) throws ParseException {
        Calendar calNow = Calendar.getInstance();//现在日期
        Date dateNow = new Date(System.currentTimeMillis());
        calNow.setTime(dateNow);
        int nowday = calNow.get(Calendar.DAY_OF_YEAR);//今天是该年第几天
        int nowyear = calNow.get(Calendar.YEAR);
        //计算指定日期
        Calendar calyear = Calendar.getInstance();
        Date daydate = getDateFormat().parse(daytext);
        calyear.setTime(daydate);
        int year = calyear.get(Calendar.YEAR);
        int yearday = calyear.get(Calendar.DAY_OF_YEAR);

        return year == nowyear && (yearday - nowday) == -1;
    }

    public static SimpleDateFormat getDateFormat() {
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }


    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter noSpaFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };

        //屏蔽特殊字符
        InputFilter symFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                Pattern pattern = Pattern.compile("[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };

        //屏蔽英文字母（未加入过滤器）
        InputFilter latinFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                Pattern pattern = Pattern.compile("[abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ]");
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }

        };
        //过滤表情符
        InputFilter emoifilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");
                Matcher emojimatcher = emoji.matcher(source.toString());
                if (emojimatcher.find()) {
                    return "";
                }
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{noSpaFilter, symFilter, emoifilter});

    }


    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 精确到秒的字符串
     * @return
     */
    public static String stampToDat(String seconds) {
        if (seconds.length() == 10) {
            seconds = seconds + "000";
        }
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(new Long(seconds)));
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 精确到秒的字符串
     * @return
     */
    public static String stampToDate(String seconds) {
        if (seconds.length() == 10) {
            seconds = seconds + "000";
        }
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(new Long(seconds)));
    }


    /**
     * 时间戳转换成日期格式字符串
     *
     * @param seconds 精确到秒的字符串
     * @return
     */
    public static String stampToDateMill(String seconds) {
        if (seconds.length() == 10) {
            seconds = seconds + "000";
        }
        String format = "yyyy.MM.dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(new Long(seconds)));
    }


    /**
     * 向Share中写入对象  此方法为想share中写入对象（可以写入自定义的对象），，
     */
    public static boolean setObjectToShare(final Context context, final Object o, final String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (o == null) {
            //如果传递过来的对象为空，则删除key对应的对象并提交
            return sharedPreferences.edit().remove(key).commit();
        }
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            //创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            //将对象写入字节流
            oos.writeObject(o);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        //将字节流编码成base64的字符串
        String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        try {
            baos.close();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, oAuth_Base64);
        return editor.commit();
    }

    /**
     * 从Share中读取对象
     */
    public static Object getObjectFromShare(final Context context, final String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ObjectInputStream ois;
        try {
            String stringBase64 = sharedPreferences.getString(key, "");
            //为空值防止异常
            if (stringBase64 == null || stringBase64.equals("")) return null;
            //将base64的字符串解码成字节数组
            byte[] base64Bytes = Base64.decode(stringBase64.getBytes(), Base64.DEFAULT);
            //创建一个字节数组输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            //创建对象输入流，并封装字节流
            ois = new ObjectInputStream(bais);
            //将字节流转换成对象
            Object result = ois.readObject();
            bais.close();
            ois.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 保留一位小数
     * */
    public static String strOnePointOfFloat(float val) {
        String decimalFormatData = String.format("%.1f", Double.valueOf(val + ""));
        return decimalFormatData;
    }

    /*
     * 保留两位小数
     * */
    public static String strTwoPointOfFloat(float val) {
        String decimalFormatData = String.format("%1.2f", Double.valueOf(val + ""));
        return decimalFormatData;
    }

    /*起始时间与终止时间比较
    返回值：
    0   ：解析失败
    1   ：表示结束时间小于起始时间
    2   ：表示结束时间等于起始事件
    3   ：表示结束事件大于起始时间
    */
    public static int timeCompare(String startTime, String endTime) {
        int returnFlag = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date1 = format.parse(startTime);
            Date date2 = format.parse(endTime);
            if (date2.getTime() < date1.getTime()) {
                returnFlag = 1;
            } else if (date2.getTime() == date1.getTime()) {
                returnFlag = 2;
            } else if (date2.getTime() > date1.getTime()) {
                returnFlag = 3;
            }
        } catch (Exception e) {

        }
        return returnFlag;
    }

    //车牌匹配
    public static boolean isExcatCarNo(String carNo) {
        if (carNo == null) {
            return false;
        }
        String carRegex= "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})";
        return carNo.matches(carRegex);
    }

    public static String isImagesTrue(String url) throws IOException {
        String PATH = url; //将要访问的url
        String result = null;
        String reg = "200";
        URL urlConnection = new URL(PATH); //新建一个URL
        HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");//设置连接方式
        //连接建立后，客户端可以用getResponseCode（）方法去访问服务器端返回的HTTP状态码，404的话就是网页不存在，200则正常。
        if (connection.getResponseCode() == 200) {
            System.out.println(reg + url + ":posted ok!");
            return reg;
        } else {
            System.out.println(connection.getResponseCode() + url + ":Bad post...");
            reg = "404";
        }
        return reg;
    }



    /**
     *  判读是否为pad
     * @param context
     * @return
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取设备唯一标识 IMEI或者Android ID
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId() != null ? tm.getDeviceId() :
                Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }




    //读取本地json字符串
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try{
            date = dateFormat.parse(dateString);
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

}
