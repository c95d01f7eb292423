/*
 * Builds the nine-cell home menu grid, routes taps on it, and applies stored certification and
 * payment state to the account header views. getList supplies seven fixed entries at positions 0
 * to 6, and loadHomeEntries fills positions 7 and 8 from the server's page configuration. The
 * result is recorded in the static pushPersonEnabled and fundManageEnabled flags, which
 * onCardMenuClick reads for positions 7 and 8. Until a load finishes, both flags are false and
 * taps there do nothing. The header helpers parse the strings that BaseActivity.getPayStatusInfo
 * stores in shared preferences.
 */
package com.bradafen.wallet.cardmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yufuec.R;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.CardCouponsActivity;
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.request.entity.UserPageConfigRequest;
import com.bradafen.wallet.response.entity.UserPageConfigResponse;
import com.bradafen.wallet.ui.BusinessCenterActivity;
import com.bradafen.wallet.ui.FKBankActivity;
import com.bradafen.wallet.ui.FKEtcBuyCardActivity;
import com.bradafen.wallet.utils.AppConfig;
import com.bratenix.platform.merchant.entity.HomeEntity;

import java.util.ArrayList;

/**
 * Home page menu entries: certification state, entry loading and menu navigation.
 */
public class CardMenuUtils {

    /**
     * Both start false, are set only by loadHomeEntries, and are cleared on every failure path.
     */
    public static boolean pushPersonEnabled = false;
    public static boolean fundManageEnabled = false;

    public interface EntriesCallback {
        void onEntriesLoaded(ArrayList<HomeEntity> entries);
    }

    public interface PaymentEnabledCallback {
        void onPaymentEnabled();
    }

    public static void applyCertStatus(BaseActivity activity, RelativeLayout certNameLayout,
                                       ImageView certImageView, TextView certTextView) {
        // An empty stored status leaves the views untouched; otherwise it must parse as an
        // integer. Values up to 1, including -1, show the not-certified state and hide the layout;
        // 2 and above show the certified state and make the text unclickable.
        if (!TextUtils.isEmpty(activity.getCertStatus())) {
            int status = Integer.parseInt(activity.getCertStatus());
            if (status <= 1) {
                certTextView.setText("未实名");
                certImageView.setImageResource(R.drawable.weishiming);
                certNameLayout.setVisibility(View.GONE);
            } else if (status >= 2) {
                certTextView.setText("已实名");
                certImageView.setImageResource(R.drawable.shimingrenzheng);
                certTextView.setClickable(false);
            }
        }
    }

