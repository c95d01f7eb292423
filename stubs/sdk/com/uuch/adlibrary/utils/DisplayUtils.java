// Stand-in for the AdDialog library's DisplayUtils: screen metrics kept by the app and px/dp conversion.
package com.uuch.adlibrary.utils;

import android.content.Context;

public class DisplayUtils {
    public static float density;
    public static int densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenWidthDp;
    public static int screenHeightDp;

    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
