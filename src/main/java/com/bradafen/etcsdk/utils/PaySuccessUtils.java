/*
 * Registers a listener with SDKUtils that reacts to a payment result string by opening the success
 * or default page, or by closing the order screen.
 */
package com.bradafen.etcsdk.utils;

import android.content.Intent;
import android.util.Log;

import com.yfsdk.utils.IResult;
import com.yfsdk.utils.SDKUtils;
import com.bradafen.etcsdk.activity.YufuetcOrderActivity;
import com.bradafen.etcsdk.activity.YufuetcPayDefaultActivity;
import com.bradafen.etcsdk.activity.YufuetcPaySuccess;
import com.bradafen.yufunfc_uim.util.ActivityCollector;

public class PaySuccessUtils {

    /**
     * 支付完成后跳转
     * @param context
     */
    public static void initPaySuccess(final BaseActivity context) {

        SDKUtils.getIresult(new IResult() {

            @Override
            public void results(String result) {
                // "1" finishes all collected activities and opens YufuetcPaySuccess; any value
                // other than "1" or "10" does the same but opens YufuetcPayDefaultActivity.
                if ("1".equals(result)) {
                    //进入成功页面
                    ActivityCollector.finishAll();
                    context.startActivity(new Intent(context, YufuetcPaySuccess.class));
                } else if ("10".equals(result)) {
                    // For "10", context must be a YufuetcOrderActivity or the cast throws
                    // ClassCastException; only that activity is finished.
                    YufuetcOrderActivity yuFuetcOrderActivity = (YufuetcOrderActivity) context;
                    yuFuetcOrderActivity.finish();
                } else {
                    Log.i("TAG", "result" + result);
                    ActivityCollector.finishAll();
                    context.startActivity(new Intent(context,YufuetcPayDefaultActivity.class));
                }
            }
        });

    }
}
