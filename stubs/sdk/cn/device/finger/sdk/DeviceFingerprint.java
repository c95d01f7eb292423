// Stand-in for the device-fingerprint SDK (cn.device.finger.sdk name); delegates to cn.device.fingerprint.sdk.DeviceFingerprint.
package cn.device.finger.sdk;

import android.content.Context;

public class DeviceFingerprint {

    public static String getDeviceFinger(Context context, String appKey, String extra) {
        return cn.device.fingerprint.sdk.DeviceFingerprint.getDeviceFinger(context, appKey, extra);
    }
}
