/*
 * Supplies the fixed menu entries for the home, e-card, purchase and card management grids, each a
 * label paired with a drawable, and starts the purchase flow with the logged-in user's details.
 * Each list getter builds a new ArrayList on every call, so a caller may change the returned list
 * without affecting later calls.
 */
package com.bradafen.wallet.cardmenu;

import com.android.yufuec.R;
import com.bradafen.purchase.launch.PurchaseLauncher;
import com.bradafen.purchase.launch.PurchaseUserInfo;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.utils.SharedPrefsUtil;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;

public class HomeMenus {

    public static ArrayList<HomeEntity> getHomeItems(){
        ArrayList<HomeEntity> list = new ArrayList<>();
        list.add(new HomeEntity("余额查询", R.drawable.icon_yuechaxun));
        list.add(new HomeEntity("绑定福卡", R.drawable.icon_bangdingfuka));
        list.add(new HomeEntity("福卡管理", R.drawable.icon_fukaguanli));
        list.add(new HomeEntity("周边商户", R.drawable.icon_zhoubianshanghu));
        list.add(new HomeEntity("商户查询", R.drawable.icon_shanghuchaxun));
        list.add(new HomeEntity("营业网点", R.drawable.icon_yingyewangdian));
        list.add(new HomeEntity("福卡实名", R.drawable.fuka_shiming));
        return list;
    }

    public static ArrayList<HomeEntity> getEcardItems(){
        ArrayList<HomeEntity> list = new ArrayList<>();
        list.add(new HomeEntity("电子卡购卡", R.drawable.dianzikagouka));
        list.add(new HomeEntity("订单管理", R.drawable.dianzikaddgl));
        return list;
    }

    public static ArrayList<HomeEntity> getPurchaseItems(){
        ArrayList<HomeEntity> list = new ArrayList<>();
        list.add(new HomeEntity("购买福卡", R.drawable.icon_company));
        list.add(new HomeEntity("订单管理", R.drawable.ddgl));
        return list;
    }

    public static void startPurchaseFlow(BaseActivity activity, int type) {
        // Gathers the phone number, user id, cert and pay status, the second element of the stored
        // login state and the client id into a PurchaseUserInfo for PurchaseLauncher. That second
        // element is cast to boolean, so it must hold a Boolean.
        PurchaseUserInfo purchaseParam = new PurchaseUserInfo(
                activity.getLoginPhoneNumbers(),
                activity.getLoginUserIds(),
                activity.getCertStatus(),
                activity.getPayStatus(),
                (boolean) SharedPrefsUtil.getLoginState(activity)[1],
                activity.getClientid());
        // The private key is read from shared preferences under "private_key", with "pky" as the
        // fallback value.
        purchaseParam.setPrivateKey(SharedPrefsUtil.getString2(activity, "private_key", "pky"));

        // Only types 0 and 3 reach the launcher as given; any other value starts it as type 0, so
        // for example type 1 behaves exactly like 0.
        switch (type) {
            case 0:
                PurchaseLauncher.start(activity, type, purchaseParam);
                break;
            case 3:
                PurchaseLauncher.start(activity, 3, purchaseParam);
                break;
            default:
                PurchaseLauncher.start(activity, 0, purchaseParam);
                break;
        }
    }

    public static ArrayList<HomeEntity> getCardManageItems(){
        ArrayList<HomeEntity> list = new ArrayList<>();
        list.add(new HomeEntity("卡管理", R.drawable.dianzikaguanli));
        list.add(new HomeEntity("卡赠予", R.drawable.dianzikazengyu));
        list.add(new HomeEntity("赠予记录", R.drawable.zengyujilu));
        list.add(new HomeEntity("E码兑换", R.drawable.icon_emaduihuan));

        return list;
    }
}
