/*
 * Supplies fixed amount lists for pickers and drives a coupon banner on the add-card screen.
 * checkCouponStatus builds an "IsHaveCoupons.Req" request and sends it through the activity's own
 * request method and gson instance. Each failure callback hides the banner image. A successful
 * reply whose response code is "0000000" hands its msgExt value to applyCouponView, which sets the
 * banner's visibility, background and caption from it. The two list methods build a new list on
 * every call, so callers may change the result freely.
 */
package com.bradafen.purchase.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradafen.baselib.callback.ActivityResultCallback;
import com.bradafen.baselib.util.AppLogger;
import com.bradafen.baselib.entity.RequestBaseEntity;
import com.bradafen.purchase.R;
import com.bradafen.wallet.response.entity.IsHaveCouponsResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponHelper {

    /**
     * Returns nine amounts as strings in ascending order, from "100" to "5000".
     */
    public static List<String> getAmountOptions() {
        List<String> options = new ArrayList<String>();
        options.add("100");
        options.add("200");
        options.add("300");
        options.add("500");
        options.add("1000");
        options.add("2000");
        options.add("3000");
        options.add("4000");
        options.add("5000");
        return options;
    }

    /**
     * Returns six preset amounts as strings in ascending order, from "66" to "1000".
     */
    public static List<String> getQuickAmountOptions() {
        List<String> options = new ArrayList<String>();
        options.add("66");
        options.add("88");
        options.add("520");
        options.add("666");
        options.add("888");
        options.add("1000");
        return options;
    }


    /**
     * Both views are captured by the anonymous callback and changed from it, so they must still
     * belong to a live screen when the reply arrives.
     */
    public static void checkCouponStatus(final PurAddNewCardActivity activity, final ImageView backgroundView,
                                         final TextView infoView) {

        RequestBaseEntity rbe = new RequestBaseEntity(activity.getDeviceId_2(), "IsHaveCoupons.Req");
        rbe.setMsgExt("1");
        AppLogger.info("TAG", "isHaveConpons=" + activity.gson.toJson(rbe));
        activity.BaseRequest(activity.gson.toJson(rbe), new ActivityResultCallback(activity) {

            @Override
            public void setErrorData(String errorCode, String errorMsg) {
                // Besides hiding the banner, an error reply opens a confirm dialog asking whether
                // to open a payment account, passing 3 to the activity's dialog method.
                activity.showConfirmDialog("是否去开通支付账户？", 3);
                backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void setConnectDesc(String connectDesc) {
                super.setConnectDesc(connectDesc);
                backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void setNoData(String noDataMsg) {
                super.setNoData(noDataMsg);
                backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void setOKData(String okData) {
                super.setOKData(okData);
                IsHaveCouponsResponse resp = activity.gson.fromJson(okData, IsHaveCouponsResponse.class);
                // A reply that parses to null, or that carries any other response code, leaves the
                // banner exactly as it was.
                if (resp != null && resp.getRespCode().equals(
                        "0000000")) {
                    applyCouponView(resp.getMsgExt(), backgroundView, infoView);
                }

            }
        });
    }

    // status: 0 = no coupon, 1 = coupon available, 2 = coupons used up
    private static void applyCouponView(String status, ImageView backgroundView, TextView infoView) {
        // The status is parsed as a decimal integer. A value outside 0 to 2, such as "5", falls to
        // the default branch and hides the banner, as a null status does.
        if (status != null) {
            switch (Integer.parseInt(status)) {
                case 0:
                    backgroundView.setVisibility(View.GONE);
                    break;
                case 1:
                    // Clearing the caption here removes any text left over from an earlier
                    // status-2 reply.
                    infoView.setText("");
                    backgroundView.setVisibility(View.VISIBLE);
                    backgroundView.setBackgroundResource(R.drawable.youhuiquan);
                    break;
                case 2:
                    infoView.setText("星河商场代金券已领光");
                    backgroundView.setVisibility(View.VISIBLE);
                    backgroundView.setBackgroundResource(R.drawable.youhuiquan_end);
                    break;
                default:
                    backgroundView.setVisibility(View.GONE);
                    break;
            }
        } else {
            backgroundView.setVisibility(View.GONE);
        }
    }
}
