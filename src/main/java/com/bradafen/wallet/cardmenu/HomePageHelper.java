/*
 * Supports the personal tab. setMaskedName reads the logged-in user's mobile number and writes a
 * masked form or a placeholder. loadPageConfig asks the server which optional rows apply, stores
 * the answer in two CardMenuUtils flags and reports it to the caller. onMenuItemClick maps a
 * clicked row's view id to the screen or action it starts. Every outcome of the page-config
 * request reaches the callback, with false/false when it did not succeed.
 */
package com.bradafen.wallet.cardmenu;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.request.entity.UserPageConfigRequest;
import com.bradafen.wallet.response.entity.UserLoginResponce;
import com.bradafen.wallet.response.entity.UserPageConfigResponse;
import com.bradafen.wallet.ui.BusinessCenterActivity;
import com.bradafen.wallet.ui.FKAccountSafeActivity;
import com.bradafen.wallet.ui.FKAllMessageActivity;
import com.bradafen.wallet.ui.FKEtcBuyCardActivity;
import com.bradafen.wallet.ui.FKFukaBagActivity;
import com.bradafen.wallet.ui.FKMainActivity;
import com.bradafen.wallet.ui.FKMyActivity;
import com.bradafen.wallet.ui.FKMyJiangLiActivity;
import com.bradafen.wallet.ui.FKMyRecommendActivity;
import com.bradafen.wallet.ui.FKOtherBagActivity;
import com.bradafen.wallet.ui.FKPersonInfoActivity;
import com.bradafen.wallet.ui.FKSettingsActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bradafen.wallet.utils.ConfirmDialog;

/**
 * The "我的" tab (MyFragment): the user's masked phone number, the rows the page config turns on
 * (资金管理, 地推) and where each menu row leads.
 */
public class HomePageHelper {

    /**
     * Called once from whichever result branch of the request runs, with whether the 资金管理 and 地推
     * rows should show.
     */
    public interface PageConfigCallback {
        void onPageConfigLoaded(boolean showZijin, boolean showDitui);
    }

    /** Shows the logged-in phone number as 138****1111 ("未登录" without a user). */
    public static void setMaskedName(BaseActivity activity, TextView textView) {
        if (textView == null) {
            return;
        }
        // The user comes from the activity's login state; having no user and having an empty
        // number both show the placeholder.
        UserLoginResponce user = activity.getLoginUser();
        String phone = user == null ? null : user.getMobileNum();
        if (TextUtils.isEmpty(phone)) {
            textView.setText("未登录");
        } else if (phone.length() >= 11) {
            // Numbers of 11 or more characters keep the first 3 and everything from index 7, e.g.
            // 13812341111 becomes 138****1111. A 12-character value would keep 5 trailing
            // characters. Shorter values are shown unmasked.
            textView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            textView.setText(phone);
        }
    }

    /**
     * Asks UserPageConfig.Req which optional rows the user has: isFundManage "1" shows 资金管理,
     * isPushPerson "1" shows 地推. A failed request hides both.
     */
    public static void loadPageConfig(final BaseActivity activity, final PageConfigCallback callback) {
        // The request carries the device id and the logged-in phone, so the answer belongs to the
        // phone currently logged in.
        UserPageConfigRequest request = new UserPageConfigRequest(activity.getDeviceId_2(), "UserPageConfig.Req");
        request.setMobile(activity.getLoginPhoneNumbers());
        activity.BaseRequest(activity.gson.toJson(request), new ActivityResultView(activity) {
            @Override
            public void setOKData(String data) {
                // Every branch dismisses the progress dialog before calling back.
                activity.baseDissmissDialog();
                UserPageConfigResponse response = activity.gson.fromJson(data, UserPageConfigResponse.class);
                // Only the exact string "1" turns a row on. "0", null, other text or a null parsed
                // response all give false.
                boolean zijin = response != null && "1".equals(response.getIsFundManage());
                boolean ditui = response != null && "1".equals(response.getIsPushPerson());
                // The static flags are written only here, on success. The failure branches do not
                // reset them, so a value from an earlier answer survives a later failed request.
                CardMenuUtils.fundManageEnabled = zijin;
                CardMenuUtils.pushPersonEnabled = ditui;
                callback.onPageConfigLoaded(zijin, ditui);
            }

            @Override
            public void setErrorData(String errorDesc, String errorCode) {
                activity.baseDissmissDialog();
                callback.onPageConfigLoaded(false, false);
            }

            @Override
            public void setConnectDesc(String desc) {
                activity.baseDissmissDialog();
                callback.onPageConfigLoaded(false, false);
            }

            @Override
            public void setNoData(String desc) {
                activity.baseDissmissDialog();
                callback.onPageConfigLoaded(false, false);
            }
        });
    }

    /** Opens the screen of a menu row of f_wallet_myperson_layout. */
    public static void onMenuItemClick(FKMainActivity activity, int viewId) {
        switch (viewId) {
            case R.id.my_person_info_layout:
                activity.openActivity(FKPersonInfoActivity.class);
                break;
            case R.id.my_yue_layout: // 余额充值
                // 余额充值 and the order row go to FKMainActivity.runSecureAction with codes 4 and 5
                // instead of opening a screen directly.
                activity.runSecureAction(4);
                break;
            case R.id.my_jiangli_layout:
                activity.openActivity(FKMyJiangLiActivity.class);
                break;
            case R.id.my_bank_layout:
                // As with function 3 in ApplyNavigator, the bank cards open only once
                // ConfirmDialog calls onConfirm.
                new ConfirmDialog(activity, true).verify(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        FukaManager.openBankCards(activity);
                    }
                });
                break;
            case R.id.my_order_layout:
                activity.runSecureAction(5);
                break;
            case R.id.my_fuka_bag_layout:
                activity.openActivity(FKFukaBagActivity.class);
                break;
            case R.id.my_other_bag_layout:
                activity.openActivity(FKOtherBagActivity.class);
                break;
            case R.id.my_message_layout:
                activity.openActivity(FKAllMessageActivity.class);
                break;
            case R.id.my_recommend_layout:
                activity.openActivity(FKMyRecommendActivity.class);
                break;
            case R.id.my_safe_layout:
                activity.openActivity(FKAccountSafeActivity.class);
                break;
            case R.id.my_settings_layout:
                activity.openActivity(FKSettingsActivity.class);
                break;
            case R.id.my_about_layout:
                activity.openActivity(FKMyActivity.class);
                break;
            case R.id.ditui_layout:
                // 地推 starts with a plain Intent and no extras.
                activity.startActivity(new Intent(activity, BusinessCenterActivity.class));
                break;
            case R.id.zijin_layout: {
                // 资金管理 opens the web screen with loadFlags 3 and the login phone as a query
                // parameter, e.g. MONEY_MANAGE?loginPhone=12345678901. Sharing is off.
                Intent intent = new Intent(activity, FKEtcBuyCardActivity.class);
                intent.putExtra("loadFlags", 3);
                intent.putExtra("url", AppConfig.MONEY_MANAGE + "?loginPhone=" + activity.getLoginPhoneNumbers());
                intent.putExtra("memberId", activity.getLoginUserIds());
                intent.putExtra("isShare", false);
                intent.putExtra("title", "资金管理");
                activity.startActivity(intent);
                break;
            }
            default:
                // View ids not listed above are ignored.
                break;
        }
    }
}
