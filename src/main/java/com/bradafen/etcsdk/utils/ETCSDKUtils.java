/*
 * Static helpers for an Android SDK: a loading dialog that cannot be cancelled, fen-to-yuan string
 * conversion, random digit strings, newline stripping, URL encoding, click throttling,
 * phone-number and network checks, and sizing a ListView to its rows. fenToYuan calls removeZero
 * to strip leading zeros before it places the decimal point. Static fields carry state between
 * calls: readSDKConfig fills frontpubkey and configversion from the "config" asset, and
 * isFastDoubleClick keeps the time of the last accepted click.
 */
package com.bradafen.etcsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bradafen.etcsdk.R;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ETCSDKUtils {

    static String configversion = "1.0"; // 配置版本
    /**
     * Null until readSDKConfig succeeds; after that it holds the whole text of the "config" asset.
     */
    static String frontpubkey = null; // 公钥，从配置文件读取
    public static byte[] DES3key = null; // 3des秘钥
    public static byte[] MD5 = null;

    /****
     * 防快速点击使用
     */
    private static long lastClickTime;

    /**
     * Inflates the progress layout and returns a Dialog that is not yet shown; the caller must
     * call show() and later dismiss it.
     */
    public static Dialog createLoadingDialog(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.etc_sdk_w_progress_custom, null);// 得到加载view
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.linnerlayout);
        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gif1);
        try {
            // The GIF is the main animation; if GifDrawable throws IOException for this resource,
            // the catch block falls back to a frame animation.
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.fuka_loadings);
            gifImageView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();

            // Fallback: makes the spinner ImageView visible and starts its background, which must
            // be an AnimationDrawable or the cast throws ClassCastException.
            ImageView spinnerImageView = (ImageView) view.findViewById(R.id.spinnerImageView);
            // 加载动画
            spinnerImageView.setVisibility(View.VISIBLE);
            AnimationDrawable spinner = (AnimationDrawable) spinnerImageView.getBackground();
            spinner.start();
        }
        Dialog loadingDialog = new Dialog(context, R.style.Custom_Progress);
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the LinearLayout found by id becomes the content, sized to match the dialog window;
        // the back key cannot cancel the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

    /**
     *分转成元
     * @param bigDecimal
     * @return
     */
    public static String fenToYuan(String bigDecimal){
        // Converts a fen amount given as a digit string to yuan with two decimals by inserting a
        // point before the last two characters; the text is never parsed as a number.
        String deci = "0.00";
        if(bigDecimal == null){
            return deci;
        }else{
            // Null, blank or literal "null" input all give "0.00".
            String acou = bigDecimal.toString();
            StringBuilder sb = new StringBuilder();
            if (acou == null || acou.trim().length() <= 0 || acou.equalsIgnoreCase("null")) {
                sb.append("0.00");
            }
            else {
                // Leading zeros go first, so "007" becomes "7" and then "0.07"; an all-zero input
                // such as "0" becomes empty and yields "0.00".
                acou = removeZero(acou);
                if (acou == null || acou.trim().length() <= 0 || acou.equalsIgnoreCase("null")) {
                    sb.append("0.00");
                }
                else {
                    int acou_len = acou.length();
                    //判断是否包含"-"号
                    if (acou.indexOf("-") >= 0) { // 负数
                        if (acou_len == 2) {
                            sb.append("-0.0").append(acou.substring(1));
                        } else if (acou_len == 3) {
                            sb.append("-0.").append(acou.substring(1));
                        } else {
                            sb.append(acou.substring(0, acou_len-2)).append(".").append(acou.substring(acou_len-2));
                        }
                    } else { // 正数
                        // "5" gives "0.05", "42" gives "0.42" and "12345" gives "123.45".
                        if (acou_len == 1) {
                            sb.append("0.0").append(acou);
                        } else if (acou_len == 2) {
                            sb.append("0.").append(acou);
                        } else {
                            sb.append(acou.substring(0, acou_len-2)).append(".").append(acou.substring(acou_len-2));
                        }
                    }
                }
            }
            return sb.toString();
        }
    }

    public static String getMyprivateKey(){
        // Builds 24 decimal digits from SecureRandom; nextInt(10) already returns 0 to 9, so the
        // abs and modulo steps leave each digit unchanged.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<24;i++){
            int number = random.nextInt(10);
            number = Math.abs(number);
            number = number % 10;
            sb.append(number);
        }
        return sb.toString();
    }

    public static String getMyprivateKeyEtc(){
        // Same as getMyprivateKey but produces 16 digits.
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<16;i++){
            int number = random.nextInt(10);
            number = Math.abs(number);
            number = number % 10;
            sb.append(number);
        }
        return sb.toString();
    }

    public static int getResourceID(Context context, String packageName, String resourceTypePath, String resourceNamePath) {
        // Returns -1 when any name argument is null or empty; otherwise the result of
        // Resources.getIdentifier, which is 0 when no such resource exists.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(resourceTypePath) && !TextUtils.isEmpty(resourceNamePath)) {
            return context.getResources().getIdentifier(resourceNamePath, resourceTypePath, packageName);
        } else {
            return -1;
        }
    }

    public static String getString(String ss){
        // Returns ss with every '\r' and '\n' removed, e.g. "ab\r\ncd" becomes "abcd"; null input
        // throws NullPointerException.
        char[] a =ss.toCharArray();
        String mm = "";
        for (int i = 0; i<a.length; i++){
            if((ss.charAt(i)!= '\r')&&(ss.charAt(i)!= '\n')){
                mm = mm + ss.charAt(i);
            }
        }
        return mm;
    }

    public static String getStringDate() {
        Date currentTime = new Date();
        // Formats the current time as year-month-day and 24-hour time, using the device's default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     *进行url编码：
     * @param URL
     * @return
     */
    public static String getURLencode(String URL){
        String smen = "";
        try {
            // Uses form-encoding rules, so a space becomes "+"; the result is also logged, and if
            // encoding throws, the empty string is returned.
            smen = URLEncoder.encode(URL,"utf-8");
            LogUtils.e("error",smen);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return smen;
    }

    /**
     * 防快速点击
     * @return
     */
    public static boolean isFastDoubleClick() {
        boolean isok = true;
        // Returns false when the last accepted call was under 500 ms ago and true otherwise, and
        // only accepted calls move lastClickTime. Calls at 1000, 1300 and 1600 ms therefore return
        // true, false, true (1600 - 1000 = 600). The first call passes because lastClickTime
        // starts at 0, and a difference of 0 or a negative one also passes.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if ( 0 < timeD && timeD < 500) {
            isok = false;
        }else{
            lastClickTime = time;
        }
        return isok;
    }

    /***
     * 验证手机号码
     *
     * @param str
     * @return
     */
    public static boolean isMobileNO(String str) {
        // The whole string must match: 11 digits, starting with 1, with 3, 4, 5, 7 or 8 second;
        // "13800000000" passes and "12800000000" fails; null throws NullPointerException.
        return str.matches("1[34587][0-9]{9}");
    }

    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isok = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when an active network exists and is both available and connected.
        // Each call also shows a toast: one for mobile, one for Wi-Fi, none for other connected
        // types, and a "network unavailable" toast when it returns false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            isok = true;

            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                Toast.makeText(context, "当前成功连接手机网络", Toast.LENGTH_SHORT).show();
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                Toast.makeText(context, "当前成功连接WIFI", Toast.LENGTH_SHORT).show();
            }
        } else {
            // 判断手机当前是否有网络
            Toast.makeText(context, "网络连接不可用", Toast.LENGTH_SHORT).show();
        }
        return isok;
    }

    /***
     * 读取配置文件
     *
     * @param context
     */
    public static void readSDKConfig(Context context) {
        try {
            InputStream urlReader = context.getResources().getAssets()
                    .open("config");
            DataInputStream dis = new DataInputStream(urlReader);
            // Sizes the buffer from available(), fills it with one read and decodes it as UTF-8
            // into frontpubkey; any exception is swallowed, leaving both fields unchanged.
            byte[] key = new byte[dis.available()];
            dis.read(key);
            dis.close();
            urlReader.close();
            String configString = new String(key, "UTF-8");
            configversion = "1.0";
            frontpubkey = configString;
        } catch (Exception e) {

        }
    }

    public static String removeZero(String str) {
        // Null, blank or "null" (in any case) gives "".
        if (str == null || str.trim().length() <= 0 || str.trim().equalsIgnoreCase("null")) {
            return "";
        }
        int i = 0;
        try {
            // Returns the suffix from the first character that is not '0', e.g. "00120" gives
            // "120", and an all-zero string gives "". Only '0' is skipped, so a leading space or
            // minus sign ends the scan at once.
            for (i=0; i<str.length(); i++) {
                if (str.charAt(i) != '0') {
                    str = str.substring(i);
                    return str;
                }
            }
        }
        catch (Exception ex) {

        }
        return "";
    }

    /**
     * 解决ScrollView和ListView 嵌套显示不全
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(android.widget.ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Builds and measures every adapter row with measure(0, 0), i.e. without size limits, and
        // sums the measured heights.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider per gap between rows: three 100 px rows with 2 px dividers give 300 + 2
        // * 2 = 304 px. This fixed height lets a ListView inside a ScrollView show all its rows.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
