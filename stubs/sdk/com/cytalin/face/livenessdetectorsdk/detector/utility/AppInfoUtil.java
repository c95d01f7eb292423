// Stand-in for the cytalin liveness SDK's AppInfoUtil: the app description sent with a liveness package.
package com.cytalin.face.livenessdetectorsdk.detector.utility;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtil {

    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** JSON text with the app's package name and version, when known. */
    public static String getAppInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("sdk", "livenessdetectorsdk");
        if (appContext != null) {
            info.put("package_name", appContext.getPackageName());
            try {
                PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                info.put("version_name", pi.versionName);
                info.put("version_code", pi.versionCode);
            } catch (Exception e) {
                // version stays unknown
            }
        }
        return info.toString();
    }
}
