// Stand-in for cytalin libcommon's DeviceInfoUtil: the device description sent with a liveness package.
package com.cytalin.libcommon.utility;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {

    /** JSON text with the device's Build fields. */
    public static String getDeviceInfo() throws JSONException {
        JSONObject info = new JSONObject();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("device", Build.DEVICE);
        info.put("os", "Android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        return info.toString();
    }
}
