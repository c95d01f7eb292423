/*
 * Routes taps on the home function grid to the right destination. handleApplyClick drops taps
 * without a function id, sends logged-out users to login, then switches on the id to open a native
 * screen, a confirm dialog or a web page built by openWebPage. openShareWebPage uses the same web
 * screen with sharing on. registerCallBack installs a CallBackUtils listener that turns
 * pipe-separated SDK results into an order-page intent, so it must be called before those SDK
 * screens report back. fetchUnreadCount sums the per-type unread counts into a string, which
 * showBadgeCount parses again to show or hide the badge.
 */
package com.bradafen.wallet.cardmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bradafen.common.net.NetAddressURL;
import com.bradafen.common.util.CallBackUtils;
import com.bradafen.wallet.api.MessageApi;
import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.card.CardCouponsActivity;
import com.bradafen.wallet.card.FKEntityCardActivity;
import com.bradafen.wallet.card.FKFukaMainActivity;
import com.bradafen.wallet.etc.FKEtcOrderActivity;
import com.bradafen.wallet.etc.YF_ETC_Activity;
import com.bradafen.wallet.life.FKLifeServiceMainActivity;
import com.bradafen.wallet.life.FKPhoneRechargeActivity;
import com.bradafen.wallet.more.MoreApplyActivity;
import com.bradafen.wallet.person.FKLoginActivity;
import com.bradafen.wallet.person.FKRealNameStepActivity;
import com.bradafen.wallet.request.entity.BuyCardParam;
import com.bradafen.wallet.response.entity.AllApplyResponse;
import com.bradafen.wallet.response.entity.MessageResponse;
import com.bradafen.wallet.ui.FKEtcBuyCardActivity;
import com.bradafen.wallet.ui.FKLianMingkaActivity;
import com.bradafen.wallet.utils.ConfirmDialog;
import com.bradafen.yufunfc_uim.view.activity.NFC_UIMHomeActivity;

import java.util.ArrayList;

/**
 * The home screen's function grid ("apps"): opens the screen of a function id, shows the unread
 * message badge, opens banner pages, and takes the results the ETC / transit-card SDK screens
 * hand back through CallBackUtils.
 * <p>
 * Function ids: 0 更多, 1 福卡, 2 电子卡, 3 银行卡, 4 卡券, 9 生活缴费, 15 公益, 17 手机充值,
 * 20 ETC服务, 23 信用卡申请, 24 申请进度查询, 25 交通一卡通, 26 业主卡. Every other id (the H5
 * services: 黄金, 旅游, 出行, 超市, 海购, Q币, 视频, 卡汇, 商城, 加油卡 ...) opens the Apply's url in
 * the web screen; an Apply without url does nothing.
 */
public class ApplyNavigator {

    /**
     * Receives the unread total as decimal text. The text is "0" when no list came back or no
     * entry parsed; a logged-out user gets no call at all.
     */
    public interface UnreadCountCallback {
        void onSuccess(String unreadCount);
    }

