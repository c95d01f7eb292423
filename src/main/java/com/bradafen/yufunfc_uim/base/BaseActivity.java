/*
 * Base activity that the app's screens extend to share setup and helpers. onCreate hides the title
 * bar, fetches the shared ETCReaderLib, opens the "data" preferences file with one long-lived
 * editor, builds a Gson that leaves HTML characters unescaped, and registers the activity with
 * ActivityCollector; onDestroy undoes that registration. The helpers decode card bytes, convert
 * money between fen and yuan, read and write preferences, show a reused custom toast and manage a
 * loading dialog. doRequestForOrder posts to a Handler that opens the loading dialog, then hands
 * the request to RemoteService. When a request fails, AbstractRequestCallback closes the dialog
 * and then disconnects the reader.
 */
package com.bradafen.yufunfc_uim.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradafen.common.bean.ResponseBean;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.yufunfc_uim.R;
import com.bradafen.yufunfc_uim.model.net.ConstantsInner;
import com.bradafen.yufunfc_uim.model.net.RemoteService;
import com.bradafen.yufunfc_uim.util.ActivityCollector;
import com.bradafen.yufunfc_uim.util.ETCReaderLib;
import com.bradafen.yufunfc_uim.util.NFC_UIMUtils;
import com.bradafen.etcsdk.utils.ETCSDKUtils;
import com.bradafen.yufunfc_uim.view.activity.NFC_UIMHomeActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends LibBaseActivity {
    /**
     * Both preference fields point at the same "data" file and are set in onCreate, so every Save
     * and get helper below needs onCreate to have run first.
     */
    private SharedPreferences readSpData;
    private SharedPreferences.Editor writeSpData;
    /**
     * Built on the first showToast call and reused after that; toast_text is the text view inside
     * its layout.
     */
    private Toast toast;
    private TextView toast_text;

    /**
     * Loading dialog, null whenever it is not showing, because dissmissDialog clears it after
     * dismissing.
     */
    private Dialog dialog;
    protected Gson gson;
    protected ETCReaderLib mETCReaderLib;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mETCReaderLib = ETCReaderLib.getInstace();
        readSpData = getSharedPreferences("data", MODE_PRIVATE);
        writeSpData = readSpData.edit();
        gson = new GsonBuilder().disableHtmlEscaping().create();
        ActivityCollector.addActivity(this);

    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so it does not outlive its window;
        // any exception here is ignored so that super.onDestroy and the unregistration still run.
        try {
            dissmissDialog();
        } catch(Exception e) {}
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }


    /**
     * 从字节数组中截取指定区段，按GB2312解码
     */
    public String readCardInformation(byte[] btCardInfo, int start, int length)
            throws UnsupportedEncodingException {
        // start and length must lie within btCardInfo or arraycopy throws; trim drops padding
        // spaces and control characters around the decoded text.
        byte[] info = new byte[length];
        System.arraycopy(btCardInfo, start, info, 0, length);
        return new String(info, "GB2312").trim();
    }

    /**
     * 格式化卡号 只截取后4位
     * (****5020)
     */
    public String cardNum24(String cardNum) {
        // Needs at least four characters or substring throws; for "6214000012345020" the result is
        // "(****5020)".
        int len = cardNum.length();
        return "(" + "****" + cardNum.substring(len - 4, len) + ")";
    }

    /**
     * 分 ==> 元
     */
    public String changeF2Yuan(int fen) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Dividing as a double and formatting to two decimals turns 1234 into "12.34" and 5 into
        // "0.05".
        double f = (double)fen/100;
        return df.format(f);
    }

    /**
     * 元 ==> 分
     */
    public int changeY2Fen(String yuan) {
        // Exact decimal multiply, then truncation: "12.34" gives 1234, and "12.345" also gives
        // 1234 because intValue drops the fraction; a non-numeric string throws
        // NumberFormatException.
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
    }

    protected void exitApp() {
        ActivityCollector.finishAll();
    }

    //返回上一级
    public void goBack(final Activity activity) {
        // The back view is looked up in the given activity, but finish() closes this BaseActivity
        // instance.
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Like goBack, but the back view first starts the home screen and then finishes this activity.
     */
    public void openHomeActivity(final Activity activity) {
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,NFC_UIMHomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    @Override
    protected void loadData() {


    }


    @Override
    protected void initViews(Bundle savedInstanceState) {


    }


    @Override
    protected void initVariables() {


    }

    public void returnNFC_UIMHomeActivity(){
        // Shows the read-failure message, then replaces the current screen with the home screen.
        showToast("读卡失败，请重新操作 !");
        Intent intent = new Intent(this, NFC_UIMHomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a fresh map on each call, so callers can add their own fields; the merchant number
     * depends on the NetAddressURL.RELEASE flag.
     */
    public Map<String, String> getMap() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("terminalNo", "YOUR_TERMINAL_NO");

        if (NetAddressURL.RELEASE)
            data.put("merNo", "YOUR_RELEASE_MER_NO");
        else
            data.put("merNo", "YOUR_DEBUG_MER_NO");
        return data;
    }

    public Map<String, String> getMapTerminalNo() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("terminalNo", "YOUR_TERMINAL_NO");
        return data;
    }



    /**
     * 弹出等待对话框
     */
    Handler handler = new Handler() {
        // Any message shows the loading dialog; doRequestForOrder sends message 0 so the dialog
        // opens through the main thread's message queue.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog();
        }
    };


    /**
     * This and every write helper below call commit, which writes synchronously and blocks until
     * the file is saved.
     */
    protected void clearSpData() {
        writeSpData.clear();
        writeSpData.commit();
    }


    protected void SaveStringSpData(String key, String value) {
        writeSpData.putString(key, value);
        writeSpData.commit();
    }

    protected void SaveIntSpData(String key, int value) {
        writeSpData.putInt(key, value);
        writeSpData.commit();
    }


    /**
     * Puts all entries into the editor first and saves them with a single commit.
     */
    protected void SaveLotStringSpData(Map<String, String> mapStrArr) {
        for (Map.Entry<String, String> entry : mapStrArr.entrySet()) {
            writeSpData.putString(entry.getKey(), entry.getValue());
        }
        writeSpData.commit();
    }

    protected void SaveLotIntSpData(Map<String, Integer> intArr) {
        for (Map.Entry<String, Integer> entry : intArr.entrySet()) {
            writeSpData.putInt(entry.getKey(), entry.getValue());
        }
        writeSpData.commit();
    }

    /**
     * Returns null when the key is absent, while getIntSpData returns -1, so a missing int cannot
     * be told apart from a stored -1.
     */
    protected String getStringSpData(String key) {
        return readSpData.getString(key, null);
    }

    protected int getIntSpData(String key) {
        return readSpData.getInt(key, -1);
    }


    public void showToast(String content) {
        // The layout and text view are found by name through NFC_UIMUtils.getResourceID and built
        // only once. Later calls just replace the text, so the duration chosen on the first call
        // stays.
        if (toast == null) {
            View layout = getLayoutInflater().inflate(
                    NFC_UIMUtils.getResourceID(getApplicationContext(), this.getPackageName(), ConstantsInner.RES_TYPE_LAYOUT, "etc_sdk_w_feedback_toast_view"), null);
            toast_text = (TextView) layout
                    .findViewById(NFC_UIMUtils.getResourceID(getApplicationContext(), this.getPackageName(), ConstantsInner.RES_TYPE_ID, "yf_sdk_id_toast_text"));
            toast_text.setText(content);

            toast = new Toast(getApplicationContext());
            // A null message shows a fixed system-error text with the long duration. Text longer
            // than 10 characters after trimming also gets the long duration; shorter text gets the
            // short one.
            if (content == null) {
                toast_text.setText("系统异常，请稍后再试");
                toast.setDuration(Toast.LENGTH_LONG);
            } else {
                if (null != content && content.trim().length() > 10)
                    toast.setDuration(Toast.LENGTH_LONG);
                else
                    toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setView(layout);
            toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        } else {
            toast_text.setText(content);
        }

        toast.show();

    }

    /**
     * Inner class, so callbacks can close this activity's dialog and start screens from it.
     * Subclasses must supply onSuccess and onError; onErrorMsg does nothing unless overridden.
     */
    public abstract class AbstractRequestCallback implements
            RequestCallback {


        @Override
        public abstract void onSuccess(String result);

        @Override
        public abstract void onError(ResponseBean responseBean);

        @Override
        public void onErrorMsg(String errorCode, String msg) {

        }

        @Override
        public void onFail(String msg) {
            // On failure the dialog is closed and a non-cancelable alert is shown. Its button
            // disconnects the reader and returns to the home screen, passing the "phone" value
            // from the "sptest" preferences, or an empty string if it is missing.
            dissmissDialog();
            new AlertDialog.Builder(BaseActivity.this).setTitle("出错啦")
                    .setCancelable(false)
                    .setMessage(msg)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            disConnectDevice();
                            Intent intent = new Intent(BaseActivity.this, NFC_UIMHomeActivity.class);
                            SharedPreferences sharedPreferences = getSharedPreferences("sptest", Context.MODE_PRIVATE);
                            String mobile = sharedPreferences.getString("phone", "");
                            intent.putExtra("phone", mobile);
                            startActivity(intent);
                            BaseActivity.this.finish();
                        }
                    }).show();
        }
    }


    public void showDialog() {
        // Does nothing once the activity is finishing; an existing dialog is shown again instead
        // of creating a second one.
        if (!isFinishing()) {
            if (null == dialog) {
                dialog = ETCSDKUtils.createLoadingDialog(this);
                dialog.show();
            } else {
                dialog.show();
            }
        }
    }


    public void dissmissDialog() {
        // Calling this twice, or before any dialog exists, does nothing because the field is
        // cleared after dismissing.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;

        }
    }


    /**
     * 按保存的连接方式断开设备
     */
    public void disConnectDevice() {
        // The connection type is read from the "uim" preferences file, not "data", with 0 when
        // none was saved.
        SharedPreferences sp = getSharedPreferences("uim", MODE_PRIVATE);
        int deviceType = sp.getInt("types", 0);
        mETCReaderLib.DisConnect(deviceType);

    }


    /**
     * 网络是否正常
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager
                    .getAllNetworkInfo();

            // Returns true as soon as any listed network is CONNECTED; a missing manager or an
            // empty list gives false.
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * When isShowDialog is set, the dialog is requested through the handler before the call. If
     * invokeOrder throws, a still-pending dialog message is removed and a long network-error toast
     * is shown instead; failures reported later go to requestCallback.
     */
    public void doRequestForOrder(boolean isShowDialog, String tag, RequestCallback requestCallback){
        try {
            if(isShowDialog) {
                handler.sendEmptyMessage(0);
            }
            RemoteService.getInstance().invokeOrder(tag,BaseActivity.this, requestCallback);
        } catch (Exception e) {
            String message = "网络异常,请稍后重试";
            Log.e("TAG", "Exception" + e);
            if (isShowDialog)
                handler.removeMessages(0);
            Toast.makeText(BaseActivity.this, message, Toast.LENGTH_LONG).show();
        }
    }
    public String getDeviceId_2() {
        // Needs the phone-state permission; getDeviceId can return null on devices without
        // telephony.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId(); // 获取智能设备唯一编号
        return deviceId;
    }
}
