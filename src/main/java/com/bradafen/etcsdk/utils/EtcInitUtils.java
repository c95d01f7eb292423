/*
 * Lets a host app open the ETC home screen: openEtc checks the required arguments and either
 * reports an error by broadcast or starts EtcHomeMainActivity in the given package with the
 * caller's details as extras.
 */
package com.bradafen.etcsdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class EtcInitUtils {

    /**
     * 发广播
     * @param context
     * @param content
     */
    private static void doOperation(Context context, String... content) {
        // Sends the strings as a String[] extra "resultCode" on a broadcast, e.g. {"3", message}.
        Intent intent = new Intent("com.bratenix.payplatform.etc.receiver");
        intent.putExtra("resultCode", content);
        context.sendBroadcast(intent);
    }

    /**
     * 跳转etc
     * @param packageTtile
     * @param context
     * @param phone 手机号码（必传）
     * @param platformCode 平台号（选传）
     * @param mechantUserid 用户ID（必传）
     */
    public static void openEtc(String packageTtile, Context context, String phone, String platformCode, String mechantUserid) {
        //手机号不能为空
        if (TextUtils.isEmpty(phone)) {
            // A missing phone or user id sends code "3" and returns; platformCode is passed on
            // without any check.
            doOperation(context, "3", "手机号必传");
            return;
        }

        //用户id不能为空
        if (TextUtils.isEmpty(mechantUserid)) {
            doOperation(context, "3", "用户id必传");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The component is explicit, so the package packageTtile must contain this activity class.
        ComponentName componentName = new ComponentName(packageTtile, "com.bradafen.etcsdk.activity.EtcHomeMainActivity");
        intent.setComponent(componentName);
        intent.putExtra("phone", phone);
        intent.putExtra("platFromCode", platformCode);
        intent.putExtra("mechantUserid", mechantUserid);
        context.startActivity(intent);
    }
}
