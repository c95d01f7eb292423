// Stand-in for UMeng analytics' MobclickAgent: no analytics service, calls are only logged.
// UMeng's analytics jar is served, but it reports to UMeng's analytics service, which is not rebuilt here.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static boolean debug;

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void setCatchUncaughtExceptions(boolean on) {
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
        if (debug) Log.d("MobclickAgent", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        if (debug) Log.d("MobclickAgent", "onPause " + context.getClass().getName());
    }
}
