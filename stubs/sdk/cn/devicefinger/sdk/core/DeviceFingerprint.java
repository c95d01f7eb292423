// Stand-in for the device-fingerprint SDK (cn.devicefinger.sdk.core name); delegates to cn.device.fingerprint.sdk.DeviceFingerprint.
package cn.devicefinger.sdk.core;

import android.content.Context;

public class DeviceFingerprint {

    public static String createFingerprint(Context context, String appKey, String extra) {
        return cn.device.fingerprint.sdk.DeviceFingerprint.getDeviceFinger(context, appKey, extra);
    }

    public static String getFingerprint(Context context, String appKey, String extra) {
        return cn.device.fingerprint.sdk.DeviceFingerprint.getDeviceFinger(context, appKey, extra);
    }
}