    public static void applyAccountState(BaseActivity activity, RelativeLayout certNameLayout,
                                          ImageView certImageView, TextView certTextView,
                                          TextView phoneTextView, PaymentEnabledCallback paymentCallback) {
        // Unlike applyCertStatus, there is no empty check here: with a stored login user, both
        // stored statuses must be integer strings or parseInt throws.
        if (activity.getLoginUser() != null) {
            phoneTextView.setText(activity.getLoginPhoneNumbers());

            int status = Integer.parseInt(activity.getCertStatus());
            // -1 hides the layout and clears the label rather than showing the not-certified
            // state.
            if (status == -1) {
                certNameLayout.setVisibility(View.GONE);
                certTextView.setText("");
            } else if (status <= 1) {
                certTextView.setText("未实名");
                certImageView.setImageResource(R.drawable.weishiming);
                certNameLayout.setVisibility(View.GONE);
            } else if (status >= 2) {
                certTextView.setText("已实名");
                certImageView.setImageResource(R.drawable.shimingrenzheng);
                certTextView.setClickable(false);
            }

            int payStatus = Integer.parseInt(activity.getPayStatus());
            // The pay check runs last and decides the layout's visibility, overriding what the
            // certification branch set. Example: cert 0 and pay 1 shows 未实名 with its icon, calls
            // onPaymentEnabled and leaves the layout visible; cert 2 and pay 0 shows 已实名 but hides
            // the layout.
            if (payStatus >= 1) {
                paymentCallback.onPaymentEnabled();
                certNameLayout.setVisibility(View.VISIBLE);
            } else {
                certNameLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a login user, the layout is hidden and the generic label is shown;
            // paymentCallback is not called.
            certNameLayout.setVisibility(View.GONE);
            certTextView.setText("实名认证");
            certImageView.setImageResource(R.drawable.shimingrenzheng);
        }
    }

    public static void loadHomeEntries(final BaseActivity activity, final EntriesCallback callback) {
        // Sent through BaseRequest, so the loading dialog goes up before the request is executed.
        UserPageConfigRequest request = new UserPageConfigRequest(activity.getDeviceId_2(),
                "UserPageConfig.Req");
        request.setMobile(activity.getLoginPhoneNumbers());

        ActivityResultView resultView = new ActivityResultView(activity) {
            @Override
            public void setErrorData(String errorCode, String respInfo) {
                activity.baseDissmissDialog();
                Log.e("TAG", "errorStr:" + errorCode);
                // On failure the grid still gets nine cells, with two blank slots.
                // fundManageEnabled and pushPersonEnabled are both cleared.
                ArrayList<HomeEntity> entries = getList();
                entries.add(new HomeEntity("", 0));
                entries.add(new HomeEntity("", 0));
                fundManageEnabled = false;
                pushPersonEnabled = false;
                callback.onEntriesLoaded(entries);
            }

            // A connection failure gives the same nine-cell fallback as setErrorData.
            @Override
            public void setConnectDesc(String desc) {
                super.setConnectDesc(desc);
                Log.e("TAG", "conDesc:" + desc);
                ArrayList<HomeEntity> entries = getList();
                entries.add(new HomeEntity("", 0));
                entries.add(new HomeEntity("", 0));
                fundManageEnabled = false;
                pushPersonEnabled = false;
                callback.onEntriesLoaded(entries);
            }

            // An empty response also gives the nine-cell fallback and clears both flags.
            @Override
            public void setNoData(String errorCode) {
                super.setNoData(errorCode);
                Log.e("TAG", "noStr:" + errorCode);
                ArrayList<HomeEntity> entries = getList();
                entries.add(new HomeEntity("", 0));
                entries.add(new HomeEntity("", 0));
                fundManageEnabled = false;
                pushPersonEnabled = false;
                callback.onEntriesLoaded(entries);
            }

            @Override
            public void setOKData(String data) {
                super.setOKData(data);
                Log.e("TAG", "okStr:" + data);
                UserPageConfigResponse pageResponse =
                        activity.gson.fromJson(data, UserPageConfigResponse.class);

                ArrayList<HomeEntity> entries = getList();
                // Slots 7 and 8 are filled to match onCardMenuClick. Push and fund give 地推 then
                // 资金管理; push only gives 地推 then a blank; fund only gives 资金管理 then a blank;
                // neither gives two blanks. Every branch yields nine entries.
                if (pageResponse.getIsPushPerson().equals("1")) {
                    entries.add(new HomeEntity("地推", R.drawable.control_cap));
                    pushPersonEnabled = true;
                    if (pageResponse.getIsFundManage().equals("1")) {
                        entries.add(new HomeEntity("资金管理", R.drawable.zijin));
                        fundManageEnabled = true;
                    } else {
                        entries.add(new HomeEntity("", 0));
                        fundManageEnabled = false;
                    }
                } else {
                    pushPersonEnabled = false;
                    if (pageResponse.getIsFundManage().equals("1")) {
                        entries.add(new HomeEntity("资金管理", R.drawable.zijin));
                        fundManageEnabled = true;
                    } else {
                        entries.add(new HomeEntity("", 0));
                        fundManageEnabled = false;
                    }
                    entries.add(new HomeEntity("", 0));
                }
                callback.onEntriesLoaded(entries);
            }
        };

        activity.BaseRequest(activity.gson.toJson(request), resultView);
    }

    /**
     * Navigate to the appropriate activity based on which card/menu icon was tapped.
     */
    public static void onCardMenuClick(BaseActivity activity, int position) {
        // Positions 1 to 5 open the entity card screen with a card position one lower and flags 5,
        // then call mfinish. Position 0 opens the bank screen with flags -1, and positions outside
        // 0 to 8 do nothing.
        Bundle bundle = new Bundle();
        BuyCardParam cardParam = new BuyCardParam();

        switch (position) {
            case 0:
                Intent bankIntent = new Intent(activity, FKBankActivity.class);
                bankIntent.putExtra("flags", -1);
                activity.startActivity(bankIntent);
                break;

            case 1: // 福卡管理
                cardParam.setPosition(0);
                cardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", cardParam);
                activity.openActivity(FKEntityCardActivity.class, bundle);
                activity.mfinish();
                break;

            case 2: // 禄卡管理
                cardParam.setPosition(1);
                cardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", cardParam);
                activity.openActivity(FKEntityCardActivity.class, bundle);
                activity.mfinish();
                break;

            case 3: // 寿卡管理
                cardParam.setPosition(2);
                cardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", cardParam);
                activity.openActivity(FKEntityCardActivity.class, bundle);
                activity.mfinish();
                break;

            case 4: // 喜卡管理
                cardParam.setPosition(3);
                cardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", cardParam);
                activity.openActivity(FKEntityCardActivity.class, bundle);
                activity.mfinish();
                break;

            case 5: // 财卡管理
                cardParam.setPosition(4);
                cardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", cardParam);
                activity.openActivity(FKEntityCardActivity.class, bundle);
                activity.mfinish();
                break;

            case 6: // 卡券管理
                CardCouponsActivity.needAmountUpdate = false;
                activity.openActivity(CardCouponsActivity.class);
                break;

            case 7: // Dynamic entry: push person or fund management
                // Push person takes priority, matching loadHomeEntries, which puts 地推 in this slot
                // whenever it is enabled; with neither flag set, the tap does nothing.
                if (pushPersonEnabled) {
                    Intent pushIntent = new Intent(activity, BusinessCenterActivity.class);
                    activity.startActivity(pushIntent);
                } else if (fundManageEnabled) {
                    Intent etcIntent = new Intent(activity, FKEtcBuyCardActivity.class);
                    etcIntent.putExtra("loadFlags", 3);
                    // The fund management page gets the login phone as a loginPhone query
                    // parameter, plus the member id, title, a false isShare and loadFlags 3 as
                    // extras.
                    etcIntent.putExtra("url", AppConfig.MONEY_MANAGE +
                            "?loginPhone=" + activity.getLoginPhoneNumbers());
                    etcIntent.putExtra("memberId", activity.getLoginUserIds());
                    etcIntent.putExtra("isShare", false);
                    etcIntent.putExtra("title", "资金管理");
                    activity.startActivity(etcIntent);
                }
                break;

            case 8: // Fund management (when both push person and fund manage are available)
                // Slot 8 holds 资金管理 only when both flags are set; in every other layout it is
                // blank and taps on it are ignored.
                if (pushPersonEnabled && fundManageEnabled) {
                    Intent etcIntent = new Intent(activity, FKEtcBuyCardActivity.class);
                    etcIntent.putExtra("loadFlags", 3);
                    etcIntent.putExtra("url", AppConfig.MONEY_MANAGE +
                            "?loginPhone=" + activity.getLoginPhoneNumbers());
                    etcIntent.putExtra("memberId", activity.getLoginUserIds());
                    etcIntent.putExtra("isShare", false);
                    etcIntent.putExtra("title", "资金管理");
                    activity.startActivity(etcIntent);
                }
                break;
        }
    }

    public static ArrayList<HomeEntity> getList() {
        // A new list is built on each call, so callers can append the dynamic slots without
        // affecting other callers. The order here fixes positions 0 to 6, which onCardMenuClick
        // switches on.
        ArrayList<HomeEntity> list = new ArrayList<>();
        list.add(new HomeEntity("银行卡管理", R.drawable.icon_bank));
        list.add(new HomeEntity("福卡管理", R.drawable.icon_fuka));
        list.add(new HomeEntity("禄卡管理", R.drawable.icon_luka));
        list.add(new HomeEntity("寿卡管理", R.drawable.icon_shouka));
        list.add(new HomeEntity("喜卡管理", R.drawable.icon_xika));
        list.add(new HomeEntity("财卡管理", R.drawable.icon_caika));
        list.add(new HomeEntity("卡券管理", R.drawable.coupons));
        return list;
    }
}
