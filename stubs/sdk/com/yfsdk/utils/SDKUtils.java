// Stand-in for the yfsdk payment SDK (a billing service): no payment is made, every payment answers unpaid.
package com.yfsdk.utils;

import android.app.Activity;
import android.util.Log;

public class SDKUtils {

    /** The result "unpaid": the callers treat "1" as paid and "10" as closing the order screen. */
    public static final String UNPAID = "0";

    private static IResult iresult;

    public static void getIresult(IResult result) {
        iresult = result;
    }

    public static void startSDK(String packageName, Activity activity, String merchantId, String orderNo,
                                String userName, String phone, String payType, String userId,
                                String extra1, String extra2) {
        Log.i("SDKUtils", "payment for order " + orderNo + " of merchant " + merchantId + ": unpaid");
        if (iresult != null) {
            iresult.results(UNPAID);
        }
    }
}
