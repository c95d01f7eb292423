package com.bradafen.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;

import com.bradafen.common.net.NetAddressURL;
import com.bradafen.wallet.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.passguard.PassGuardEdit;

/**
 * Sets up the PassGuard password fields of a screen (BaseActivity.passGuardEridUtils): keyboard
 * options, public key and cipher key, and re-keys the registered fields every 20 minutes. The
 * cipher key is the keyboard key stored in SharedPrefs ("keys"/"key"), or the device id given to
 * init when none is stored or the caller asks for the fixed key.
 */
public class PassGuardHelper {

    private static final long KEY_TIMEOUT = 20 * 60 * 1000;

    private final BaseActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PassGuardEdit> edits = new ArrayList<PassGuardEdit>();
    private String deviceKey;

    private final Runnable rekey = new Runnable() {
        @Override
        public void run() {
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed())) {
                edits.clear();
                return;
            }
            for (PassGuardEdit edit : edits) {
                edit.setCipherKey(getKey());
                edit.clear();
            }
            handler.postDelayed(this, KEY_TIMEOUT);
        }
    };

    public PassGuardHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void init(String deviceId) {
        this.deviceKey = deviceId;
    }

    public void setPassGuardKeyBoard(PassGuardEdit edit, int maxLength, boolean isNumkeyBoard) {
        edit.setMaxLength(maxLength);
        edit.setEncrypt(true);
        edit.setButtonPressAnim(true);
        edit.setWatchOutside(true);
        edit.setLongClickable(false);
        edit.setInputType(isNumkeyBoard
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit.setPublicKey(NetAddressURL.PSG_PUBLIC_KEY);
        edit.setCipherKey(getKey());
        edit.initPassGuardKeyBoard();
    }

    /** Registers the fields to re-key (and clear) every 20 minutes; replaces earlier ones. */
    public void resigerInvalidTimeHander(PassGuardEdit... passEdits) {
        handler.removeCallbacks(rekey);
        edits.clear();
        edits.addAll(Arrays.asList(passEdits));
        handler.postDelayed(rekey, KEY_TIMEOUT);
    }

    /** Stops the re-keying and drops the fields; the screen calls it from onDestroy. */
    public void release() {
        handler.removeCallbacks(rekey);
        edits.clear();
    }

    public String getKey() {
        SharedPreferences sp = activity.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String key = sp.getString("key", null);
        return key != null ? key : deviceKey;
    }

    /** Password strength from PassGuardEdit.getPassLevel()[0]: kinds of characters, 0..3. */
    public int getPasswordLevel(int passLevel) {
        return convertPassLevel(passLevel);
    }

    public static int convertPassLevel(int passLevel) {
        return Math.max(0, Math.min(3, passLevel));
    }

    public static int parseLevel(int passLevel) {
        return convertPassLevel(passLevel);
    }
}