    public static void handleApplyClick(final BaseActivity activity, AllApplyResponse.Apply apply) {
        // A null Apply, or one without a function id, is ignored before the login check, so it
        // opens neither a screen nor the login page.
        if (apply == null || apply.getFunctionId() == null) {
            return;
        }
        String id = apply.getFunctionId();
        // Everything but 更多 works on the user's cards and accounts: log in first.
        if (!"0".equals(id) && TextUtils.isEmpty(activity.getLoginUserIds())) {
            // The tapped id is not kept anywhere, so after logging in the user has to tap the
            // function again.
            activity.openActivity(FKLoginActivity.class);
            return;
        }
        // One Bundle is made for every branch, but only ids 1, 2, 20, 25 and 26 put extras in it.
        Bundle bundle = new Bundle();
        switch (id) {
            case "0":
                activity.openActivity(MoreApplyActivity.class);
                break;
            case "1":
                // Ids 1 and 2 open the same screen; the isEntity value (true for 1, false for 2)
                // is the only difference between them.
                bundle.putBoolean("isEntity", true);
                activity.openActivity(FKFukaMainActivity.class, bundle);
                break;
            case "2":
                bundle.putBoolean("isEntity", false);
                activity.openActivity(FKFukaMainActivity.class, bundle);
                break;
            case "3":
                // The bank card list opens only if ConfirmDialog calls onConfirm; if it never
                // does, nothing opens.
                new ConfirmDialog(activity, true).verify(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        FukaManager.openBankCards(activity);
                    }
                });
                break;
            case "4":
                activity.openActivity(CardCouponsActivity.class);
                break;
            case "9":
                activity.openActivity(FKLifeServiceMainActivity.class);
                break;
            case "15":
                // Id 15 opens no screen here; it only calls FukaManager.refreshCache with the
                // activity.
                FukaManager.refreshCache(activity);
                break;
            case "17":
                activity.openActivity(FKPhoneRechargeActivity.class);
                break;
            case "20":
                // The SDK screen gets the logged-in member id and phone; the check above ensures
                // the member id is not empty here.
                bundle.putString("memberId", activity.getLoginUserIds());
                bundle.putString("phone", activity.getLoginPhoneNumbers());
                activity.openActivity(YF_ETC_Activity.class, bundle);
                break;
            case "23":
                activity.openActivity(FKLianMingkaActivity.class);
                break;
            case "24":
                // The phone goes in as a plain query parameter, e.g.
                // SQKJD_ADDRESS?mobile=12345678901. No content is passed and sharing is off.
                openWebPage(activity, NetAddressURL.SQKJD_ADDRESS + "?mobile=" + activity.getLoginPhoneNumbers(),
                        "申请卡进度查询", null, false);
                break;
            case "25":
                bundle.putString("memberId", activity.getLoginUserIds());
                bundle.putString("phone", activity.getLoginPhoneNumbers());
                activity.openActivity(NFC_UIMHomeActivity.class, bundle);
                break;
            case "26": { // 万科业主卡: the card screen's position 5, as CardMenuUtils opens the others
                BuyCardParam cardParam = new BuyCardParam();
                cardParam.setPosition(5);
                cardParam.setFlags(5);
                bundle.putSerializable("buyCardParam", cardParam);
                activity.openActivity(FKEntityCardActivity.class, bundle);
                break;
            }
            default:
                // H5 functions need a url; a null or empty one does nothing. The function name
                // becomes the page title.
                if (!TextUtils.isEmpty(apply.getUrl())) {
                    openWebPage(activity, apply.getUrl(), apply.getFunctionName(), null, false);
                }
                break;
        }
    }

    /** A banner page, offered for sharing with its title and text. */
    public static void openShareWebPage(BaseActivity activity, String url, String name, String content) {
        // An empty url returns before any intent is built, so a banner without a link does
        // nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openWebPage(activity, url, name, content, true);
    }

    private static void openWebPage(BaseActivity activity, String url, String title, String content, boolean share) {
        // Every web page opens FKEtcBuyCardActivity with url, title, memberId and isShare. Content
        // is added only when given, so handleApplyClick's pages (content null) carry none.
        Intent intent = new Intent(activity, FKEtcBuyCardActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (content != null) {
            intent.putExtra("content", content);
        }
        // openShareWebPage checks no login, so for banners this member id can be empty.
        intent.putExtra("memberId", activity.getLoginUserIds());
        intent.putExtra("isShare", share);
        activity.startActivity(intent);
    }

    /**
     * Takes the results of the SDK screens (CallBackUtils): type 0 a transit-card top-up order
     * "1|orderNo|time|fen|cardNo|balance|memberId" and type 1 an ETC recharge order
     * "1|orderId|time|fen|cardNo|plate|balance|memberId|devAddr" open the order page
     * (FKEtcOrderActivity tags 0 / 1) to pay; type 110 asks for the real-name step.
     */
    public static void registerCallBack(final BaseActivity activity) {
        CallBackUtils.setBackInter(new CallBackUtils.BackInter() {
            @Override
            public void callBack(String result, int type) {
                // Type 110 is handled before the result is examined, so it works even with a null
                // result.
                if (type == 110) {
                    activity.openActivity(FKRealNameStepActivity.class);
                    return;
                }
                // Only results beginning with "1|" are orders; anything else, null included, is
                // dropped without opening a screen.
                if (result == null || !result.startsWith("1|")) {
                    return;
                }
                // The limit -1 keeps empty trailing fields. For example, "1|A|T|100|C|5|" still
                // gives 7 fields, so the length checks below count empty values as present.
                String[] f = result.split("\\|", -1);
                Intent intent = new Intent(activity, FKEtcOrderActivity.class);
                // Both order kinds go out as the etcBuycard channel; the tags extra set below
                // tells them apart.
                intent.putExtra("qufens", "etcBuycard");
                // The screen opens only for type 0 with at least 7 fields or type 1 with at least
                // 9. Any other combination returns, and fields beyond those are ignored.
                if (type == 0 && f.length >= 7) {
                    intent.putExtra("tags", 0);
                    intent.putExtra("etcOrderId", f[1]);
                    intent.putExtra("orderTime", f[2]);
                    intent.putExtra("ordermoney", f[3]);
                    intent.putExtra("etcCardNo", f[4]);
                    intent.putExtra("cardBalance", f[5]);
                    intent.putExtra("memberId", f[6]);
                } else if (type == 1 && f.length >= 9) {
                    intent.putExtra("tags", 1);
                    intent.putExtra("etcOrderId", f[1]);
                    intent.putExtra("orderTime", f[2]);
                    intent.putExtra("ordermoney", f[3]);
                    intent.putExtra("etcCardNo", f[4]);
                    intent.putExtra("vehiclePlateNo", f[5]);
                    intent.putExtra("cardBalance", f[6]);
                    intent.putExtra("memberId", f[7]);
                    intent.putExtra("mSelectedDevAddr", f[8]);
                } else {
                    return;
                }
                activity.startActivity(intent);
            }
        });
    }

    /** The total of unread messages over all message types (MsgIndex.Req); only for a logged-in user. */
    public static void fetchUnreadCount(BaseActivity activity, final UnreadCountCallback callback) {
        // Without a login no request is sent and the callback is not called, so the badge keeps
        // what it showed.
        if (TextUtils.isEmpty(activity.getLoginUserIds())) {
            return;
        }
        MessageApi.loadMessageIndex(activity, new MessageApi.MessageCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onMessagesLoaded(Object result) {
                int total = 0;
                // Any result that is not an ArrayList, null included, gives total 0, which still
                // reaches the callback.
                if (result instanceof ArrayList) {
                    for (MessageResponse m : (ArrayList<MessageResponse>) result) {
                        try {
                            // Each count is trimmed and added. A null count is skipped and
                            // non-numeric text is dropped by the catch, e.g. " 3", "x" and "2" sum
                            // to 5.
                            if (m.getUnReadNum() != null) {
                                total += Integer.parseInt(m.getUnReadNum().trim());
                            }
                        } catch (NumberFormatException e) {
                            // not a count
                        }
                    }
                }
                callback.onSuccess(String.valueOf(total));
            }
        });
    }

    /** Shows the count on the badge ("99+" above 99); hides it for none. */
    public static void showBadgeCount(String count, Button badge) {
        if (badge == null) {
            return;
        }
        int n = 0;
        try {
            // Null, blank or non-numeric text counts as 0. Zero and negative values both hide the
            // badge.
            n = count == null ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            // For example, "7" shows 7, "100" shows 99+ and "0" hides the badge.
            badge.setText(n > 99 ? "99+" : String.valueOf(n));
        }
    }
}
