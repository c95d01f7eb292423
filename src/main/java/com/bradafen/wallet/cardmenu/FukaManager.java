/*
 * Drives two server calls and a few screen launches from the card menu, all through a BaseActivity
 * passed in by the caller. Each request is serialized with the activity's gson and sent with
 * BaseRequest. It is handled in an ActivityResultView callback that runs the base setOKData before
 * checking the response code. loadFukaList stores the returned cards in the shared static fukas
 * list. It then either opens the QR code payment page with the qualifying card numbers or falls
 * back to the bind-card dialog, while the open methods only start screens.
 */
package com.bradafen.wallet.cardmenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.bradafen.wallet.base.BaseActivity;
import com.bradafen.wallet.callback.ActivityResultView;
import com.bradafen.wallet.card.FCQrCodePaymentActivity;
import com.bradafen.wallet.card.FKOrderManagerActivity;
import com.bradafen.wallet.entity.FuKa;
import com.bradafen.wallet.entity.FukaListResponce;
import com.bradafen.wallet.request.entity.AllFukaList;
import com.bradafen.wallet.request.entity.RequestBaseEntity;
import com.bradafen.wallet.response.entity.ResponseBaseEntity;
import com.bradafen.wallet.ui.FKBankActivity;
import com.bradafen.wallet.ui.FKBindingFuka;
import com.bradafen.wallet.ui.FKGongYiActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages fuka (card) refresh and loading operations.
 */
public class FukaManager {

    /**
     * Shared by every call and caller. loadFukaList clears the previous list and replaces it with
     * the one from the latest response, so it holds the last fetched cards, or null if the server
     * sent none.
     */
    static ArrayList<FuKa> fukas = new ArrayList<>();

    /**
     * Refreshes the cache from the server.
     * Sends RefreshCache.Req and opens FKGongYiActivity on success.
     */
    public static void refreshCache(BaseActivity activity) {
        RequestBaseEntity userinfo = new RequestBaseEntity(
                activity.getDeviceId_2(), "RefreshCache.Req");

        // The reply is parsed as a ResponseBaseEntity. FKGongYiActivity opens only when the code
        // equals "0000000"; any other code does nothing beyond the base setOKData handling.
        activity.BaseRequest(activity.gson.toJson(userinfo),
                new ActivityResultView(activity) {
                    @Override
                    public void setOKData(String result) {
                        super.setOKData(result);
                        ResponseBaseEntity responce = activity.gson.fromJson(result,
                                ResponseBaseEntity.class);
                        if (responce.getRespCode().equals("0000000")) {
                            activity.openActivity(FKGongYiActivity.class);
                        }
                    }
                });
    }

    /**
     * Fetches the user's fuka list and determines whether to show the QR code
     * payment page or the bind card dialog.
     */
    public static void loadFukaList(BaseActivity activity) {
        // 获取福卡
        AllFukaList fukaReq = new AllFukaList();
        // The request flags below are fixed strings; the only value taken from the session is the
        // logged-in user id.
        fukaReq.setUserId(activity.getLoginUserIds());
        fukaReq.setType("0");
        fukaReq.setIsDefault("2");
        fukaReq.setOwnCard("0");
        fukaReq.setRegisterNameCard("0");
        // The card bin filter list holds a single entry, "wanke".
        List<String> fuka = new ArrayList<>();
        fuka.add("wanke");
        fukaReq.setFilterCardBin(fuka);

        String req = activity.gson.toJson(fukaReq);
        Log.i("TAG", "getFukaList" + req);

        activity.BaseRequest(req, new ActivityResultView(activity) {
            @Override
            public void setOKData(String result) {
                super.setOKData(result);
                FukaListResponce responce = activity.gson.fromJson(result,
                        FukaListResponce.class);
                if (responce.getRespCode().equals("0000000")) {
                    // clear() empties the old list object before the reference is replaced, so
                    // anything still holding the earlier reference sees it emptied too.
                    if (fukas != null) {
                        fukas.clear();
                    }
                    fukas = responce.getCardItems();
                    // A null or empty card list from the server leads to the bind dialog rather
                    // than the payment page.
                    if (fukas == null || fukas.size() == 0) {
                        showBindFukaDialog(activity);
                    } else {
                        ArrayList<String> cards = new ArrayList<>();

                        // Only card numbers longer than 12 characters are passed on: a
                        // 13-character number is kept, and a 12-character one is dropped.
                        for (FuKa f : fukas) {
                            if (f.getCardNo().length() > 12) {
                                cards.add((f.getCardNo()));
                            }
                        }
                        // If every card was filtered out, the user gets the same bind prompt as
                        // with no cards at all.
                        if (cards.size() == 0) {
                            showBindFukaDialog(activity);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("cards", cards);
                            activity.openActivity(FCQrCodePaymentActivity.class,
                                    bundle);

                            activity.mfinish();
                        }
                    }
                } else {
                    // Any other response code shows the server's description as a toast.
                    activity.showToast(responce.getRespDesc());
                }
            }
        });
    }

    /** 我的银行卡 */
    public static void openBankCards(BaseActivity activity) {
        activity.openActivity(FKBankActivity.class);
    }

    /** 我的订单 (physical-card purchase orders) */
    public static void openOrders(BaseActivity activity) {
        activity.openActivity(FKOrderManagerActivity.class);
    }

    /**
     * Builds the modal prompt shown when no qualifying card exists.
     */
    private static void showBindFukaDialog(final BaseActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("绑定一张福卡才能开启付款码");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton("去绑卡", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                activity.openActivity(FKBindingFuka.class);
            }
        });

        // Not cancelable, so the back key does not close it; only the two buttons dismiss it, and
        // only the positive one goes on to open FKBindingFuka.
        AlertDialog base = builder.setCancelable(false).create();
        base.show();
    }
}
