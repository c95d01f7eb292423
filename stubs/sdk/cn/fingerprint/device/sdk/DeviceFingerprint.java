// Stand-in for the device-fingerprint SDK (cn.fingerprint.device.sdk name); delegates to cn.device.fingerprint.sdk.DeviceFingerprint.
package cn.fingerprint.device.sdk;

import android.content.Context;

public class DeviceFingerprint {

    public static String getFingerprint(Context context, String appKey, String extra) {
        return cn.device.fingerprint.sdk.DeviceFingerprint.getDeviceFinger(context, appKey, extra);
    }
}
