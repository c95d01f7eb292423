package com.bradafen.purchase.launch;

import android.content.Context;

import com.bradafen.purchase.distribution.ActivityRouter;
import com.bradafen.purchase.distribution.DistributionInfo;

/**
 * Entry point of the purchase module for the wallet: hands the user's state to ActivityRouter
 * and opens the screen for the given type (0 = 企业购卡订单, 3 = 福卡; see ActivityRouter).
 */
public class PurchaseLauncher {

    public static void start(Context context, int type, PurchaseUserInfo userInfo) {
        DistributionInfo info = new DistributionInfo(userInfo.getPhone(), userInfo.getUserId(),
                userInfo.getCertStatus(), userInfo.getPayStatus(), userInfo.isLoginStatus(),
                userInfo.getClientId());
        info.setSignKey(userInfo.getPrivateKey());
        ActivityRouter.navigate(context, type, info);
    }
}
