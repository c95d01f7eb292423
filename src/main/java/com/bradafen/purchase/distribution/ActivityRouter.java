/*
 * Entry router for the purchase module: navigate stores the caller's session data in global static
 * config and then starts the screen that matches an entry type.
 */
package com.bradafen.purchase.distribution;

import android.content.Context;
import android.content.Intent;

import com.bradafen.baselib.util.AppConfig;
import com.bradafen.common.encrypt.WalletEncryptUtils;
import com.bradafen.purchase.activity.EnterprisePreOrderTwoActivity;
import com.bradafen.purchase.activity.FKChoseCardActivity;
import com.bradafen.purchase.util.PurchaseConfig;

/**
 * 具体类型对应入口界面
 */

public class ActivityRouter {

    private static ActivityRouter instance;

    public static void startChoseCardActivity(Context context) {

        Intent intent = new Intent(context, FKChoseCardActivity.class);
        context.startActivity(intent);
    }

    public static ActivityRouter navigate(Context context, int entLoginResult, DistributionInfo info) {
        // The single instance is created on the first call and returned on every call; it holds no
        // state of its own.
        if (instance == null) {
            instance = new ActivityRouter();
        }
        // info must not be null. The session is applied before navigation so the static values and
        // sign key are already set when the target screen starts.
        applySession(info);
        navigateByType(context, entLoginResult);
        return instance;
    }

    // 保存用户状态并设置签名密钥
    private static void applySession(DistributionInfo info) {
        AppConfig.userName = info.getCertStatus();
        AppConfig.phoneNumber = info.getPayStatus();
        AppConfig.walletAddress = info.getPhone();
        AppConfig.userAvatar = info.getUserId();
        AppConfig.loggedIn = info.isLoginStatus();
        PurchaseConfig.pushToken = info.getClientId();
        WalletEncryptUtils.setSignKey(info.getSignKey());
    }

    private static void navigateByType(Context context, int entLoginResult) {
        Intent intent;
        // Type 0 opens the enterprise pre-order screen and type 3 the card chooser; any other
        // value starts nothing.
        switch (entLoginResult) {
            case 0://企业购卡订单
                intent = new Intent(context, EnterprisePreOrderTwoActivity.class);
                context.startActivity(intent);
                break;
            case 3://福卡
                startChoseCardActivity(context);
                break;
            default:
                break;
        }
    }
}
