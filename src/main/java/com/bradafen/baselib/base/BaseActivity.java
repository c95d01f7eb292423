/*
 * Base screen that sets up shared helpers in onCreate (request manager, toast helper, Gson,
 * registration with ActivityManager) and releases them in onDestroy and onPause. Subclasses show
 * the single loading dialog and start requests through BaseRequest, and the ActivityResultCallback
 * they pass dismisses that same dialog on every outcome. A device id is built once, cached in the
 * "androidid" preferences and sent with the keyboard-key request. ResigerInvalidTimeHander stores
 * PassGuard edits and starts updateThread, which calls getKeyBoard every numTimeout ms; a
 * successful reply is saved in the "keys" preferences and applied to each stored edit, and
 * setPassGuardKeyBoard can read that saved key when an edit is first configured.
 */
package com.bradafen.baselib.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Window;

import cn.passguard.PassGuardEdit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.entity.KeyBoardKeyResponce;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.baselib.util.ActivityManager;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.util.JsonRequestManager;
import com.bradafen.baselib.util.LoadingDialogUtils;
import com.bradafen.baselib.util.ToastValidator;
import com.bradafen.baselib.task.AsyncRequestTask;
import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.net.RequestCallback;
import com.bradafen.common.net.RequestManager;

import java.util.ArrayList;
import java.util.UUID;

/**
 * @ClassName: BaseActivity
 * @PackagePath: com.bradafen.baselib.base
 */

public class BaseActivity extends Activity {

    /**
     * Built in onCreate by getGsonInstance; getKeyBoard uses it both to serialize the request and
     * to parse the reply, so it must not run before onCreate.
     */
    public Gson gson;//Gson
    protected RequestManager requestManager = null;
    public ToastValidator toastUtils;

    /**
     * Non-null means a loading dialog is showing; baseShowDialog only creates one while this is
     * null, so repeated calls never stack dialogs.
     */
    private Dialog dialog;

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, so the key is refetched every 20 minutes.
     */
    private long numTimeout = 20*60*1000;
    /**
     * Edits re-keyed after each successful fetch; ResigerInvalidTimeHander replaces the whole
     * list.
     */
    private ArrayList<PassGuardEdit> arrayList = new ArrayList<PassGuardEdit>();

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * updateThread runs on the main thread.
     */
    Handler handler = new Handler();
    // Periodically refreshes the keyboard key and re-keys the registered edits
    Runnable updateThread = new Runnable() {

        @Override
        public void run() {
            // getKeyBoard only starts an async fetch; the edits are re-keyed once the new key is
            // saved.
            getKeyBoard();
            // Reposting itself keeps the loop going; it stops only when onDestroy or
            // ResigerInvalidTimeHander removes the pending callback.
            handler.postDelayed(updateThread, numTimeout);
        }
    };

    /**
     * Whether the keyboard key was fetched
     */
    public boolean isSucs = false;


    /**
     * DissmissDialog
     */
    public void baseDissmissDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isValidContext()) {
                // Clearing the field lets the next baseShowDialog create a new dialog. When the
                // activity is finishing, the dialog is left referenced and onDestroy dismisses it
                // instead.
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        } else {
            if (isValidContext()) {
                if (dialog != null && !isFinishing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        }

    }

    /**
     * isDestroyed exists only from API 17, so the SDK check guards the call and the annotation
     * silences the lint warning.
     */
    @SuppressLint("NewApi")
    private boolean isValidContext() {
        boolean valid = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed() || isFinishing()) {
                AppLogger.info("TAG", "Activity is invalid. isDestoryed-->" + isDestroyed() + " isFinishing-->" + isFinishing());
                valid = false;
            }
        } else {
            if (isFinishing()) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * ShowDialog
     */
    public void baseShowDialog() {
        // A finishing activity gets no dialog, since showing one on a closing window can throw.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = LoadingDialogUtils.createLoadingDialog(this);
                dialog.show();
            }
        }
    }

    /**
     * Request
     * @param jsonBody
     * @param mCallback
     */
    public void BaseRequest(String jsonBody, ActivityResultCallback mCallback) {
        // Shown before the task starts; each ActivityResultCallback outcome dismisses it.
        baseShowDialog();
        new AsyncRequestTask(mCallback).execute(jsonBody);
    }

    /**
     * http request
     * @param httpUrl
     * @param requestCallback
     */
    public void doRequest(String httpUrl, RequestCallback requestCallback) {
        try {

            // Only exceptions thrown while sending end up here as a toast; failures reported later
            // go to requestCallback.
            JsonRequestManager.getInstance().sendRequest(httpUrl, this, requestCallback);

        } catch (Exception e) {
            showToast("网络异常,请稍后重试");
        }
    }


    /**
     * gson
     * @return
     */
    public Gson getGsonInstance() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        gson = builder.create();
        return gson;
    }

    /**
     * imeiID
     * @return
     */
    public String getIMEIString() {
        // Reading the device id needs the phone-state permission; without it the platform throws a
        // SecurityException.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        return tm.getDeviceId();
    }

    /**
     * Returns the value cached under "android" when it is non-empty; otherwise builds
     * "deviceId|simSerial|androidId|uuid", caches it and returns it. Because each part is built as
     * "" + value, a null result becomes the text "null", so the emptiness checks skip a part only
     * when the call returns an empty string.
     */
    public String getDeviceId_2() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(getAndroidId("android"))) {
            builder.append(getAndroidId("android"));
        } else {
            // 设备id
            TelephonyManager TelephonyMgr = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            String szDevIDShort = "" + TelephonyMgr.getDeviceId();
            if (!TextUtils.isEmpty(szDevIDShort)) {
                builder.append(szDevIDShort);
            }
            String szSN = "" + TelephonyMgr.getSimSerialNumber();
            if (!TextUtils.isEmpty(szSN)) {
                builder.append("|" + szSN);
            }
            String m_szAndroidID = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(m_szAndroidID)) {
                builder.append("|" + m_szAndroidID);
            }
            // Most significant bits come from the Android id hash; least significant bits put the
            // device-id hash in the upper 32 bits and OR in the SIM-serial hash.
            UUID deviceUuid = new UUID(m_szAndroidID.hashCode(), ((long) szDevIDShort.hashCode() << 32) | szSN.hashCode());
            // UUID.toString is never empty, so this path always caches the result and later calls
            // return it from preferences.
            if (!TextUtils.isEmpty(deviceUuid.toString())) {
                builder.append("|" + deviceUuid);
                saveAndroidId("android", builder.toString());
            }
        }
        return builder.toString();
    }

    // The purchase screens ask for the same request device id under these names.
    public String getDeviceIdValue() {
        return getDeviceId_2();
    }

    public String getDeviceIdForRequest() {
        return getDeviceId_2();
    }

    public String getClientDeviceId() {
        return getDeviceId_2();
    }

    public String getRequestDeviceId() {
        return getDeviceId_2();
    }

    public String getLocalDeviceId() {
        return getDeviceId_2();
    }

    public String getDeviceIdString() {
        return getDeviceId_2();
    }

    public String getDeviceIdentifier() {
        return getDeviceId_2();
    }

    /**
     * commit writes synchronously, so the next getAndroidId in the same process already sees the
     * value.
     */
    public void saveAndroidId(String key, String value) {
        SharedPreferences sp = getSharedPreferences("androidid", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getAndroidId(String key) {
        SharedPreferences sp = getSharedPreferences("androidid", MODE_PRIVATE);
        // Missing keys yield "", which getDeviceId_2 treats as not yet cached.
        return sp.getString(key, "");
    }

    /**
     * Same UUID recipe as getDeviceId_2, but computed fresh on every call and never cached.
     */
    public String getMyUUID() {
        TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice, tmSerial, androidId;
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }


    /**
     * Display prompt message
     * @param msg
     */
    public void showToast(String msg) {
        // toastUtils is created in onCreate; messages requested before then are dropped silently.
        if (toastUtils != null) {
			toastUtils.showToast(msg);
		}
    }


    public void showToast(String msg, int time) {
        if (toastUtils != null) {
			toastUtils.showToast(msg, time);
		}
    }

    public void cancelToast() {
        if (toastUtils != null) {
			toastUtils.cancelToast();
		}
    }

    /**
     * Internet connection
     * @return
     */
    public boolean isConnectNet() {
        // Shows the offline toast itself, so callers can simply stop when this returns false.
        if (isNetworkConnected(this)) {
			return true;
		} else {
            showToast("网络异常,请稍后再试");
            return false;
        }
    }

    /**
     * Remove this activity from the activity stack
     */
    public void mfinish() {

        // finish() is not called here; any closing of the screen is left to
        // ActivityManager.removeActivity.
        ActivityManager.removeActivity(this);
    }

    /**
     * OnCreate
     * @param paramBundle
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        // Must come before setContentView, which subclasses such as FCErrorDialogActivity call
        // after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        requestManager = new RequestManager();
        toastUtils = new ToastValidator(this);
        ActivityManager.addActivity(this);
        gson = getGsonInstance();
        AppLogger.info("启动了");
    }


    /**
     * OnDestroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and the refresh loop is stopped so nothing posts work to
        // a destroyed activity. The dialog is dismissed directly because baseDissmissDialog skips
        // a finishing activity.
        if (requestManager != null) {
			requestManager.cancelRequest();
		}
        handler.removeCallbacks(updateThread);
        cancelToast();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * onPause
     */
    @Override
    protected void onPause() {
        // Requests made through requestManager are cancelled on every pause, not just on destroy.
        if (requestManager != null) {
			requestManager.cancelRequest();
		}
        super.onPause();
    }

    /**
     * OpenActivity
     * @param s
     */
    public void openActivity(Class<?> s) {
        // Both shorter overloads pass null for the missing Bundle and Uri.
        openActivity(s, null, null);
    }

    public void openActivity(Class<?> s, Bundle bd) {
        openActivity(s, bd, null);
    }

    public void openActivity(Class<?> s, Bundle bd, Uri uri) {
        Intent intent = new Intent(this, s);
        if (bd != null) {
            // Extras are merged into the intent's top level, whereas the action-based overload
            // nests the whole Bundle under the "bundle" key, so receivers must read them
            // differently.
            intent.putExtras(bd);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        startActivity(intent);
    }

    public void openActivity(String action, Bundle bd, Uri uri) {
        // An implicit intent by action; startActivity throws ActivityNotFoundException when no
        // activity matches.
        Intent intent = new Intent(action);
        if (bd != null) {
			intent.putExtra("bundle", bd);
		}
        if (uri != null) {
			intent.setData(uri);
		}
        startActivity(intent);
    }


    /**
     * False for a null context or when there is no active, connected (or connecting) network.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when the device has no default network.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }


    /**
     * Set up the PassGuard keyboard
     * @param e
     * @param len
     * @param responseKey
     */
    public void setPassGuardKeyBoard(PassGuardEdit e, int len, boolean responseKey) {
        e.setMaxLength(len);
        e.setEncrypt(true); // Is it encrypted?
        e.setButtonPressAnim(true);
        e.setWatchOutside(true); // Open the hot zone frame to prevent blocking, boolean
        // Is a hot zone frame monitoring, if set to true, when leaving the input area, you
        // Unfolding keyboard is very useful, default false
        e.setLongClickable(false);
        // The multi-line flag is added to plain text input.
        e.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        e.setPublicKey(NetAddressURL.PSG_PUBLIC_KEY);
        // With responseKey, the saved key from getKey is used, which is null until a fetch has
        // succeeded; otherwise a fixed key string is set.
        if (responseKey) {
            e.setCipherKey(getKey());
        } else {
            e.setCipherKey("<PASSGUARD_CIPHER_KEY>");
        }

        // Must first initialize the keyboard
        e.initPassGuardKeyBoard();
    }

    /**
     * Save the keyboard cipher key
     * @param keyCipher
     */
    public void saveKey(String keyCipher) {
        // One "key" entry, overwritten by every successful fetch.
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key", keyCipher);
        editor.commit();
    }


    public String getKey() {
        SharedPreferences sp = getSharedPreferences("keys", MODE_PRIVATE);
        // Null when no key has been saved yet.
        return sp.getString("key", null);
    }

    public void updatePgdkey(PassGuardEdit edit) {
        edit.setCipherKey(getKey());
        // Cleared after re-keying so any text entered under the old key is discarded.
        edit.clear();
    }

    /**
     * Replaces the tracked edits and runs updateThread at once. Any pending run is removed first,
     * so only one refresh loop is active.
     */
    public void ResigerInvalidTimeHander(PassGuardEdit... edits) {
        // A new list replaces the old one, so earlier edits stop being updated; with no edits the
        // loop still runs and only refreshes the saved key.
        arrayList = new ArrayList<PassGuardEdit>();
        for (int i = 0; i < edits.length; i++) {
            arrayList.add(edits[i]);
        }
        handler.removeCallbacks(updateThread);
        // post queues the first run on the handler instead of running it inline.
        handler.post(updateThread);
    }

    public void getKeyBoard() {
        // The body carries the cached device id and the message name, serialized with gson.
        RequestBaseEntity baseReq = new RequestBaseEntity(getDeviceId_2(), "GetKeyBoardKey.Req");
        new AsyncRequestTask(new ActivityResultCallback(BaseActivity.this) {
            @Override

            public void setConnectDesc(String desc) {
                // None of these overrides call super, so this background fetch never dismisses the
                // loading dialog, shows a toast or opens the error screen.
                isSucs = false;
            }

            @Override

            public void setErrorData(String data, String code) {
                AppLogger.info("TAG", "getKeyBoard--->" + data + code);
                // Only code 5011020 clears isSucs; other error codes leave the previous value.
                if (code.equals("5011020")) {
                    isSucs = false;
                }

            }

            @Override

            public void setNoData(String message) {
                isSucs = false;
            }

            @Override

            public void setOKData(String data) {
                AppLogger.info("TAG", "getKeyBoard--->OK");
                KeyBoardKeyResponce keyResp = gson.fromJson(data, KeyBoardKeyResponce.class);
                // An empty MsgExt leaves the saved key, the edits and isSucs unchanged.
                if (!TextUtils.isEmpty(keyResp.getMsgExt())) {
                    isSucs = true;
                    saveKey(keyResp.getMsgExt());
                    for (int i = 0; i < arrayList.size(); i++) {
                        updatePgdkey(arrayList.get(i));
                    }
                }
            }
        }).execute(gson.toJson(baseReq));
    }


    public String getMacString() {
        WifiManager wifiMan = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        return wifiInf.getMacAddress();
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }


}
